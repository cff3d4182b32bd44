/*
 * Binds friends' posts to rows showing an image, the content, reply and collection counts, a
 * timestamp and the poster's nickname.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.ConcernItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendNewItemAdapter extends CommonAdapter<ConcernItem> {
    Context mContext;

    public FriendNewItemAdapter(Context context, List<ConcernItem> data) {
        super(context, data, R.layout.adapter_friend_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, ConcernItem concernItem, int position) {
        if(concernItem != null){
            holder.setImageResource(R.id.item_iv, concernItem.getImageUrl());
            holder.setText(R.id.item_content_tv, concernItem.getContent());
            holder.setText(R.id.item_comment_num_tv, ""+concernItem.getReplyCount());
            holder.setText(R.id.item_funnum_tv, ""+concernItem.getCollectionCount());
            // The pattern leaves out the year, so posts from different years with the same month,
            // day and time print identically. The value is read as epoch milliseconds in the
            // default time zone.
            holder.setText(R.id.item_time_tv, new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(concernItem.getTimeAt())));
            holder.setText(R.id.item_name_tv, concernItem.getNickName());

        }
    }
}
