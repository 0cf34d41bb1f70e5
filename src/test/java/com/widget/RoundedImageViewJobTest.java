/*
 * Robolectric tests of RoundedImageView's drawing. The image must be drawn as a single rounded
 * rectangle over the laid-out size, using the radius from the shy attribute and a paint that
 * carries a shader. Nothing is drawn without an image, and a negative radius gives square corners.
 * RecordingCanvas captures the drawRoundRect arguments instead of drawing.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoundedImageViewJobTest {
    /** Records the rounded rectangles drawn. */
    static class RecordingCanvas extends Canvas {
        final List<float[]> rects = new ArrayList<>();

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Each record holds width, height, rx and ry, then 1 if the paint has a shader or 0 if
            // it does not.
            rects.add(new float[]{rect.width(), rect.height(), rx, ry, paint.getShader() == null ? 0 : 1});
        }
    }

    private static RoundedImageView laidOut(String radius) {
        // The R.attr.shy value "12px" is what the drawn rx must equal.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.shy, radius).build();
        RoundedImageView view = new RoundedImageView(RuntimeEnvironment.getApplication(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at exactly 100 by 60 means the drawn rectangle must be 100x60,
        // not the bitmap's 50x30.
        view.layout(0, 0, 100, 60);
        return view;
    }

    @Test
    public void imageIsDrawnAsARoundedRectangleWithTheLayoutRadius() {
        RoundedImageView view = laidOut("12px");
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888)));
        RecordingCanvas canvas = new RecordingCanvas();
        // onDraw is called directly with the recording canvas, so no real drawing happens.
        view.onDraw(canvas);
        assertEquals(1, canvas.rects.size());
        float[] drawn = canvas.rects.get(0);
        assertEquals(100f, drawn[0], 0.01);
        assertEquals(60f, drawn[1], 0.01);
        assertEquals(12f, drawn[2], 0.01);
        // A shader flag of 1 shows that the image is painted through the paint's shader.
        assertEquals(1f, drawn[4], 0.01);
    }

    @Test
    public void nothingIsDrawnWithoutAnImageAndANegativeRadiusDrawsSquare() {
        RoundedImageView view = laidOut("12px");
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        // With no drawable set, onDraw makes no drawRoundRect call.
        assertTrue(canvas.rects.isEmpty());

        view.setRadius(-5);
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)));
        view.onDraw(canvas);
        // The same canvas is reused and was empty, so index 0 is this draw; radius -5 must come
        // out as rx 0.
        assertEquals(0f, canvas.rects.get(0)[2], 0.01);
    }
}
