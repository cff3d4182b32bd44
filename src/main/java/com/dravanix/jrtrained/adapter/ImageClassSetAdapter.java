/*
 * Binds each image-class set to a row in the image-class layout, showing its image, its name as
 * title and its summary as description. A null set leaves the row's views unchanged, since nothing
 * is written for it.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonImageClassSet;

import java.util.List;

public class ImageClassSetAdapter extends CommonAdapter<JsonImageClassSet> {
   Context mContext;

    public ImageClassSetAdapter(Context context, List<JsonImageClassSet> data) {
        super(context, data, R.layout.adapter_category_imageclass, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonImageClassSet imageClassSet, int position) {
        if (imageClassSet != null) {
            holder.setImageResource(R.id.item_iv, imageClassSet.getImage());
            holder.setText(R.id.item_title_tv, imageClassSet.getName());
            holder.setText(R.id.item_des_tv, imageClassSet.getSummary());

        }
    }
}
