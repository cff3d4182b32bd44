/*
 * Holds the adapter, the selected position and one selection listener for subclasses, which supply
 * setAdapter, setSelection and getSelectedView and move mSelectedPosition themselves. Reads go
 * through range checks, so a missing adapter or INVALID_POSITION yields null or zero instead of
 * reaching the adapter. fireSelected turns the current position into either onItemSelected or
 * onNothingSelected.
 */
package com.dravanix.jrtrained.custormview.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of adapter-backed pickers: keeps the adapter, the selected position and the
 * selection listener.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {
    /**
     * Marks no selection; the checks below treat any negative position the same way.
     */
    public static final int INVALID_POSITION = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    protected T mAdapter;
    protected int mSelectedPosition = INVALID_POSITION;
    private OnItemSelectedListener mOnItemSelectedListener;

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getAdapter() {
        return mAdapter;
    }

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    /** The view showing the selected row, or null. */
    public abstract View getSelectedView();

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public Object getSelectedItem() {
        // Null without an adapter or when the position lies outside 0..count-1.
        if (mAdapter == null || mSelectedPosition < 0 || mSelectedPosition >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getItem(mSelectedPosition);
    }

    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    /** Tells the listener about the current selection. */
    protected void fireSelected() {
        if (mOnItemSelectedListener == null) {
            return;
        }
        // A position out of range, including INVALID_POSITION or one left over after the data
        // shrank, reports nothing selected; the id comes from the adapter at that position.
        if (mSelectedPosition >= 0 && mSelectedPosition < getCount()) {
            mOnItemSelectedListener.onItemSelected(this, getSelectedView(), mSelectedPosition,
                    mAdapter.getItemId(mSelectedPosition));
        } else {
            mOnItemSelectedListener.onNothingSelected(this);
        }
    }
}
