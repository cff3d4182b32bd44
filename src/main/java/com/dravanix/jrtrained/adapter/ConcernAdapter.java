/*
 * Binds followed posts to rows showing an image, the content, reply and collection counts, and a
 * timestamp to the second.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.ConcernItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConcernAdapter extends CommonAdapter<ConcernItem> {
    Context mContext;

    public ConcernAdapter(Context context, List<ConcernItem> data) {
        super(context, data, R.layout.adapter_concern_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, ConcernItem concernItem, int position) {
        if(concernItem != null){

            holder.setImageResource(R.id.item_iv, concernItem.getImageUrl());
            holder.setText(R.id.item_content_tv, concernItem.getContent());
            holder.setText(R.id.item_comment_num_tv, ""+concernItem.getReplyCount());
            holder.setText(R.id.item_funnum_tv, ""+concernItem.getCollectionCount());

            // Date reads the time value as milliseconds since the epoch, and the formatter prints
            // it in the device's default time zone and locale. A new formatter is built for each
            // row bound, so none is shared between rows.
            holder.setText(R.id.item_time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(concernItem.getTimeAt())));

        }
    }
}
