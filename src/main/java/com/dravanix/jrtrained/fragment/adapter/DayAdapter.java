package com.dravanix.jrtrained.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.CommonAdapter;
import com.dravanix.jrtrained.adapter.DayRecordAdapter;
import com.dravanix.jrtrained.adapter.ViewHolder;
import com.dravanix.jrtrained.model.DayStatisticsRecord;

import java.util.List;

/**
 * One course category a row: its minutes and a bar chart of its days; a tapped bar is marked.
 */
public class DayAdapter extends CommonAdapter<DayStatisticsRecord> {

    public DayAdapter(Context context, List<DayStatisticsRecord> data) {
        super(context, data, R.layout.adapter_history_chart, false);
    }

    @Override
    public void convert(ViewHolder holder, DayStatisticsRecord item, int position) {
        holder.setText(R.id.name_tv, item.getCourseCategoryName());
        holder.setText(R.id.total_min_tv, item.getTotalLength() + "分钟");
        GridView chartGv = holder.getView(R.id.chart_gv);
        final DayRecordAdapter recordAdapter = new DayRecordAdapter(mContext, item.getList());
        chartGv.setNumColumns(Math.max(1, recordAdapter.getCount()));
        chartGv.setAdapter(recordAdapter);
        chartGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                recordAdapter.setPosition(i);
            }
        });
    }
}
