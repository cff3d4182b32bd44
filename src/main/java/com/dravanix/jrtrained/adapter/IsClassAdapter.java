/*
 * Binds each course to a row in the layout given by Rid that shows only the course name;
 * AllClassAdapter builds one for the inner list of each expanded course set.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourse;

import java.util.List;

public class IsClassAdapter extends CommonAdapter<JsonCourse> {
   Context mContext;

    public IsClassAdapter(Context context, List<JsonCourse> data, int Rid) {
        super(context, data, Rid, true);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourse course, int position) {
        if(course != null){
            holder.setText(R.id.name, course.getCourseName());

        }
    }

}
