/*
 * Overrides only measurement; drawing and scaling stay with ImageView, centre-cropped.
 */
package com.dravanix.jrtrained.custormview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the full width and a height that keeps the image's aspect ratio
 * (unless the layout fixes the height).
 */
public class BKImageView extends ImageView {

    public BKImageView(Context context) {
        this(context, null);
    }

    public BKImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Plain ImageView measuring is kept when there is no drawable, or its size is unknown
        // (zero or negative, as a colour drawable reports). It is also kept when the width spec is
        // UNSPECIFIED and so gives no width to scale from, or when the layout fixed the height.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For a width of 1080 and an 800x600 image the height is 1080*600/800 = 810, which
        // resolveSize then trims to any AT_MOST limit.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
