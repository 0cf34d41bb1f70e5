package com.vivo.ad.view;

import com.vivo.mobilead.model.click.ClickParams;

/** Clicks on a reward-video card: on an area of it, or on its action button. */
public interface BtnClickListener {
    void onAreaClick(int rawX, int rawY, int x, int y, int area, ClickParams params);

    void onButtonClick(int rawX, int rawY, int x, int y, int area, ClickParams params);
}
