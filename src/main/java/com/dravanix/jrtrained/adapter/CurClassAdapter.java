/*
 * Binds each course to a progress row showing finished and total papers, total time, and a
 * completion percentage on both a label and a progress bar.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonCourse;

import java.util.List;

public class CurClassAdapter extends CommonAdapter<JsonCourse> {
    Context mContext;

    public CurClassAdapter(Context context, List<JsonCourse> data) {
        super(context, data, R.layout.adapter_cur_class, false);

        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonCourse course, int position) {
        if(course != null){
            holder.setText(R.id.course_name_tv, course.getCourseName());
            holder.setText(R.id.class_name_tv, course.getClassesCategoryName());
            holder.setText(R.id.cur_day_prog_tv, course.getFinishedCountPaper()+"/"+course.getTotalCountPaper());
            holder.setText(R.id.total_min_tv, ""+course.getTotalCountTime());
            // Integer division truncates, so 3 finished out of 7 gives 300/7 = 42. A total of zero
            // yields 0 instead of dividing by zero.
            int percent =course.getTotalCountPaper()==0 ? 0 : course.getFinishedCountPaper()*100/course.getTotalCountPaper();
            holder.setText(R.id.pro_tv, percent+"%");
            holder.setProgress(R.id.progress_bar, percent);

        }
    }
}
