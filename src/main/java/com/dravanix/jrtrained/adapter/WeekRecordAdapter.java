/*
 * Renders one bar per week statistic and shows the item's day range as the label. The row whose
 * index equals the stored position gets its own progress drawable. setPosition moves that
 * highlight and redraws the list.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonWeekStatistics;

import java.util.List;

public class WeekRecordAdapter extends CommonAdapter<JsonWeekStatistics> {
	Context mContext;

	public WeekRecordAdapter(Context context, List<JsonWeekStatistics> data) {
		super(context, data, R.layout.adapter_wheel_chat_week, false);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, JsonWeekStatistics weekStatistics,
			int index) {
		if (weekStatistics != null) {
			ProgressBar progressBar = holder
					.getView(R.id.progress_bar);
			// position defaults to 0, so the first week is highlighted until setPosition runs.
			if (position == index) {
				progressBar.setProgressDrawable(mContext.getResources()
						.getDrawable(R.drawable.barcolor_record));
			} else {
				progressBar.setProgressDrawable(mContext.getResources()
						.getDrawable(R.drawable.barcolor_record_other));
			}
			// ProgressBar clamps the value to its range, so percents outside it show as an empty
			// or full bar.
			progressBar.setProgress((int) weekStatistics.getPercent());
			holder.setText(R.id.text, weekStatistics.getDayRange());

		}

	}

	private int position;

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}
}
