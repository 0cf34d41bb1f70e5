/*
 * Shows a row of five star images, each full, half or empty according to a clamped rating. Any
 * change of size or rating removes all child views and rebuilds them in addStarViews, which picks
 * a bitmap for each star from the current rating, size and margin fields. onMeasure sizes the row
 * from the same fields.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetImageLoader;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 评分星星展示视图，支持全星/半星/空星三种状态
 */
public class RatingStarView extends LinearLayout {

    private int starCount;
    private float rating;
    private int starWidth;
    private int starHeight;
    private int starMargin;
    private boolean firstNoMargin = false;
    private Bitmap fullStarBitmap;
    private Bitmap emptyStarBitmap;
    private Bitmap halfStarBitmap;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        fullStarBitmap = AssetImageLoader.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 36));
        emptyStarBitmap = AssetImageLoader.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 41));
        halfStarBitmap = AssetImageLoader.decodeBitmap(context, StringDecoder.decode(new byte[]{}, 77));
        // the star asset names are hidden strings: without the asset, fall back to a 12 dp star
        starWidth = fullStarBitmap != null ? fullStarBitmap.getWidth() : DensityUtils.dpToPx(context, 12.0F);
        // Without the full-star bitmap, the height copies the fallback width, giving a square
        // star.
        starHeight = fullStarBitmap != null ? fullStarBitmap.getHeight() : starWidth;
        starCount = 5;
        rating = 5;
        starMargin = DensityUtils.dpToPx(context, 3.0F);
        addStarViews(getContext());
    }

    /**
     * Sizes are given in dp and converted to pixels. If either is 0 or less, the old size stays,
     * but the stars are still rebuilt.
     */
    public void setStarSize(int width, int height) {
        if (width > 0 && height > 0) {
            starWidth = DensityUtils.dpToPx(getContext(), width);
            starHeight = DensityUtils.dpToPx(getContext(), height);
        }
        removeAllViews();
        addStarViews(getContext());
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the stars plus starCount - 1 gaps plus 10 px; for example, 5 stars of 36 px
        // with 9 px margins give 180 + 36 + 10 = 226.
        setMeasuredDimension(starCount * starWidth + (starCount - 1) * starMargin + 10, starHeight);
    }

    /**
     * Only takes effect at the next rebuild through setRating or setStarSize, because no views are
     * rebuilt here.
     */
    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * Clamps the rating to the range 4 to starCount: 2.0 becomes 4, 7 becomes 5, and 4.5 stays as
     * it is.
     */
    public void setRating(float rating) {
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStarViews(getContext());
    }

    private void addStarViews(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth, starHeight);
            if (!firstNoMargin || i > 0) {
                params.leftMargin = starMargin;
            }
            float index = i;
            // Star i is full when the rating exceeds i + 1, empty below i + 0.3, half from i + 0.3
            // to i + 0.7, and full again above that. With rating 4.5, stars 0 to 3 are full and
            // star 4 is half; with 4.8, star 4 is full.
            if (rating > (index + 1)) {
                imageView.setImageBitmap(fullStarBitmap);
            } else if (rating < 0.3f + index) {
                imageView.setImageBitmap(emptyStarBitmap);
            } else if (rating >= (index + 0.3f) && rating <= (0.7f + index)) {
                imageView.setImageBitmap(halfStarBitmap);
            } else {
                imageView.setImageBitmap(fullStarBitmap);
            }
            addView(imageView, params);
        }
    }
}
