/*
 * Binds each course video set to the shared find-list row layout. The row shows the image, the
 * name as title and the summary as description, and the teacher's name, prefixed with a lecturer
 * label, goes in the view whose id is item_time_tv.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourseVideoSet;

import java.util.List;

public class CourseAdapter extends CommonAdapter<JsonCourseVideoSet> {
    Context mContext;

    public CourseAdapter(Context context, List<JsonCourseVideoSet> data) {
        super(context, data, R.layout.adapter_find_list_item, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourseVideoSet videoSet, int position) {
        if(videoSet != null){

            holder.setImageResource(R.id.item_iv, videoSet.getImage());
            holder.setText(R.id.item_title_tv, videoSet.getName());
            holder.setText(R.id.item_des_tv, videoSet.getSummary());
            holder.setText(R.id.item_time_tv, "主讲:"+videoSet.getTeacherName());

        }
    }
}
