/*
 * Holds eight values describing an SDK ad and turns them into a JSON string. The constructor fills
 * four string fields, and init fills the other three strings and the integer. Both should run
 * before toJson, or the fields they set are still null or zero when serialized. toJson writes
 * every field under a key produced by the string decoders.
 */
package ad.banner.core.internal;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SdkAd 参数实体类
 */
public class AppContextHolder {
	public String configValue;
	public String imageUrl;
	public String parseInt;
	public int bindData;

	public String leftListener;
	public String onImageLoaded;
	public String buildAdView;
	public String adjustForNotch;

	public AppContextHolder(String leftListener, String onImageLoaded, String buildAdView, String adjustForNotch) {
		this.leftListener = leftListener;
		this.onImageLoaded = onImageLoaded;
		this.buildAdView = buildAdView;
		this.adjustForNotch = adjustForNotch;
	}

	/**
	 * Stores each argument as given, without checks; calling init again overwrites the earlier
	 * values.
	 */
	public void init(String pid, String ad_1,
			String negativeId, int notch_event) {
		this.configValue = pid;
		this.imageUrl = ad_1;
		this.parseInt = negativeId;
		this.bindData = notch_event;
	}


	/**
	 * 组装sdkAdInfo 字符串
	 * @return
	 */
	public String toJson(){
		String sdkAdInfoStr = "";
		JSONObject sdkAdInfoObj = new JSONObject();
		String bindDataKey = StringDecoder.decode(new byte[]{},103);
		try {
			sdkAdInfoObj.put(bindDataKey, bindData);
			sdkAdInfoObj.put(StringDecoder.decode(new byte[]{}, 82), configValue);
			sdkAdInfoObj.put(TextDecoder.decode(new byte[]{}, 188), imageUrl);
			sdkAdInfoObj.put(StringDecoder.decode(new byte[]{}, 197), parseInt);
			sdkAdInfoObj.put(TextDecoder.decode(new byte[]{}, 190), leftListener);
			sdkAdInfoObj.put(TextDecoder.decode(new byte[]{}, 31), onImageLoaded);
			sdkAdInfoObj.put(TextDecoder.decode(new byte[]{}, 96), buildAdView);
			sdkAdInfoObj.put(StringDecoder.decode(new byte[]{}, 20), adjustForNotch);
			sdkAdInfoStr = sdkAdInfoObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sdkAdInfoStr;
	}


    public String getOnImageLoaded() {
        return onImageLoaded;
    }

}
