/*
 * Shows a class's learning ranking for this week or this month, with the user's own rank and photo
 * above a list of ranked users whose rows open that user's profile. Each period is fetched by a
 * POST carrying the login token and classesId, then kept in its own list and rank string, and
 * later taps on that tab reuse the kept data instead of requesting again. The index field records
 * the chosen tab, and each response updates the rank text and list only while its tab is chosen,
 * so a late reply does not replace the other tab's list. fillView sets classesId and mOptions,
 * which both requests use.
 */
package com.dravanix.jrtrained.activity.learn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.my.UserInfoActivity;
import com.dravanix.jrtrained.adapter.LearnRankAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.RoundImage;
import com.dravanix.jrtrained.model.JsonClassesStatisticsUser;
import com.dravanix.jrtrained.model.StatisticsUser;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnRankActivity extends BaseActivity {

	@BindView(R.id.title_right_iv)
	ImageView titleRightIv;
	@BindView(R.id.title_title_tv)
	TextView titleTitleTv;
	@BindView(R.id.all_week_ct)
	CheckedTextView allWeekCt;
	@BindView(R.id.all_month_ct)
	CheckedTextView allMonthCt;
	@BindView(R.id.month_tv)
	TextView monthTv;
	@BindView(R.id.user_photo_iv)
	RoundImage userPhotoIv;
	@BindView(R.id.rank_tv)
	TextView rankTv;
	@BindView(R.id.rank_lv)
	ListView rankLv;
	private String classesId;
	/**
	 * Null until its request succeeds with an object; null marks the period as not yet fetched, so
	 * after a failed or rejected request the next tap on that tab requests again.
	 */
	List<StatisticsUser> weekStatisticsUsers;
	List<StatisticsUser> monthStatisticsUsers;
	/**
	 * Rank strings built by concatenation from the response's ranking, so a ranking of 3 becomes
	 * "3".
	 */
	String weekRank, monthRank;

	List<CheckedTextView> checkedTextViewList = new ArrayList<CheckedTextView>();

	@Override
	public void initView() {
		setContentView(R.layout.activity_learn_rank);
	}

	@Override
	public void fillView() {
		super.fillView();
		titleRightIv.setVisibility(View.GONE);
		titleTitleTv.setText("学习明星榜");
		checkedTextViewList.add(allWeekCt);
		checkedTextViewList.add(allMonthCt);
		classesId = getIntent().getStringExtra("classesId");
		// Image options shared by both requests: the default photo stands in for an empty URI or a
		// failed load, images are cached on disc but not in memory, and decoded as RGB_565.
		mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.default_user_phone).showImageOnFail(R.drawable.default_user_phone)
				.cacheInMemory(false).build();
		setCheckedIndex(0);
		if (weekStatisticsUsers == null) {
			getUserWeekStatistics();
		} else {
			initAdapter(weekStatisticsUsers);
		}
		rankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LearnRankActivity.this, UserInfoActivity.class);
				// The tapped row is read from the list shown, which stays the other tab's while the
				// chosen tab's list is still on its way.
				intent.putExtra("userId", ((StatisticsUser) parent.getItemAtPosition(position)).getUserId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Chosen tab: 0 for week, 1 for month, matching the order of checkedTextViewList; both
	 * response handlers read it before touching the list.
	 */
	private int index = 0;

	@OnClick({ R.id.title_back_iv, R.id.all_week_ct, R.id.all_month_ct })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			this.finish();
			break;
		case R.id.all_week_ct:
			// When the week data is already kept, the rank text is restored here as well, because
			// no response handler will run to set it.
			titleTitleTv.setText("本周排名");
			monthTv.setText("本周");
			setCheckedIndex(0);
			index = 0;
			if (weekStatisticsUsers == null) {
				getUserWeekStatistics();
			} else {
				initAdapter(weekStatisticsUsers);
				rankTv.setText(weekRank);
			}
			break;
		case R.id.all_month_ct:
			titleTitleTv.setText("本月排名");
			monthTv.setText("本月");
			setCheckedIndex(1);
			index = 1;
			if (monthStatisticsUsers == null) {
				getUserMonthStatistics();
			} else {
				initAdapter(monthStatisticsUsers);
				rankTv.setText(monthRank);
			}
			break;

		default:
			break;
		}
	}

	protected DisplayImageOptions mOptions;

	/**
	 * Only the view at index is checked and white; the other is unchecked with the fixed
	 * green-grey colour.
	 */
	void setCheckedIndex(int index) {
		for (int i = 0; i < checkedTextViewList.size(); i++) {
			checkedTextViewList.get(i).setChecked(index == i);
			checkedTextViewList.get(i).setTextColor(index == i ? Color.WHITE : Color.parseColor("#4A7564"));
		}
	}

	/**
	 * A new adapter is set on every call, so switching tabs swaps the whole list rather than
	 * updating its rows.
	 */
	private void initAdapter(List<StatisticsUser> statisticsUsers) {
		rankLv.setAdapter(new LearnRankAdapter(this, statisticsUsers));
	}

	/**
	 * Unlike the week request, this one shows no progress dialog; it logs the raw response body.
	 */
	public void getUserMonthStatistics() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERMONTHSTATISTICS_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("TAG", response);
						TypeToken<EntityResponse<JsonClassesStatisticsUser>> itemTokens = new TypeToken<EntityResponse<JsonClassesStatisticsUser>>() {
						};
						EntityResponse<JsonClassesStatisticsUser> statisticsResponse = gson
								.fromJson(response, itemTokens.getType());
						// Code "1" marks success; any other code shows the server's message and
						// leaves the month data null, so it is requested again next time. A null
						// object also leaves it null, with no message.
						if (statisticsResponse.getCode().equals("1")) {
							JsonClassesStatisticsUser jsonClassesStatisticsUser = statisticsResponse.getObject();
							if (jsonClassesStatisticsUser != null) {
								monthStatisticsUsers = jsonClassesStatisticsUser.getStatisticsUserList();
								monthRank = "" + jsonClassesStatisticsUser.getMyRanking();
								// The photo is set by whichever period's response arrives,
								// regardless of the chosen tab.
								ImageLoader.getInstance()
										.displayImage(jsonClassesStatisticsUser.getImage(), userPhotoIv, mOptions);
								// Shown only while its tab is chosen; otherwise it waits in its field.
								if (index == 1) {
									rankTv.setText(monthRank);
									initAdapter(monthStatisticsUsers);
								}
							}
						} else {
							ToastUtils.showToast(LearnRankActivity.this, statisticsResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(LearnRankActivity.this, error.getLocalizedMessage());
					}
				}) {
			// Form parameters sent in the POST body: the current login token and the classesId
			// read in fillView.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("loginToken", CommonUtils.getLoginToken());
				map.put("classesId", classesId);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	public void getUserWeekStatistics() {
		// The dialog opened here is closed in both the success and the error listener.
		showDialog("");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERWEEKSTATISTICS_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideDialog();
						TypeToken<EntityResponse<JsonClassesStatisticsUser>> itemTokens = new TypeToken<EntityResponse<JsonClassesStatisticsUser>>() {
						};
						EntityResponse<JsonClassesStatisticsUser> statisticsResponse = gson
								.fromJson(response, itemTokens.getType());
						if (statisticsResponse.getCode().equals("1")) {
							JsonClassesStatisticsUser jsonClassesStatisticsUser = statisticsResponse.getObject();
							if (jsonClassesStatisticsUser != null) {
								weekStatisticsUsers = jsonClassesStatisticsUser.getStatisticsUserList();
								weekRank = "" + jsonClassesStatisticsUser.getMyRanking();
								ImageLoader.getInstance()
										.displayImage(jsonClassesStatisticsUser.getImage(), userPhotoIv, mOptions);
								if (index == 0) {
									rankTv.setText(weekRank);
									initAdapter(weekStatisticsUsers);
								}
							}
						} else {
							ToastUtils.showToast(LearnRankActivity.this, statisticsResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideDialog();
						ToastUtils.showToast(LearnRankActivity.this, error.getLocalizedMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("loginToken", CommonUtils.getLoginToken());
				map.put("classesId", classesId);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
