/*
 * Binds each course to a subject tile showing its name, its finished/total paper count, its total
 * time, and the course image set on the subject_layout view.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourse;

import java.util.List;

public class CurSubjectAdapter extends CommonAdapter<JsonCourse> {
    Context mContext;

    public CurSubjectAdapter(Context context, List<JsonCourse> data) {
        super(context, data, R.layout.adapter_cur_subject, false);

        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourse course, int position) {
        // setCourseOptions runs before the null check, so it is applied to every row, including
        // rows whose course is null.
        holder.setCourseOptions();
        if(course != null){
            holder.setText(R.id.course_name_tv, course.getCourseName());
            holder.setText(R.id.cur_day_prog_tv, course.getFinishedCountPaper()+"/"+course.getTotalCountPaper());
            holder.setText(R.id.total_min_tv, ""+course.getTotalCountTime());
            holder.setImageResource(R.id.subject_layout, course.getCourseImg());

        }
    }
}
