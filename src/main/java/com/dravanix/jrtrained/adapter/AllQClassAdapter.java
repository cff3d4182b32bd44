/*
 * Binds each course set to a row in the layout given by Rid that shows only the set's name; null
 * entries leave the row's views untouched.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourseSet;

import java.util.List;

public class AllQClassAdapter extends CommonAdapter<JsonCourseSet> {
   Context mContext;

    public AllQClassAdapter(Context context, List<JsonCourseSet> data, int Rid) {
        super(context, data, Rid, true);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourseSet courseSet, int position) {
        if(courseSet != null){
            holder.setText(R.id.name, courseSet.getName());

        }
    }

}
