/*
 * Binds one row per course category of day statistics: convert hands the category's name, minutes
 * and a chart adapter over its day entries to HistoryChart.bind.
 */
package com.dravanix.jrtrained.fragment.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.CommonAdapter;
import com.dravanix.jrtrained.adapter.DayRecordAdapter;
import com.dravanix.jrtrained.adapter.ViewHolder;
import com.dravanix.jrtrained.model.DayStatisticsRecord;

import java.util.List;

/**
 * One course category a row: its minutes and a bar chart of its days.
 */
public class DayAdapter extends CommonAdapter<DayStatisticsRecord> {

    public DayAdapter(Context context, List<DayStatisticsRecord> data) {
        super(context, data, R.layout.adapter_history_chart, false);
    }

    @Override
    public void convert(ViewHolder holder, DayStatisticsRecord item, int position) {
        // A new records adapter is made on each bind, so a bar marked through setPosition is lost
        // when the row is bound again.
        DayRecordAdapter records = new DayRecordAdapter(mContext, item.getList());
        HistoryChart.bind(holder, item.getCourseCategoryName(), item.getTotalLength(), records, records::setPosition);
    }
}
