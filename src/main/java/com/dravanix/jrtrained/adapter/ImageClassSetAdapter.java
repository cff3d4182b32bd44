package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonImageClassSet;

import java.util.List;

/**
 * Image class sets with image, name and summary in the category image class layout.
 */
public class ImageClassSetAdapter extends CommonAdapter<JsonImageClassSet> {
   Context mContext;

    public ImageClassSetAdapter(Context context, List<JsonImageClassSet> data) {
        super(context, data, R.layout.adapter_category_imageclass, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonImageClassSet curClass, int position) {
        // Null entries are skipped without clearing the row.
        if (curClass != null) {
            holder.setImageResource(R.id.item_iv, curClass.getImage());
            holder.setText(R.id.item_title_tv, curClass.getName());
            holder.setText(R.id.item_des_tv, curClass.getSummary());

        }
    }
}
