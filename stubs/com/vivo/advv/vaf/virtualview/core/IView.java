// Stand-in for the VirtualView renderer's interface of a native Android view that lives in a template.
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    void comLayout(int l, int t, int r, int b);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    int getComMeasuredWidth();

    int getComMeasuredHeight();

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);
}
