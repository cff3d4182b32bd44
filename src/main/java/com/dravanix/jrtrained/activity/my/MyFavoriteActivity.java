/*
 * Shows the signed-in user's followed users as a list that loads ten rows per request from the
 * server. fillView sets the title, adds a scroll listener and requests the first page. Each
 * successful findMyConcerns response replaces or extends the shared userConcerns list, then
 * initAdapter creates the adapter over that list or refreshes it. pageNo and islast hold the
 * paging state between requests, and a row action from the adapter posts to the follow endpoint
 * and, on success, reloads from page one.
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
 * 说明：我的关注
 */

public class MyFavoriteActivity extends BaseActivity {
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.list_lv)
    ListView listLv;
    FunAdapter funAdapter;
    /**
     * Handed once to the adapter and then changed in place, so notifyDataSetChanged can show new
     * pages without building a new adapter.
     */
    private List<UserConcern> userConcerns = new ArrayList<>();
    /**
     * Page number sent with the next list request. It starts at 1 and is replaced by the server's
     * next page after each successful load. If it is 1 when a response arrives, the old rows are
     * cleared first.
     */
    int pageNo = 1;
    /**
     * Taken from the last successful response; while it is true, reaching the bottom of the list
     * loads nothing more.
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
        titleTitleTv.setText("我的关注");
        // A further page is requested only when scrolling stops with the final row visible. For
        // example, with 10 rows loaded, the last visible position must be 9.
        listLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!islast) {
                            findMyConcerns();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // First load, with pageNo still 1.
        findMyConcerns();
    }

    private void initAdapter() {
        // Built only on the first successful load, so it wraps the same userConcerns list that
        // later loads change.
        if (funAdapter == null) {
            // Uses the favorite row layout, with false where the fans screen passes true.
            funAdapter = new FunAdapter(this, userConcerns, R.layout.adapter_favorite,false);
            funAdapter.setFunOprationLister(new FunAdapter.FunOprationLister() {
                @Override
                public void opration(String id) {
                    // Row actions from the adapter arrive here with the other user's id.
                    oprationCon(id);
                }
            });
            listLv.setAdapter(funAdapter);
        } else {
            funAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts only loginToken and concernedUserId to the add-or-delete endpoint, with no flag saying
     * which to do, and shows a progress dialog until the reply or error arrives.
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
                // Code "1" means success. pageNo is reset so the reload clears and refills the
                // list from the first page; any other code shows the server's message.
                if (followResponse.getCode().equals("1")) {
                    pageNo = 1;
                    findMyConcerns();
                } else {
                    ToastUtils.showToast(MyFavoriteActivity.this, followResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // The error path also hides the dialog, so it does not stay on screen after a
                // failed request.
                ToastUtils.showToast(MyFavoriteActivity.this, error.getLocalizedMessage());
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
     * Volley calls getParams when it sends the request, so the pageNo read there is the value at
     * that moment.
     */
    public void findMyConcerns() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYCONCERNS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<PageResponse<UserConcern>> itemTokens = new TypeToken<PageResponse<UserConcern>>() {
                };
                PageResponse<UserConcern> userConcernListResponse = gson.fromJson(response, itemTokens.getType());
                if (userConcernListResponse.getCode().equals("1")) {
                    // Only a first-page response drops the old rows; later pages append. For
                    // example, 10 rows from page 1 plus up to 10 more make up to 20.
                    if (pageNo == 1) {
                        userConcerns.clear();
                    }
                    islast = userConcernListResponse.getPage().isLastPage();
                    // The next request asks for whatever page the server names as next, not pageNo
                    // + 1.
                    pageNo = userConcernListResponse.getPage().getNextPage();
                    userConcerns.addAll(userConcernListResponse.getPage().getList());
                    // Creates the adapter on the first success and only refreshes it afterwards.
                    initAdapter();
                } else {
                    ToastUtils.showToast(MyFavoriteActivity.this, userConcernListResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(MyFavoriteActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("pageNo", pageNo + "");
                // The page size is fixed at ten rows per request.
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * The back arrow in the title bar closes the screen.
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        finish();
    }
}
