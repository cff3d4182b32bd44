/*
 * Adds swipe-to-reveal menus to a ListView by wrapping the caller's adapter and handling touch
 * before the list does. MenuAdapter puts each adapter view in a MenuRow, which lays its menu just
 * past its right edge and reveals it by sliding both children left by its offset.
 * dispatchTouchEvent keeps per-gesture state in touchState and the one open row in openRow, which
 * getView clears when that row is recycled. Events it does not claim reach ListView unchanged.
 */
package com.dravanix.jrtrained.custormview.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left on a horizontal swipe to show a menu built by the
 * SwipeMenuCreator. Set the creator before the adapter. A tap on a menu item closes the row and
 * reports (adapter position, menu, item index); a touch on another row closes the open one.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * NONE leaves the gesture to ListView; PENDING waits for a down on a swipeable row to show its
     * direction; SWIPING drags touchRow; ON_OPEN began on the open row; BLOCKED eats a gesture
     * whose down only closed another row. The last three are the highest values, so the MOVE test
     * against SWIPING catches the gestures this view consumes.
     */
    private static final int NONE = 0, PENDING = 1, SWIPING = 2, ON_OPEN = 3, BLOCKED = 4;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private final int touchSlop;
    private int touchState;
    private float downX;
    private float downY;
    /**
     * Offset when the gesture began; drag distance is applied to it, so a swipe on an open row
     * starts from fully open.
     */
    private int startOffset;
    private MenuRow touchRow;
    /**
     * Cleared whenever that row closes or is handed out again by getView.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Read only when getView makes a new row, so rows made before it was set keep their menus.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Position minus the first visible position is the child index: with 10 first on screen,
     * position 12 is child 2. Children that are not MenuRows, such as headers, give null.
     */
    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchRow = rowAt(x, y);
                touchState = NONE;
                if (openRow != null) {
                    // The gesture belongs to the open row: it can be swiped, or tapped to close.
                    if (openRow != touchRow) {
                        // A down off the open row animates it closed, and BLOCKED eats the gesture
                        // so that tap does not also press another row.
                        openRow.smoothTo(0);
                        openRow = null;
                        touchState = BLOCKED;
                    } else {
                        touchState = ON_OPEN;
                        startOffset = touchRow.offset;
                    }
                    // Neither this down nor, through ON_OPEN and BLOCKED, the gesture's moves and
                    // up reach ListView.
                    return true;
                }
                // A row with no menu width never becomes PENDING, so it cannot be swiped.
                if (touchRow != null && touchRow.menuWidth > 0) {
                    touchState = PENDING;
                    startOffset = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                // With a slop of 16, dx -20 and dy 5 starts a swipe, while dx -10 keeps waiting.
                if ((touchState == PENDING || touchState == ON_OPEN)
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (touchState == PENDING) {
                        // Take the gesture from the list and the row's own views.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    touchState = SWIPING;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeStart(touchRow.position);
                    }
                } else if (touchState == PENDING && Math.abs(dy) > touchSlop) {
                    // Vertical movement first hands the gesture to ListView for scrolling, and no
                    // swipe can start later in it.
                    touchState = NONE;
                }
                if (touchState == SWIPING) {
                    // Moving left grows the offset: from 0, dx -90 gives 90; from an open 300, dx
                    // +120 gives 180.
                    touchRow.setOffset(startOffset - (int) dx);
                }
                if (touchState >= SWIPING) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset first, so each return below leaves NONE for the next gesture.
                int state = touchState;
                touchState = NONE;
                if (state == SWIPING) {
                    // With a 300 px menu, offset 151 opens and 150 closes.
                    boolean open = touchRow.offset > touchRow.menuWidth / 2;
                    touchRow.smoothTo(open ? touchRow.menuWidth : 0);
                    openRow = open ? touchRow : null;
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchRow.position);
                    }
                    return true;
                }
                if (state == ON_OPEN) {
                    // Only an UP selects; a CANCEL, or a tap on the content part, gives -1 and
                    // just closes the row. x is made relative to the row first.
                    int index = ev.getActionMasked() == MotionEvent.ACTION_UP ? touchRow.menuIndexAt(x - touchRow.getLeft()) : -1;
                    openRow = null;
                    if (index < 0) {
                        touchRow.smoothTo(0);
                    } else {
                        // An item tap snaps the row shut before the listener runs with the
                        // position getView last stored.
                        touchRow.setOffset(0);
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(touchRow.position, touchRow.menu, index);
                        }
                    }
                    return true;
                }
                if (state == BLOCKED) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view with the menu laid out just beyond its right edge. */
    private static class MenuRow extends ViewGroup {
        final SwipeMenu menu;
        final LinearLayout menuView;
        final int menuWidth;
        View content;
        int position;
        /**
         * Pixels slid left: 0 when closed, menuWidth when open.
         */
        int offset;
        private ValueAnimator animator;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                ImageView itemView = new ImageView(context);
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setImageDrawable(item.getIcon());
                itemView.setBackground(item.getBackground());
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            addView(menuView);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setOffset(int offset) {
            // Cancelled so the animation's next frame cannot overwrite this value.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            applyOffset(offset);
        }

        private void applyOffset(int offset) {
            // With menuWidth 200, 250 becomes 200 and -30 becomes 0.
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            content.setTranslationX(-this.offset);
            menuView.setTranslationX(-this.offset);
        }

        void smoothTo(int target) {
            // Stops any running animation where it is, so the new one starts from the row's
            // current offset.
            setOffset(offset);
            animator = ValueAnimator.ofInt(offset, target).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Not setOffset, which would cancel this very animator.
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /** Index of the menu item at x (row coordinates), or -1. */
        int menuIndexAt(float x) {
            // With a row 1080 wide, offset 300 and items 150 wide, item 0 covers 780 to 930 and
            // item 1 930 to 1080; x 800 gives 0 and x 500 gives -1.
            float left = getWidth() - offset;
            for (int i = 0; i < menuView.getChildCount(); i++) {
                float right = left + menuView.getChildAt(i).getWidth();
                if (x >= left && x < right) {
                    return i;
                }
                left = right;
            }
            return -1;
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            // Buttons take the content's height so they fill the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            int h = b - t;
            content.layout(0, 0, w, h);
            // Past the right edge the menu is clipped away until the translation brings it in.
            menuView.layout(w, 0, w + menuWidth, h);
        }
    }

    /** Wraps the caller's adapter: every row is the original view inside a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            // The row's current content goes back as convertView, so the caller's adapter can
            // reuse it.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    // Without a creator the menu is empty, menuWidth is 0 and the row cannot be
                    // swiped; the creator is never given a position.
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), menu);
                row.setContent(adapter.getView(position, null, parent));
            }
            // A recycled open row now shows another item, so it stops counting as open.
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * The remaining methods forward to the caller's adapter, so its notifyDataSetChanged
         * reaches the list directly.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
