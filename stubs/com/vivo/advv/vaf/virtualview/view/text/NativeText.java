// Stand-in for the VirtualView renderer's text element, drawn by a TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Wraps one TextView as the native view. The text and clickable attributes go straight to the
 * TextView, while click2 is only kept for isClick2 to report.
 */
public class NativeText extends NativeViewBase {

    // Text with a fixed line height
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence content, float lineHeight) {
            clear();
            clearSpans();
            append(content);
            final int height = (int) lineHeight;
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                         android.graphics.Paint.FontMetricsInt fm) {
                    // Scales the descent so the line's total height equals lineHeight and the
                    // descent keeps its share; with ascent -30, descent 10 and lineHeight 60,
                    // descent becomes 15 and ascent becomes -45.
                    int current = fm.descent - fm.ascent;
                    if (current > 0 && height > 0) {
                        fm.descent = Math.round(fm.descent * (float) height / current);
                        fm.ascent = fm.descent - height;
                    }
                }
            }, 0, length(), SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private final TextView textView;
    private String text;
    private boolean click2;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        textView = new TextView(context.forViewConstruction());
        __mNative = textView;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == "text".hashCode()) {
            setText(value);
            return true;
        }
        return false;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == "clickable".hashCode()) {
            textView.setClickable(value > 0);
            return true;
        }
        if (key == "click2".hashCode()) {
            click2 = value > 0;
            return true;
        }
        return false;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public boolean isClickable() {
        return textView.isClickable();
    }

    public boolean isClick2() {
        return click2;
    }
}
