package com.dravanix.jrtrained.custormview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One banner page: the advert image fills the page, cropped at the centre.
 */
public class AdvertImageView extends ImageView {

    public AdvertImageView(Context context) {
        this(context, null);
    }

    public AdvertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is set after super, so it overrides any android:scaleType given in the layout.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
