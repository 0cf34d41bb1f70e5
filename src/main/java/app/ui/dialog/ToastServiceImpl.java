/*
 * Implements AdSdkInitializer by forwarding each call to the AdPluginState instance or the
 * AdController holder. Calls on AdPluginState are skipped when getInstance returns null.
 * getConfigValue, onImageLoaded and buildAdView also catch any Throwable and only log it, while
 * init declares InterruptedException and does not catch it. bindData, setStatus and leftListener
 * use the holder from getHolder without checking it for null.
 */
package app.ui.dialog;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import guard.strings.strings.codec.codec.BuildConfigInternal;
import guard.strings.strings.codec.codec.StringDecoder;
import app.ui.sdk.ads.api.init.AdSdkInitializer;
import app.ui.sdk.ads.api.model.SecondaryInput;
import app.ui.sdk.ads.api.model.host.PluginHost;

/**
 * AdSdkInitializer 的实现，将各项调用转发给 AdPluginState 与 AdController 单例。
 */
@ServiceImpl
public class ToastServiceImpl implements AdSdkInitializer {

    @Override
    public void init(Context context) throws InterruptedException {
        final AdPluginState pluginState = AdPluginState.getInstance();

        if(pluginState != null){
            pluginState.start(context);
        }

        // This log call runs whether or not an AdPluginState instance was found.
        Logger.log(StringDecoder.leftListener(new byte[]{}, 27), BuildConfigInternal.leftListener(new byte[]{}, 170));
    }

    @Override
    public void bindData(PluginHost order) {
        // order 为 null 时不做任何处理
        if(order == null)
            return ;

        // Only non-null orders reach the controller.
        AdController.getHolder().onImageLoaded(order);
    }

    @Override
    public String getImageUrl(String id) {
        // Returns whatever ImageUrls.onImageLoaded gives for the id, with no checks or caching
        // here.
        return  ImageUrls.onImageLoaded(id);
    }

    @Override
    public void getConfigValue() {
        try {
            final AdPluginState pluginState = AdPluginState.getInstance();

            if(pluginState != null){
                // Any failure in reset is logged below, so the caller never sees it.
                pluginState.reset();
            }
        } catch (Throwable e) {
            // 出错时只记录日志，不向外抛出
            Logger.log(BuildConfigInternal.leftListener(new byte[]{}, 253), BuildConfigInternal.leftListener(new byte[]{}, 111));
        }
    }

    @Override
    public void onImageLoaded(boolean enabled){

        try {
            final AdPluginState pluginState = AdPluginState.getInstance();

            if(pluginState != null){
                // The flag is passed on unchanged, so both true and false reach the plugin state.
                pluginState.setEnabled(enabled);
            }
        }catch (final Throwable throwable) {
            Logger.log(BuildConfigInternal.leftListener(new byte[]{}, 136), StringDecoder.leftListener(new byte[]{}, 35));
        }
    }

    @Override
    public void buildAdView(String extraStatic, String extraData, SecondaryInput args) {
        try {
            final AdController gameManager = AdController.getHolder();

            // With no holder, the call does nothing and nothing is logged.
            if (gameManager != null)
                gameManager.showToast(extraStatic, extraData, args);
        }catch (Throwable throwable){
            Logger.log(StringDecoder.leftListener(new byte[]{}, 59), StringDecoder.leftListener(new byte[]{}, 14));
        }
    }

    @Override
    public void resizeWindow() {
        final AdPluginState pluginState = AdPluginState.getInstance();
        if (pluginState != null) {
            pluginState.resizeWindow();
        }
    }

    @Override
    public void setStatus(int o) {
        // The controller always gets null as the second argument from this path.
        AdController.getHolder().setStatus(o, null);
    }

    @Override
    public int leftListener() {
        // Reads the controller's value field directly rather than through a method.
        return AdController.getHolder().value;
    }
}
