/*
 * Renders one bar per month statistic, filling each progress bar from the item's percent. The row
 * whose index equals the stored position gets a distinct progress drawable. setPosition moves that
 * highlight.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonMonthStatistics;

import java.util.List;

public class MonthRecordAdapter extends CommonAdapter<JsonMonthStatistics> {
	Context mContext;

	public MonthRecordAdapter(Context context, List<JsonMonthStatistics> data) {
		super(context, data, R.layout.adapter_wheel_chat_month, false);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, JsonMonthStatistics monthStatistics,
			int index) {
		if (monthStatistics != null) {
			ProgressBar progressBar = holder
					.getView(R.id.progress_bar);
			// position starts at 0, so the first row is highlighted until setPosition is called.
			if (position == index) {
				progressBar.setProgressDrawable(mContext.getResources()
						.getDrawable(R.drawable.barcolor_record));
			} else {
				progressBar.setProgressDrawable(mContext.getResources()
						.getDrawable(R.drawable.barcolor_record_other));
			}
			progressBar.setProgress((int) monthStatistics.getPercent());
			holder.setText(R.id.text, monthStatistics.getDayRange() + "月");
		}
	}

	private int position;

	public void setPosition(int position) {
		this.position = position;
		// Rebinding the visible rows makes convert repaint both the old and the new highlighted
		// bar.
		notifyDataSetChanged();
	}
}
