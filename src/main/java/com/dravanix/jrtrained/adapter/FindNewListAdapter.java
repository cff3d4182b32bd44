/*
 * Binds discovery items to the shared find-list row layout, showing an image, the title, the
 * subtitle and a timestamp that includes seconds.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.FindNewItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FindNewListAdapter extends CommonAdapter<FindNewItem> {
    Context mContext;

    public FindNewListAdapter(Context context, List<FindNewItem> data) {
        super(context, data, R.layout.adapter_find_list_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, FindNewItem findNewItem, int position) {
        if(findNewItem != null){

            holder.setImageResource(R.id.item_iv, findNewItem.getImageUrl());
            holder.setText(R.id.item_title_tv, findNewItem.getTitle());
            holder.setText(R.id.item_des_tv, findNewItem.getSubTitle());
            // The time value is read as epoch milliseconds and printed in the default time zone. A
            // fresh formatter is created for every bound row, so the pattern applies per row with
            // no shared formatter state.
            holder.setText(R.id.item_time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(findNewItem.getTimeAt())));

        }
    }
}
