package ad.banner.core.ad.proxy;

import android.util.SparseArray;

import ad.banner.core.ad.EmbeddedAd;
import ad.banner.core.internal.AdInfo;
import ad.banner.core.internal.AdListener;

/**
 * Keeps the native ads' data by hash key and hands them to the game: a dispatched ad gets its
 * data (or a failure), later events and its close go to the listener it was dispatched with. At
 * most one embedded landing page is open at a time.
 */
public class NativeAdProxy {
    private final SparseArray<Object> data = new SparseArray<>();
    private final SparseArray<AdListener> listeners = new SparseArray<>();
    private EmbeddedAd embeddedAd;

    public void putNativeData(int hashCode, Object value) {
        data.put(hashCode, value);
    }

    public Object getNativeDataById(int hashCode) {
        return data.get(hashCode);
    }

    public void removeNativeData(int hashCode) {
        data.remove(hashCode);
    }

    public void dispatchNativeAd(AdInfo adInfo, AdListener listener) {
        Object value = data.get(adInfo.hashCode);
        if (value == null) {
            listener.onAdFailed(adInfo);
            return;
        }
        listeners.put(adInfo.hashCode, listener);
        listener.onAdData(adInfo, value);
    }

    public void eventCallBack(int hashCode, int event, Object value) {
        AdListener listener = listeners.get(hashCode);
        if (listener != null) {
            listener.onAdEvent(hashCode, event, value);
        }
    }

    public void closeNativeAdById(int hashCode) {
        AdListener listener = listeners.get(hashCode);
        listeners.remove(hashCode);
        if (listener != null) {
            listener.onAdClosed(hashCode);
        }
    }

    /** Closes the ad under a key given as text: its number, or else its text's hash. */
    public void closeNativeAD(String key) {
        int hashCode;
        try {
            hashCode = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            hashCode = key.hashCode();
        }
        closeNativeAdById(hashCode);
    }

    public boolean openEmbeddedAd(EmbeddedAd ad, AdListener listener) {
        if (embeddedAd != null || ad == null) {
            return false;
        }
        embeddedAd = ad;
        listeners.put(ad.adInfo.hashCode, listener);
        return true;
    }

    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (embeddedAd == null || embeddedAd.adInfo.hashCode != adInfo.hashCode) {
            return false;
        }
        embeddedAd = null;
        closeNativeAdById(adInfo.hashCode);
        return true;
    }
}
