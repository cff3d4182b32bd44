package com.dravanix.jrtrained.fragment.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.CommonAdapter;
import com.dravanix.jrtrained.adapter.ViewHolder;
import com.dravanix.jrtrained.model.StatisticsUser;

import java.util.List;

/**
 * All-time totals of one course category: exam and video minutes, and the score (totalScore is
 * sent as 1000 times the points, as the ranking bars read it).
 */
public class AllAdapter extends CommonAdapter<StatisticsUser> {

    public AllAdapter(Context context, List<StatisticsUser> data) {
        super(context, data, R.layout.adapter_history_all, false);
    }

    @Override
    public void convert(ViewHolder holder, StatisticsUser item, int position) {
        holder.setText(R.id.name_tv, item.getCourseCategoryName());
        // Exam and video minutes are added into one figure.
        holder.setText(R.id.total_min_tv, (item.getExaminationTimeCount() + item.getVideoLengthCount()) + "分钟");
        // Integer division drops the fraction: 12500 shows as 12分, and anything under 1000 as 0分.
        holder.setText(R.id.score_tv, item.getTotalScore() / 1000 + "分");
    }
}
