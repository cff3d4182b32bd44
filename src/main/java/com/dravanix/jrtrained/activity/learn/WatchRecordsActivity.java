/*
 * Lists the watch records stored in the local database under a fixed title. fillView starts a
 * GetDataTask that reads every JsonWatchRecord row off the main thread and, back on it, hands a
 * non-empty result to initAdapter, which creates and sets the list's adapter on first use.
 */
package com.dravanix.jrtrained.activity.learn;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.WatchRecordAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.model.JsonWatchRecord;

import java.util.List;

public class WatchRecordsActivity extends BaseActivity {
	@BindView(R.id.title_right_iv)
	ImageView titleRightIv;
	@BindView(R.id.title_title_tv)
	TextView titleTitleTv;
	@BindView(R.id.list_lv)
	ListView listLv;
	WatchRecordAdapter resultAdapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list_d);
	}

	@Override
	public void fillView() {
		super.fillView();
		titleRightIv.setVisibility(View.GONE);
		titleTitleTv.setText("学习详情");
		new GetDataTask().execute();
	}

	private void initAdapter(List<JsonWatchRecord> resultItems) {
		// Null or empty input leaves the list as it was, with no adapter set.
		if (resultItems == null || resultItems.isEmpty()) {
			return;
		}
		if (resultAdapter == null) {
			resultAdapter = new WatchRecordAdapter(this, resultItems);
			listLv.setAdapter(resultAdapter);
		} else {
			resultAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.title_back_iv)
	public void onClick() {
		this.finish();
	}

	private class GetDataTask extends AsyncTask<Void, Integer, List<JsonWatchRecord>> {
		@Override
		protected void onPostExecute(List<JsonWatchRecord> result) {
			if (result != null && result.size() > 0) {
				initAdapter(result);
			}
		}

		@Override
		protected List<JsonWatchRecord> doInBackground(Void... params) {
			// Stays null if the database read throws; the stack trace is printed and onPostExecute
			// then leaves the list untouched.
			List<JsonWatchRecord> resultItems = null;
			try {
				resultItems = BaseApplication.db.findAll(JsonWatchRecord.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultItems;
		}
	}
}
