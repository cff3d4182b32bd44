/*
 * Draws a row of dots whose count is read live from the attached pager's adapter, and fills the
 * dot at currentPage. setViewPager registers the indicator as the pager's page change listener, so
 * a page selection updates currentPage and redraws. Every callback is also passed on to the
 * listener given through setOnPageChangeListener. Because measuring and drawing read the count
 * each time, notifyDataSetChanged only has to remeasure and redraw.
 */
package com.dravanix.jrtrained.custormview.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a ViewPager, the current page's dot filled. It becomes the pager's
 * OnPageChangeListener and passes the events on to the listener set here.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int COLOR_FILL = 0xFFFFFFFF;
    private static final int COLOR_PAGE = 0x66FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels: 3.5 dp scaled by display density, e.g. 7 px at density 2.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 3.5f * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Takes the pager's single listener slot, so a listener set on the pager directly stops
        // being called; set it here instead.
        view.setOnPageChangeListener(this);
        currentPage = view.getCurrentItem();
        // A new pager may bring a different dot count and so a different measured width.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Updated even without a pager; a value outside 0..count-1 leaves every dot unfilled.
        currentPage = item;
        invalidate();
    }

    public int getCurrentItem() {
        return currentPage;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public int getCount() {
        // Zero without a pager or adapter, which makes onDraw draw nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Room for count dots of diameter 2r with a gap of one diameter between neighbours, plus 1
        // px for rounding: 5 dots at r = 7 give 70 + 56 + 1 = 127 px before padding; with no pages
        // the gap term stays 0.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * 2 * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centres are 4r apart, one diameter of dot plus one of gap; left is the first centre,
        // placed so the run of centres sits in the middle of the content width, e.g. 3 dots, r =
        // 7, width 127 give total 56 and left 35.5.
        float step = 4 * radius;
        float total = (count - 1) * step;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? COLOR_FILL : COLOR_PAGE);
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
    }
}
