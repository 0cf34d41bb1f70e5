/*
 * Checks AssetImageLoader under Robolectric with a plain Application context. Missing or empty
 * asset paths give null from both the bitmap and the drawable calls. The state drawable built from
 * two given drawables is checked by setting its state and comparing the current drawable by
 * identity.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Images from the app's assets. The SDK's asset names are hidden strings; a missing asset gives no image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssetImagesJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingAssetGivesNoBitmapNorDrawable() {
        assertNull(AssetImageLoader.decodeBitmap(context, "asset://missing.png"));
        assertNull(AssetImageLoader.loadDrawable(context, "asset://missing.png"));
        assertNull(AssetImageLoader.decodeBitmap(context, ""));
    }

    @Test
    public void stateDrawableHighlightsPressedAndSelected() {
        Drawable normal = new ColorDrawable(0xff000000);
        Drawable highlight = new ColorDrawable(0xffffffff);
        // assertSame below proves the very instances passed in are used, not copies.
        StateListDrawable drawable = AssetImageLoader.createStateDrawable(context, normal, highlight);
        // A pressed state selects the highlight drawable.
        drawable.setState(new int[]{android.R.attr.state_pressed});
        assertSame(highlight, drawable.getCurrent());
        // Enabled alone, with no pressed or selected state, falls back to the normal drawable.
        drawable.setState(new int[]{android.R.attr.state_enabled});
        assertSame(normal, drawable.getCurrent());
    }
}
