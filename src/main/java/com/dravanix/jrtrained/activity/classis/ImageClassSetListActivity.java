/*
 * Lists the image class sets of one category in a two-column grid and opens ImageClassListActivity
 * for the tapped item. fillView reads the category id and title from the intent. Each onResume
 * posts a Volley request with that id. A response code of "1" puts the parsed items into a new
 * grid adapter; any other code shows the server message. The id and title fields feed the request
 * parameters, the title bar and the intent passed on.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.ImageClassItemAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.JsonImageClass;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageClassSetListActivity extends BaseActivity {

	@BindView(R.id.title_title_tv)
	TextView titleTitleTv;
	
	@BindView(R.id.title_right_iv)
	ImageView titleRightIv;

	@BindView(R.id.list_lv)
	GridView allFindLv;
	
	private String imageClassCategoryId;
	private String title;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_gv);
	}
	
	@Override
	public void fillView() {
		super.fillView();
		allFindLv.setNumColumns(2);
		titleRightIv.setVisibility(View.GONE);
		Intent intent = getIntent();
		imageClassCategoryId = intent.getStringExtra("imageClassCategoryId");
		title = intent.getStringExtra("title");
		titleTitleTv.setText(title);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the grid after returning from the detail screen;
		// each successful load replaces the adapter.
		findImageClassSets();
	}
	
	public void findImageClassSets() {

		// The dialog opened here is closed in both the success and the error listener, so one of
		// them must run for it to disappear.
		showDialog("");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				HttpUrls.FINDIMAGECLASSSETS_URL, new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {

						hideDialog();

						Log.e("TAG", response);
						TypeToken<ListResponse<JsonImageClass>> itemTokens = new TypeToken<ListResponse<JsonImageClass>>() {
						};
						// Gson needs the anonymous TypeToken subclass to recover
						// ListResponse<JsonImageClass> at runtime; a raw class token would lose
						// the element type.
						ListResponse<JsonImageClass> imageClassSetsResponse = gson
								.fromJson(response, itemTokens.getType());
						// Only code "1" counts as success; any other code shows getMsg as a toast,
						// and the old adapter stays.
						if (imageClassSetsResponse.getCode().equals("1")) {
							initNewAdapter(imageClassSetsResponse.getItems());
						} else {
							ToastUtils.showToast(ImageClassSetListActivity.this, imageClassSetsResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideDialog();
						ToastUtils.showToast(ImageClassSetListActivity.this, error.getLocalizedMessage());
					}
				}) {
			// Volley calls getParams while building the form-encoded POST body, so the value is
			// the id stored by fillView, sent as imageClassCategoryId=<id>.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("imageClassCategoryId", imageClassCategoryId);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	
	/**
	 * newItems is final so the click listener captures this exact list, and position indexes into
	 * it; each call installs a fresh adapter and listener.
	 */
	public void initNewAdapter(final List<JsonImageClass> newItems) {
		ImageClassItemAdapter imageClassItemAdapter = new ImageClassItemAdapter(this, newItems);
		allFindLv.setAdapter(imageClassItemAdapter);
		allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageClassSetListActivity.this, ImageClassListActivity.class);
				// JsonImageClass must be Serializable for the item to go through the intent.
				intent.putExtra("imageClass", newItems.get(position));
				// The category title is passed on, so the detail screen's title bar shows the
				// category rather than the item name.
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}
	
	@OnClick({R.id.title_back_iv})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

}
