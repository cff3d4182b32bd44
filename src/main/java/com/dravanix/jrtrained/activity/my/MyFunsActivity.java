/*
 * Shows the signed-in user's followers as a list that loads ten rows per request. fillView sets
 * the title, adds a scroll listener and asks for the first page. Each successful findMyFans
 * response clears or extends the shared userConcerns list, and initAdapter then creates the
 * adapter over it or refreshes it. pageNo and islast carry the paging state from one request to
 * the next, and an adapter row action posts to the follow endpoint and, on success, reloads from
 * page one.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.AbsListView;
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
import com.dravanix.jrtrained.adapter.FunAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.UserConcern;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：我的粉丝
 */

public class MyFunsActivity extends BaseActivity {
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.list_lv)
    ListView listLv;
    FunAdapter funAdapter;
    /**
     * Given to the adapter once and then changed in place, so later pages only need
     * notifyDataSetChanged.
     */
    private List<UserConcern> userConcerns = new ArrayList<>();
    /**
     * Page to request next. It starts at 1 and is overwritten with the server's next page after
     * each successful load; a value of 1 when a response arrives makes it replace the list.
     */
    int pageNo = 1;
    /**
     * While true, scrolling to the bottom requests no more pages.
     */
    boolean islast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_list_d);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("我的粉丝");
        // Loads more only when scrolling stops with the final row visible. For example, with 20
        // rows the last visible position has to be 19.
        listLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!islast) {
                            findMyFans();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Initial load of page 1.
        findMyFans();
    }

    private void initAdapter() {
        // The adapter is made on the first successful load and keeps pointing at userConcerns
        // after that.
        if (funAdapter == null) {
            // Uses the fan row layout and passes true, where the favorite screen passes false.
            funAdapter = new FunAdapter(this, userConcerns, R.layout.adapter_fun,true);
            funAdapter.setFunOprationLister(new FunAdapter.FunOprationLister() {
                @Override
                public void opration(String id) {
                    // The adapter reports the id of the user whose row action was used.
                    oprationCon(id);
                }
            });
            listLv.setAdapter(funAdapter);
        } else {
            funAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends loginToken and concernedUserId to the same add-or-delete endpoint the favorite screen
     * uses, and shows a dialog until the reply or error arrives.
     */
    public void oprationCon(final String id) {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDORDELETECONCERN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> followResponse = gson.fromJson(response, itemTokens.getType());
                // On code "1", pageNo goes back to 1 so findMyFans refetches the list from the
                // start; any other code shows the server's message.
                if (followResponse.getCode().equals("1")) {
                    pageNo = 1;
                    findMyFans();
                } else {
                    ToastUtils.showToast(MyFunsActivity.this, followResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Hides the dialog on failure too and shows Volley's message.
                ToastUtils.showToast(MyFunsActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("concernedUserId", id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * getParams is read when Volley sends the request, so it picks up pageNo as it is at that
     * point.
     */
    public void findMyFans() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYCONCERNEDS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<PageResponse<UserConcern>> itemTokens = new TypeToken<PageResponse<UserConcern>>() {
                };
                PageResponse<UserConcern> userConcernListResponse = gson.fromJson(response, itemTokens.getType());
                if (userConcernListResponse.getCode().equals("1")) {
                    // A first-page response replaces the rows; any later page is appended.
                    if (pageNo == 1) {
                        userConcerns.clear();
                    }
                    islast = userConcernListResponse.getPage().isLastPage();
                    // The next page number comes from the server rather than being counted here.
                    pageNo = userConcernListResponse.getPage().getNextPage();
                    userConcerns.addAll(userConcernListResponse.getPage().getList());
                    // Creates the adapter the first time, otherwise refreshes it.
                    initAdapter();
                } else {
                    ToastUtils.showToast(MyFunsActivity.this, userConcernListResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(MyFunsActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("pageNo", pageNo + "");
                // Each request asks for ten rows.
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        finish();
    }
}
