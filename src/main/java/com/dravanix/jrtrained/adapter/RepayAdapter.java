/*
 * Fills a reply row with the author's photo, nickname, time and content. Clicking the photo opens
 * the author's profile screen, with the reply's user id passed as the "userId" extra.
 */
package com.dravanix.jrtrained.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.my.UserInfoActivity;
import com.dravanix.jrtrained.custormview.RoundImage;
import com.dravanix.jrtrained.model.ReplyItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RepayAdapter extends CommonAdapter<ReplyItem> {
	Context mContext;

	public RepayAdapter(Context context, List<ReplyItem> data) {
		super(context, data, R.layout.adapter_repay_item, true);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, ReplyItem replyItem, int position) {
		if (replyItem != null) {
			RoundImage roundImage = holder
					.getView(R.id.user_photo_iv);
			holder.setImageResource(R.id.user_photo_iv, replyItem.getImage());
			holder.setText(R.id.user_name_tv, replyItem.getNickName());
			// getTimeAt() is read as epoch milliseconds and formatted in the device's default time
			// zone.
			holder.setText(R.id.item_time_tv, new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(new Date(replyItem
					.getTimeAt())));

			holder.setText(R.id.item_content_tv, replyItem.getContent());
			// The final local lets the listener keep this row's id; each bind sets a new listener,
			// so a reused row opens the current reply's user.
			final String userId = replyItem.getUserId();
			roundImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							UserInfoActivity.class);
					intent.putExtra("userId", userId);
					mContext.startActivity(intent);
				}
			});
		}
	}
}
