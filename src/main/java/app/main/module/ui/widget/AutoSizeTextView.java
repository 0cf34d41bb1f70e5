/*
 * Shrinks a single-line label's font so its text fits the measured width, within a minimum and
 * maximum size. The constructors read those limits and a padding via initAttributes; onMeasure
 * stores the available width in maxWidth; onDraw uses getTextWidth to compare the text against it,
 * picks and clamps a size, logs it through LogUtil, and applies it in pixels before drawing.
 */
package app.main.module.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import app.main.module.common.log.LogUtil;
import app.main.module.common.util.DensityUtil;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

@SuppressLint("AppCompatCustomView")
    public class AutoSizeTextView extends  TextView {

    public float minTextSize = 4;
    public float maxTextSize = 10;
    public float padding = 6;
    public int maxWidth;


    /**
     * Each shorter constructor delegates here, so initAttributes runs once per constructor in the
     * chain.
     */
    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }
    public AutoSizeTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        int width = getTextWidth(getPaint(), getText().toString());

        // Scales the size by the overflow ratio. For example, at 20px the text is 300 wide and
        // maxWidth is 150, so the size becomes 150/(300/20) = 10.
        if(width> maxWidth){
            textSize = maxWidth/(width/textSize);
        }
        if(textSize<minTextSize){
            textSize = minTextSize;
        }
        // Clamping to the maximum comes last, so if minTextSize exceeds maxTextSize, the maximum
        // wins.
        if(textSize>maxTextSize){
            textSize = maxTextSize;
        }
        // Builds a log line from a decoded prefix and the chosen size. A second line with
        // maxTextSize follows.
        StringBuilder builder = new StringBuilder();
        String s1 = StringDecoder.decode(new byte[]{}, 245);
        builder.append(s1);
        builder.append(textSize);
        String path = builder.toString();
        LogUtil.getImageUrl(TextDecoder.decode(new byte[]{}, 43), path);

        StringBuilder builder4 = new StringBuilder();
        String s2 =StringDecoder.decode(new byte[]{}, 254);
        builder4.append(s2);
        builder4.append(maxTextSize);
        String path4 = builder4.toString();
        LogUtil.getImageUrl(StringDecoder.decode(new byte[]{}, 176), path4);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        super.onDraw(canvas);
    }

    /**
     * 获取字符串占用像素宽度
     * @param paint  画笔
     * @param str  字符串
     * @return  宽度值
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Rounds each character up, so the sum can exceed the paint's measured width. Null
                // or empty text gives 0.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the size from the width spec rather than the measured width. Subtracting padding
        // and truncating to int gives the limit onDraw checks.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        maxWidth = (int) (measuredWidth - padding);
    }

    public final void initAttributes(Context context, AttributeSet attrs){
        // These defaults apply when attrs is null or an attribute is absent.
        minTextSize  = DensityUtil.decode(context, 8);
        maxTextSize  = DensityUtil.decode(context, 14);
        padding  = DensityUtil.decode(context, 6);
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.xia ,R.attr.ty6, R.attr.x0t});
            // Indexes follow the array order: 2 is R.attr.x0t for the minimum, 1 is R.attr.ty6 for
            // the maximum, and 0 is R.attr.xia for the padding.
            minTextSize = ta.getDimension(2, minTextSize);
            maxTextSize = ta.getDimension(1, maxTextSize);
            padding     = ta.getDimension(0, padding);
            ta.recycle();
        }
    }


    /**
     * The setters do not redraw. Sizes apply at the next onDraw, and padding at the next
     * onMeasure.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

}
