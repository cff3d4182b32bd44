/*
 * Lists sign-in records: each row shows the class name and the morning and afternoon sign-in
 * times, using a fixed not-signed-in text for either time that is missing.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.model.SignInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignInfoAdapter extends CommonAdapter<SignInfo> {
	Context mContext;

	public SignInfoAdapter(Context context, List<SignInfo> data) {
		super(context, data, R.layout.adapter_signinfo, false);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, SignInfo signInfo, int position) {
		if (signInfo != null) {
			holder.setText(R.id.name_tv, "课程名称:" + signInfo.getSignClassName());
			// A time of 0 marks no sign-in and shows the not-signed-in label; any other value is
			// epoch milliseconds formatted in the default time zone.
			if (signInfo.getMorningDate() == 0) {
				holder.setText(R.id.morn_time_tv, "上午签到时间:未签到");
			} else {
				holder.setText(R.id.morn_time_tv, "上午签到时间:"
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date(signInfo.getMorningDate())));
			}
			if (signInfo.getAfternoonDate() == 0) {
				holder.setText(R.id.noon_time_tv, "下午签到时间:未签到");
			} else {
				holder.setText(R.id.noon_time_tv, "下午签到时间:"
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date(signInfo.getAfternoonDate())));
			}
		}
	}
}
