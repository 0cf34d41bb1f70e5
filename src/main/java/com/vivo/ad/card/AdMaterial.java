/*
 * Holds one ad material's text, bitmaps, flags and size as plain fields that other classes set and
 * read. Fields that are never set keep Java defaults, so flags read false, sizes read 0, and
 * strings and bitmaps read null. hasUrlSuffix is the only method that computes a value from a
 * field; every other getter returns exactly what its setter stored.
 */
package com.vivo.ad.card;

import android.graphics.Bitmap;
import android.text.TextUtils;

import guard.strings.strings.codec.codec.StringDecoder2;

public class AdMaterial {
    private String name;
    private String downloadUrl;
    private Bitmap icon;
    private Bitmap image;
    private String title;
    private boolean visible;
    private boolean enabled;
    private boolean clickable;
    /**
     * Height and width are stored as given, with no range or unit check.
     */
    private int height;
    private int width;

    public void setVisible(boolean z) {
        this.visible = z;
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return this.name;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    // True when the download URL is set and ends with the expected suffix.
    public boolean hasUrlSuffix() {
        // isEmpty runs first, so a null or empty URL returns false instead of throwing.
        return !TextUtils.isEmpty(this.downloadUrl) && this.downloadUrl.endsWith(StringDecoder2.decode(new byte[0], 91));
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setClickable(boolean z) {
        this.clickable = z;
    }

    // The following setters are no-ops.
    public void setDescription(String str) {
    }

    public void setSource(String str) {
    }

    public void setButtonText(String str) {
    }

    public void setShowDescription(boolean z) {
    }

    public void setShowSource(boolean z) {
    }

    public void setShowButton(boolean z) {
    }
}
