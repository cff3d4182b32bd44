package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list that the caller keeps and changes (then calls notifyDataSetChanged); a
 * null list shows no rows. Each row is the layout layoutId, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;
    private final boolean isUser;

    public CommonAdapter(Context context, List<T> data, int layoutId, boolean isUser) {
        this.mContext = context;
        this.mData = data;
        this.layoutId = layoutId;
        this.isUser = isUser;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null or range check; it relies on positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.getViewHodler(mContext, convertView, parent, layoutId, position, isUser);
        // convert runs on every getView call, with the item at the same position.
        convert(holder, getItem(position), position);
        return holder.getmConverView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
