/*
 * Binds each image-class category to a row showing its image and name. The model's image value
 * goes straight to the holder's setImageResource, and a null category leaves the row's views as
 * they were.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonImageClassCategory;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<JsonImageClassCategory> {
   Context mContext;

    public CategoryAdapter(Context context, List<JsonImageClassCategory> data) {
        super(context, data, R.layout.adapter_category, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonImageClassCategory category, int position) {
        if(category != null){
            holder.setImageResource(R.id.category_iv, category.getImage());
            holder.setText(R.id.category_tv, category.getName());

        }
    }
}
