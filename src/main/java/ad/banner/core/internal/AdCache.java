/*
 * Caches native ad data and forwards dispatch, open, close and event calls to one NativeAdProxy,
 * reached through the shared AdCache from getInstance. Each method first checks that the proxy
 * exists, because the constructor leaves it null when creating it throws. It then catches any
 * Throwable from the proxy, so callers never see an exception. On failure, data lookups give null,
 * flag methods give false and void methods do nothing.
 */
package ad.banner.core.internal;

import ad.banner.core.ad.EmbeddedAd;
import ad.banner.core.ad.proxy.NativeAdProxy;
import ad.stats.core.common.util.Logger;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

/**
 * 广告数据缓存
 */
public class AdCache {

	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	public static AdCache instance = null;
	public static String TAG = "NativeDispachProxy";

	public NativeAdProxy proxy = null;

	/**
	 * If creating the proxy fails, the trace is printed and proxy stays null, which makes every
	 * later call a no-op.
	 */
	public AdCache() {
		try {
			proxy = new NativeAdProxy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得实例
	 * @return
	 */
	public static AdCache getInstance() {
		if (instance == null) {
			instance = new AdCache();
		}
		return instance;
	}

	public void putNativeData(int wsAdHashCode, Object bundle){
		if(null != proxy){
			try{proxy.putNativeData(wsAdHashCode, bundle);}catch(Throwable t){}
		}
	}

	/**
	 * Returns the proxy's stored object for this hash code, or null when there is no proxy or the
	 * lookup throws.
	 */
	public Object getNativeData(int wsAdHashCode){
		if(null != proxy){
			try{
				return proxy.getNativeDataById(wsAdHashCode);
			}catch(Throwable t){
				t.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * 分发广告对象
	 * @param data
	 */
	public boolean dispatchAd(AdInfo data, AdListener adListener) {
		if (null != proxy) {
			try{
				proxy.dispatchNativeAd(data, adListener);
			}catch(Throwable t){
				Logger.log(TAG,TextDecoder.decode(new byte[]{}, 194) + t.getMessage());
				t.printStackTrace();
			}
		}
		// Returns false on every path, whether or not the dispatch threw.
		return false;
	}


	/**
	 * 关闭广告缓存对象
	 *
	 */
	public void closeNativeAd(int adHashCode){
		if(null != proxy){
			try{proxy.closeNativeAdById(adHashCode);}catch(Throwable t){t.printStackTrace();}
		}
	}

	/**
	 * 删除缓存的广告数据
	 * @param dataId
	 */
	public void removeNativeData(int dataId){
		Logger.log(TAG, StringDecoder.decode(new byte[]{}, 249));
		if(null != proxy){
			try{proxy.removeNativeData(dataId);}catch(Throwable t){}
		}
	}

	/**
	 * 关闭native缓存中的广告元素
	 * @param ws_ad_hashcode
	 */
	public void closeNativeAdByKey(String ws_ad_hashcode) {
		if(null != proxy){
			try{proxy.closeNativeAD(ws_ad_hashcode);}catch(Throwable t){}
		}
	}

	/**
	 * 向代理发送事件回调
	 * @param cutLayer
	 */
	public void sendEventCallBack(int cutLayer) {
		if(null != proxy){
			// Forwards the layer value together with a fixed 1 and a null third argument.
			try{proxy.eventCallBack(cutLayer, 1, null);}catch(Throwable t){}
		}
	}

	/**
	 * 内嵌广告落地页打开
	 * @param data
	 * @param adListener
	 * @return
	 */
	public boolean openEmbeddedAd(EmbeddedAd data, AdListener adListener){
		if(null != proxy){
			try{
				return proxy.openEmbeddedAd(data, adListener);
			}catch (Throwable t) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 关闭内嵌元素落地页
	 * @param adInfo
	 * @return
	 */
	public boolean closeEmbeddedAd(AdInfo adInfo) {
		if(null != proxy){
			try{
				return proxy.closeEmbeddedAd(adInfo);
			}catch(Throwable t){
				t.printStackTrace();
				return false;
			}
		}else{
			return false;
		}
	}
}
