/*
 * Wraps one-time startup of the vivo union SDK, reading the app's privacy consent and passing it
 * into the SDK config. The shared object comes from getSdk; isInitialized and isPassPrivacy report
 * state set during init.
 */
package app.hook.channel.vivo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.hook.proxy.base.log.Logger;
import app.hook.proxy.core.context.AppContextHolder;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class VivoSdk {

    public boolean initialized = false;
    public boolean passPrivacy;

    public boolean isPassPrivacy(){
        return this.passPrivacy;
    }

    /**
     * Holds the single shared instance, created when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        public static VivoSdk instance = new VivoSdk();
        public static VivoSdk get() {
            return instance;
        }
    }

    public static VivoSdk getSdk(){
        return InstanceHolder.get();
    }

    public boolean isInitialized(){
        return initialized;
    }

    public void init(Context context, String token){
        // An empty or null token returns before marking initialized, so a later call with a real
        // token can still start the SDK.
        if (TextUtils.isEmpty(token)) return;
        if (initialized) return;
        initialized = true;

        boolean result = AppContextHolder.getInstance().isPrivacyAgreed();
        this.passPrivacy = result;
        Logger.log(StringDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 47) + result);

        // Initializes the SDK once, passing on whether the privacy policy was accepted
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(result);
        VivoUnionSDK.initSdk(context, token, false, info);
    }
}
