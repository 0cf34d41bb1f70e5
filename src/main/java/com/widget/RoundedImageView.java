/*
 * Draws the image view's drawable as a rounded rectangle. Each onDraw turns the drawable into a
 * bitmap, wraps it in a clamped BitmapShader, scales it evenly so it covers the whole view, and
 * fills a view-sized rectangle whose corners use radius. The radius comes from the shy attribute
 * in the constructor and can be changed with setRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ex.xqtxj.vivo.R;

public class RoundedImageView extends AppCompatImageView {
    //圆角弧度半径值
    private int radius = 10;

    /**
     * Rebuilt on every draw; matrix and paint are reused.
     */
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    /**
     * describe:drawable转bitmap
     *
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Uses the drawable's own bitmap, with no new bitmap made.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // When the intrinsic size is missing, as with a plain color, the view size is used;
        // createBitmap needs both sides above zero, so this case relies on the view being laid
        // out.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so nothing is drawn without a drawable, and scaleType and
        // tint play no part.
        if (getDrawable() == null) {
            return;
        }
        // A negative radius gives square corners.
        if (radius < 0) {
            radius = 0;
        }
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1;
        // A 200x100 bitmap in a 100x100 view gives scaleX 0.5 and scaleY 1.0; max picks 1.0, so
        // the height fits and the right half is cut off.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }

        // Scaling keeps the top-left corner fixed, so any overflow is cut from the right or
        // bottom.
        matrix.setScale(scale, scale);//按比例变换Bitmap，使其填充满控件中
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        //设置矩形边界
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        //画圆角矩形
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * describe:设置圆角弧度
     *
     */
    public void setRadius(int radius) {
        // No redraw is requested here; the new value shows on the next onDraw.
        this.radius = radius;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        // API 18 以下使用软件绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.shy});
        // Index 0 is shy, the only attribute asked for; it is read as whole pixels and defaults to
        // 0 when not set.
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }
}
