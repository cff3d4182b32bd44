/*
 * Binds discovery items to compact rows showing an image, the content text as title, and a time
 * down to the minute.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.FindNewItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FindNewItemAdapter extends CommonAdapter<FindNewItem> {
    Context mContext;

    public FindNewItemAdapter(Context context, List<FindNewItem> data) {
        super(context, data, R.layout.adapter_find_new_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, FindNewItem findNewItem, int position) {
        if(findNewItem != null){

            holder.setImageResource(R.id.item_iv, findNewItem.getImageUrl());
            holder.setText(R.id.item_title_tv, findNewItem.getContent());
            // Date takes the time as milliseconds since the epoch, and the formatter prints it in
            // the default time zone as year-month-day and hours:minutes, with no seconds.
            holder.setText(R.id.item_time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(findNewItem.getTimeAt())));

        }
    }
}
