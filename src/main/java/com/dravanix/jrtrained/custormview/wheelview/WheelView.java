/*
 * Keeps one float offset as the scroll state and rebuilds the visible child rows from it through
 * layoutRows on every change. Touch moves the offset directly. On release, a fling or a short snap
 * runs through the Scroller, driven by computeScroll. Once it rests on a row, commit compares that
 * row and its item with the last reported pair and calls the listener only on a difference.
 * Adapter changes arrive through the DataSetObserver and clamp the selection and offset to the new
 * count.
 */
package com.dravanix.jrtrained.custormview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker. Rows have a fixed height and the selected row sits in the middle,
 * between two lines. Dragging or flinging scrolls the rows; when the wheel comes to rest on
 * another row, or the adapter's data changes the selected item, the listener is told.
 * setSelection and setAdapter do not call the listener.
 */
public class WheelView extends TosAdapterView<Adapter> {
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int VISIBLE_ROWS = 5;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final int itemHeight;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    /**
     * Views taken off at each relayout, handed back to the adapter as convertView for the next
     * rows.
     */
    private final List<View> scrap = new ArrayList<>();
    private VelocityTracker velocityTracker;
    // Scroll position in px: row p is centred when offset == p * itemHeight.
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int firstPosition;
    /**
     * Last position and item the listener saw, or that setSelectionInt set silently; commit
     * compares against this pair.
     */
    private int reportedPosition = INVALID_POSITION;
    private Object reportedItem;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (ITEM_HEIGHT_DP * density);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The scrap is emptied too, so the new adapter never gets a convertView made by the old
        // one.
        removeAllViewsInLayout();
        scrap.clear();
        setSelectionInt(getCount() > 0 ? 0 : INVALID_POSITION);
        requestLayout();
    }

    /** Centres the row at position, clamped to the rows there are. */
    @Override
    public void setSelection(int position) {
        int count = getCount();
        if (count > 0) {
            // With 10 rows, 15 becomes 9 and -3 becomes 0; an empty wheel ignores the call.
            setSelectionInt(Math.max(0, Math.min(count - 1, position)));
        }
    }

    @Override
    public View getSelectedView() {
        // Children start at firstPosition, so selected row 7 with firstPosition 5 is child 2; a
        // row out of sight gives null.
        int index = mSelectedPosition - firstPosition;
        return mSelectedPosition >= 0 && index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    private void setSelectionInt(int position) {
        scroller.forceFinished(true);
        mSelectedPosition = position;
        // INVALID_POSITION maps to offset 0; recording the reported pair here keeps a later commit
        // of the same row from calling the listener.
        offset = Math.max(0, position) * itemHeight;
        reportedPosition = position;
        reportedItem = getSelectedItem();
        layoutRows();
    }

    /** Takes position as the selection and tells the listener if the selected item changed. */
    private void commit(int position) {
        mSelectedPosition = position;
        Object item = getSelectedItem();
        // Fires when the position moved or when the same position now holds an unequal item, as
        // after a data change; mSelectedPosition is set first because fireSelected reads it.
        if (position != reportedPosition || (item == null ? reportedItem != null : !item.equals(reportedItem))) {
            reportedPosition = position;
            reportedItem = item;
            fireSelected();
        }
    }

    private void onDataChanged() {
        int count = getCount();
        // Keeps the old selection within the new count: row 8 with 5 rows left becomes 4.
        int position = count == 0 ? INVALID_POSITION : Math.max(0, Math.min(count - 1, mSelectedPosition));
        // During a drag or animation only the offset is pulled inside the new range, so the
        // gesture goes on; otherwise the wheel jumps straight to the row.
        if (dragging || !scroller.isFinished()) {
            offset = Math.min(offset, maxOffset());
        } else {
            offset = Math.max(0, position) * itemHeight;
        }
        commit(position);
        layoutRows();
    }

    private int maxOffset() {
        return Math.max(0, getCount() - 1) * itemHeight;
    }

    private int clampPosition(int position) {
        return Math.max(0, Math.min(getCount() - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the wheel asks for 2.5 row heights, i.e. 100 dp (200 px for 80 px
        // rows); the height asks for five rows.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 100 * itemHeight / ITEM_HEIGHT_DP : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows();
    }

    /** Puts the adapter's views for the rows in sight at their places for the current offset. */
    private void layoutRows() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            scrap.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int width = getWidth();
        int height = getHeight();
        int count = getCount();
        if (width > 0 && count > 0) {
            // top0 is where row 0's top edge falls: with height 400, rows of 80 and offset 160 it
            // is 0, rows 0 to 4 are in sight and row 2 spans 160 to 240, centred; at offset 200 it
            // is -40 and rows 0 to 5 are laid out.
            float top0 = (height - itemHeight) / 2f - offset;
            firstPosition = Math.max(0, (int) Math.floor(-top0 / itemHeight));
            int last = Math.min(count - 1, (int) Math.ceil((height - top0) / itemHeight) - 1);
            for (int p = firstPosition; p <= last; p++) {
                View child = mAdapter.getView(p, scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1), this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                int top = Math.round(top0 + p * itemHeight);
                child.layout(0, top, width, top + itemHeight);
                // Rows fade towards the edges.
                float distance = Math.abs(top + itemHeight / 2f - height / 2f) / (height / 2f);
                // Alpha falls from 1 at the centre to 0.3 at the edge and never below: row 0
                // centred at 40 px in a 400 px wheel is 0.8 from the centre and gets 0.44.
                child.setAlpha(Math.max(0.3f, 1f - 0.7f * distance));
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a fling or snap where it is, leaving offset at its last animated
                // value.
                scroller.forceFinished(true);
                downY = y;
                lastY = y;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up raises the offset and brings later rows in, kept within
                    // 0..maxOffset; lastY still equals downY at the first step, so that step
                    // includes the slop distance.
                    offset = Math.max(0, Math.min(maxOffset(), offset + lastY - y));
                    lastY = y;
                    layoutRows();
                }
                break;
            // After a drag, a fast release flings and a slow one snaps to the nearest row; a tap
            // centres the row under it (height 400, rows 80, offset 160, y 350 give round(3.875) =
            // row 4); a cancel without a drag snaps in place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    float velocity = velocityTracker.getYVelocity();
                    dragging = false;
                    if (Math.abs(velocity) > minFling) {
                        // Velocity is negated because offset grows as the finger moves up; the
                        // fling stays between the first and last row, and computeScroll settles it
                        // when it stops.
                        scroller.fling(0, Math.round(offset), 0, (int) -velocity, 0, 0, 0, maxOffset());
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap brings the tapped row to the middle.
                    settleTo(clampPosition(Math.round((offset + y - getHeight() / 2f) / itemHeight)));
                } else {
                    settle();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void settle() {
        // Nearest row: offset 130 with rows of 80 rounds 1.625 to row 2.
        settleTo(clampPosition(Math.round(offset / itemHeight)));
    }

    private void settleTo(int position) {
        int start = Math.round(offset);
        int target = position * itemHeight;
        // Already on the row, so commit at once; otherwise a 250 ms scroll runs, and when it ends
        // computeScroll calls settle, which then takes this branch.
        if (start == target) {
            offset = target;
            layoutRows();
            commit(position);
        } else {
            scroller.startScroll(0, start, 0, target - start, 250);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            layoutRows();
            // A fling can stop between rows, so settle may start one more short snap before the
            // selection is committed.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
