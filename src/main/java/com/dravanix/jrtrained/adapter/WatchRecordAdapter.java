/*
 * Describes each watch record as a sentence naming the course, the video and the watched duration,
 * and shows when it was watched.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.JsonWatchRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WatchRecordAdapter extends CommonAdapter<JsonWatchRecord> {
	Context mContext;

	public WatchRecordAdapter(Context context, List<JsonWatchRecord> data) {
		super(context, data, R.layout.adapter_watch_record, false);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, JsonWatchRecord watchRecord,
			int position) {
		if (watchRecord != null) {
			// getTime() is scaled by 60 into seconds and split back, e.g. 3 gives 180, shown as 3
			// minutes 0 seconds.
			int time = (int) (watchRecord.getTime() * 60L);
			holder.setText(
					R.id.name_tv,
					"您观看" + watchRecord.getCourseName() + "科目中的"
							+ watchRecord.getVideoName() + "时间为" + time / 60 + "分"
							+ time % 60 + "秒");
			// getWatchTime() is a string of epoch milliseconds; a non-numeric value throws
			// NumberFormatException.
			holder.setText(
					R.id.time_tv,
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
							Long.parseLong(watchRecord.getWatchTime()))));
		}
	}
}
