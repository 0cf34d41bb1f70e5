/*
 * Loads images bundled in the app's assets. decodeBitmap opens the named asset through a
 * statically cached AssetManager and decodes it, returning null for a null context, an empty name
 * or any failure. loadDrawable builds on decodeBitmap, wrapping the bitmap as a nine-patch when it
 * carries a nine-patch chunk and as a plain bitmap drawable otherwise. createStateDrawable
 * combines two drawables into a background that switches on pressed and selected states.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AssetImageLoader {
    /**
     * Filled from the first non-null context and then kept for the life of the process; the
     * application context's AssetManager is taken so that no activity is held by this static
     * field.
     */
    private static AssetManager assets;

    private static AssetManager getAssets(Context context){
        if (AssetImageLoader.assets == null && context != null) {
            AssetImageLoader.assets = context.getApplicationContext().getAssets();
        }
        return AssetImageLoader.assets;
    }

    @SuppressWarnings("deprecation")
    public static Drawable loadDrawable(Context context, String file) {
        Drawable drawable = null;
        // A failed or rejected decode leaves bitmap null, so the method then returns null.
        Bitmap bitmap = AssetImageLoader.decodeBitmap(context, file);
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            // Only images compiled as nine-patches carry a chunk; a non-empty one makes the
            // drawable stretch by its marked regions instead of scaling the whole image.
            if (chunk != null && chunk.length > 0) {
                LogUtil.logDebug(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 78) + chunk.length + StringDecoder2.decode(new byte[]{}, 47) + file);
                // The empty Rect gives the nine-patch zero padding.
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
            } else {
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 97) + bitmap.getWidth() + StringDecoder2.decode(new byte[]{}, 190) + bitmap.getHeight() + StringDecoder.decode(new byte[]{}, 211) + file);
                // No Resources is passed, so the drawable's target density is not taken from the
                // display.
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }

    private static InputStream openAsset(Context context, String assetName) {
        // A null context or empty name never touches the asset manager; an open failure, such as a
        // missing asset, is logged and gives null.
        if (context != null && !TextUtils.isEmpty(assetName)) {
            try {
                return AssetImageLoader.getAssets(context).open(assetName);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringDecoder2.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 34), e);
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static Bitmap decodeBitmap(Context context, String file) {
        Bitmap bitmap = null;
        InputStream stream = null;
        if (context == null || TextUtils.isEmpty(file)) {
            return bitmap;
        } else {
            boolean decoded = false;
            try {
                try {
                    String fileName = file;
                    // Names that begin with this fixed prefix have their first eight characters
                    // cut off, and the rest is opened as the asset path.
                    if (fileName.startsWith(StringDecoder2.decode(new byte[]{}, 173))) {
                        fileName = fileName.substring(8);
                    }
                    stream = AssetImageLoader.openAsset(context, fileName);
                    bitmap = BitmapFactory.decodeStream(stream);
                    // Set only when decodeStream returned without throwing; the bitmap can still
                    // be null here.
                    decoded = true;
                } catch (Exception e) {
                    // An Exception from opening or decoding leaves bitmap null; the stream is
                    // still closed further down and null is returned.
                    LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 2), e);
                }
            } catch (Throwable t) {
                // 非 Exception 的错误：关闭流后继续抛出
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 113) + e.getMessage());
                    }
                }
                // Errors such as OutOfMemoryError during decoding therefore reach the caller
                // unchanged.
                throw t;
            }
            // The normal path closes the stream here, after a decode or after a caught Exception
            // alike; a failing close is only logged, with decoded choosing the message, and the
            // bitmap is still returned.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    if (decoded) {
                        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 84) + e.getMessage());
                    } else {
                        LogUtil.logError(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 129) + e.getMessage());
                    }
                }
            }
            return bitmap;
        }
    }

    /**
     * StateListDrawable uses the first entry whose states all match, so order matters: a pressed,
     * enabled view skips the selected entry and matches the pressed one, showing highlight; the
     * enabled entry applies only when neither selected nor pressed, and the empty set catches a
     * disabled view.
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable highlight) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_selected }, highlight);
        bg.addState(new int[] { android.R.attr.state_pressed }, highlight);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] {}, normal);
        return bg;
    }

}
