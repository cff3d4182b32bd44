/*
 * Shows the paged list of dynamics and opens FindDetailActivity for a tapped row. onResume resets
 * pageNo and calls getSystemDynamics, which shows a progress dialog and posts the page request. On
 * success it replaces or extends newItems and then updates the adapter. More pages load when
 * scrolling stops at the last row while islast is false.
 */
package com.dravanix.jrtrained.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.FindNewListAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.FindNewItem;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindListActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.list_lv)
    ListView allFindLv;
    /**
     * Next page to request. It is advanced from server responses and goes back to 1 when the
     * screen is shown again.
     */
    int pageNo = 1;
    /**
     * Rows behind the adapter; the row click handler looks them up by position.
     */
    List<FindNewItem> newItems = new ArrayList<>();

    FindNewListAdapter findNewItemAdapter;
    /**
     * Taken from each page response; once true, the scroll listener sends no more requests.
     */
    boolean islast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);

        titleTitleTv.setText("最新动态");
        allFindLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page only after scrolling stops with the final row visible and
                // the server has not yet marked the last page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && !islast) {
                    getSystemDynamics();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

    }

    /**
     * Reloads on every return to the screen, from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        getSystemDynamics();
    }

    /**
     * Fetches a page of dynamics (10 per page) and appends it. If pageNo is
     * 1 it replaces the list.
     */
    public void getSystemDynamics() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDSYSTEMDYNAMICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before anything else in both the success handler and the
                // error handler, so a failed request does not leave it showing.
                hideDialog();

                TypeToken<PageResponse<FindNewItem>> itemTokens = new TypeToken<PageResponse<FindNewItem>>() {
                };
                PageResponse<FindNewItem> dynamicsResponse = gson.fromJson(response, itemTokens.getType());
                if (dynamicsResponse.getCode().equals("1")) {
                    // A response for page 1 replaces the list and later responses append. pageNo
                    // then moves to the server's next page; e.g. after the first load it goes from
                    // 1 to 2, so the next scroll asks for rows 11 to 20.
                    if (pageNo == 1) {
                        newItems.clear();
                    }
                    islast = dynamicsResponse.getPage().isLastPage();
                    pageNo = dynamicsResponse.getPage().getNextPage();
                    newItems.addAll(dynamicsResponse.getPage().getList());
                    initNewAdapter();
                } else {
                    ToastUtils.showToast(FindListActivity.this, dynamicsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(FindListActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();

                map.put("loginToken", CommonUtils.getLoginToken());
                // pageNo is read when the request body is built, and the page size is 10.
                map.put("pageNo", "" + pageNo);
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Builds the adapter and the row click handler only on the first successful load; later loads
     * just notify the existing adapter.
     */
    public void initNewAdapter() {
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new FindNewListAdapter(this, newItems);
            allFindLv.setAdapter(findNewItemAdapter);
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes straight into newItems because the adapter was built on
                    // that list; the row's id is passed under the extra name that
                    // FindDetailActivity reads.
                    String systemDynamicId = newItems.get(position).getId();
                    Intent intent = new Intent(FindListActivity.this, FindDetailActivity.class);
                    intent.putExtra("systemDynamicId", systemDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.title_back_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
