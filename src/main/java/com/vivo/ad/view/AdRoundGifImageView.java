package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

/** A rounded image that can also show a GIF's picture over a background colour. */
public class AdRoundGifImageView extends AdRoundedImageView {

    public AdRoundGifImageView(Context context, int radiusPx) {
        super(context, radiusPx);
    }

    /** The colour behind a GIF's transparent parts. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color == 0 ? Color.TRANSPARENT : color);
    }

    /** Shows the image from its bytes, or else from its cache file. */
    public void setGifImage(byte[] data, File cacheFile) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap == null && cacheFile != null && cacheFile.exists()) {
            bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setGifData(byte[] data, File cacheFile) {
        setGifImage(data, cacheFile);
    }
}
