/*
 * Builds one single-line, centred TextView for each string of the list and styles the row at
 * selectPosition apart from the rest. Changing the highlighted row calls notifyDataSetChanged,
 * which reaches the registered observers so the rows are bound again.
 */
package com.dravanix.jrtrained.custormview.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a WheelView: one centred TextView per string, the selected one larger and darker.
 * The list is kept by reference: change it in place and call notifyDataSetChanged.
 */
public class WheelViewCommonAdapter extends BaseAdapter {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final Context context;
    private final List<String> list;
    private int selectPosition = -1;

    public WheelViewCommonAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /** Highlights the row at position (-1 highlights none). */
    public void setSelectPosition(int position) {
        // Setting the same position again notifies no one.
        if (selectPosition != position) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        // Expects a position in 0..getCount()-1; list.get throws otherwise.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a TextView is reused; gravity and single-line are set once at creation and stay on
        // reused views.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        boolean selected = position == selectPosition;
        textView.setText(getItem(position));
        // Colour and size are set on every bind because a reused view still carries the previous
        // row's style: 18 sp when selected, 15 sp otherwise.
        textView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        return textView;
    }
}
