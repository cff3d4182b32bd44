package com.dravanix.jrtrained.custormview.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that turns to the next page every few seconds once auto start is on, going from
 * the last page back to the first. It waits while touched and stops when detached.
 */
public class ViewPagerEx extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1 && isShown()) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                // Wrapping back to page 0 jumps there without animation instead of scrolling back
                // across every page.
                setCurrentItem(next, next != 0);
            }
            // Reschedules even when no turn was made (no adapter, one page, not shown), so paging
            // resumes once that changes. schedule() posts nothing once auto start is off or the
            // view is detached.
            schedule();
        }
    };
    private boolean autoStart;
    private boolean attached;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the automatic paging on or off; it works with or without an adapter yet. */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        schedule();
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    private void schedule() {
        // Removing first means repeated calls never queue more than one pending turn.
        handler.removeCallbacks(turn);
        if (autoStart && attached) {
            handler.postDelayed(turn, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // The handler runs on the main looper and can outlive the view, so the pending turn is
        // dropped here.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Holding a finger on the pager stops the timer; lifting or cancelling starts a full
            // interval again.
            handler.removeCallbacks(turn);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }
}
