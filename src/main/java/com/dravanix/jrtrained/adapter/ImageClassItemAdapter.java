/*
 * Binds each image class to a row in the image-class item layout showing its image, name and
 * summary. The image value goes to setImageResource as it comes from the model, and a null entry
 * leaves the row untouched.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonImageClass;

import java.util.List;

public class ImageClassItemAdapter extends CommonAdapter<JsonImageClass> {
   Context mContext;

    public ImageClassItemAdapter(Context context, List<JsonImageClass> data) {
        super(context, data, R.layout.adapter_category_imageclass_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonImageClass imageClass, int position) {
        if (imageClass != null) {
            holder.setImageResource(R.id.item_iv, imageClass.getImage());
            holder.setText(R.id.item_name_tv, imageClass.getName());
            holder.setText(R.id.item_des_tv, imageClass.getSummary());

        }
    }
}
