/*
 * Declares the calls an ad-plugin implementation answers: setup with a Context, binding to a
 * PluginHost, image-URL lookup, building an ad view from two extra strings and a SecondaryInput,
 * window resizing and status calls.
 */
package app.ui.sdk.ads.api.init;

import android.content.Context;

import app.ui.sdk.ads.api.model.SecondaryInput;
import app.ui.sdk.ads.api.model.host.PluginHost;

/** The ad-plugin service contract, reached through the module registry. */
public interface AdSdkInitializer {
    void init(Context context) throws InterruptedException;

    void bindData(PluginHost order);

    String getImageUrl(String id);

    void getConfigValue();

    void onImageLoaded(boolean enabled);

    void buildAdView(String extraStatic, String extraData, SecondaryInput args);

    void resizeWindow();

    void setStatus(int status);

    int leftListener();
}
