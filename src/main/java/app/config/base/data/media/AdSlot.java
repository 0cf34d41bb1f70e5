/*
 * A plain holder whose fields are filled directly. NativeImageLoader reads it, and writes its
 * bitmap back once the bitmap is decoded.
 */
package app.config.base.data.media;

import android.graphics.Bitmap;

import java.util.List;

import app.config.ad.model.AdInfo;

/** The material of one loaded native ad: images, click target and the decoded bitmap. */
public class AdSlot {
    /**
     * This is the link back to the request. NativeImageLoader writes the image size into this
     * object's extras.
     */
    public final AdInfo adInfo;
    public List<String> images;
    public String clickUrl;
    public String deepLink;
    public String packageName;
    /**
     * Stays null until the first successful decode. NativeImageLoader never replaces a bitmap once
     * one is set.
     */
    public Bitmap bitmap;

    public AdSlot(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public List<String> getImages() { return images; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public AdInfo getAdInfo() { return adInfo; }
    public String getClickUrl() { return clickUrl; }
    public String getDeepLink() { return deepLink; }
    public String getPackageName() { return packageName; }
}
