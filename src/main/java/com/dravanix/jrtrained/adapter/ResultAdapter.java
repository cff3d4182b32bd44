/*
 * Shows each result as an image loaded from its URL, plus its time as date and clock time. For a
 * null item the row is left unchanged.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.ResultItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultAdapter extends CommonAdapter<ResultItem> {

	Context mContext;

	public ResultAdapter(Context context, List<ResultItem> data) {
		super(context, data, R.layout.adapter_result, false);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, ResultItem resultItem, int position) {
		if (resultItem != null) {
			holder.setImageResource(R.id.photo_iv, resultItem.getImageUrl());
			// getTimeAt() is read as epoch milliseconds in the default time zone.
			holder.setText(R.id.time_tv, new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date(resultItem
					.getTimeAt())));
		}
	}
}
