package com.dravanix.jrtrained.fragment.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.ViewHolder;

import java.util.function.IntConsumer;

/**
 * A row of the day, week and month history: one course category, its minutes and a bar chart of
 * its records, where a tapped bar is marked.
 */
class HistoryChart {

    /**
     * Every bind sets the grid's adapter and click listener anew, replacing those left from the
     * row's earlier item.
     */
    static void bind(ViewHolder holder, String categoryName, int totalLength, BaseAdapter records, final IntConsumer mark) {
        holder.setText(R.id.name_tv, categoryName);
        holder.setText(R.id.total_min_tv, totalLength + "分钟");
        GridView chartGv = holder.getView(R.id.chart_gv);
        // One column per record keeps all bars in a single row; Math.max keeps at least one column
        // for an empty list.
        chartGv.setNumColumns(Math.max(1, records.getCount()));
        chartGv.setAdapter(records);
        chartGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The grid position is the record's index, handed to mark.
                mark.accept(i);
            }
        });
    }
}
