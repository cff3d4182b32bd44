/*
 * Draws one bar per day statistic. Each bar is filled to that day's percent, and the selected day
 * is drawn with a different progress drawable.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonDayStatistics;

import java.util.List;

public class DayRecordAdapter extends CommonAdapter<JsonDayStatistics> {
   Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first day is highlighted until
     * setPosition is called.
     */
    private int position;
    public DayRecordAdapter(Context context, List<JsonDayStatistics> data) {
        super(context, data, R.layout.adapter_wheel_chat_day, false);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, JsonDayStatistics dayStatistics, int index) {
        if(dayStatistics != null){
            ProgressBar progressBar = holder.getView(R.id.progress_bar);
            // highlight the selected day
            if(position==index){
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.barcolor_record));
            }else{
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.barcolor_record_other));
            }
            // The cast drops any fraction, so 66.7 becomes 66.
            progressBar.setProgress((int)dayStatistics.getPercent());
            holder.setText(R.id.text, dayStatistics.getDay());

        }
    }
    public void setPosition(int position){
        this.position = position;
        // Rebinding every row is what moves the highlight, because convert compares each row's
        // index with this field.
        notifyDataSetChanged();
    }
}
