/*
 * Shows a paged grid of the user's collected courses, requested with type "COURSE". fillView
 * installs an end-of-list scroll listener and asks for the first page. Each success records
 * whether it was the last page and which page comes next, then appends that page's items. Tapping
 * an item opens ClassDetailActivity with its id. The request handlers cast the host to
 * MyTrendActivity for the progress dialog.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.classis.ClassDetailActivity;
import com.dravanix.jrtrained.activity.my.MyTrendActivity;
import com.dravanix.jrtrained.adapter.CourseAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.JsonCourseVideoSet;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColCalssFragment extends BaseFragment {

    @BindView(R.id.list_lv)
    GridView allFindLv;

    CourseAdapter findNewItemAdapter;

    /**
     * Holds the page to request next, starting at 1. After each success it is replaced by the
     * server's nextPage. For example, the first load sends 1, and a reply whose next page is 2
     * makes the next scroll send 2.
     */
    int pageNo = 1;

    List<JsonCourseVideoSet> newItems = new ArrayList<JsonCourseVideoSet>();

    /**
     * False until a response says otherwise, so the first scroll to the end can still load more.
     */
    boolean islast;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gv, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        allFindLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when scrolling stops with the final item in view. With 10 items that
                // means the last visible position is 9.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    //加载更多功能的代码
                    if (!islast) {
                        getColConcernVidios();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        getColConcernVidios();
    }

    /**
     * Same pattern as elsewhere: the adapter and click listener are set once, and later pages only
     * trigger a refresh.
     */
    private void initNewAdapter() {
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new CourseAdapter(getActivity(), newItems);
            allFindLv.setAdapter(findNewItemAdapter);
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    // The grid position indexes straight into newItems.
                    intent.putExtra("videoId", newItems.get(i).getId());
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收藏的课程
     */
    public void getColConcernVidios() {
        ((MyTrendActivity) getActivity()).showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYCOLLECTIONS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((MyTrendActivity) getActivity()).hideDialog();
                final TypeToken<PageResponse<JsonCourseVideoSet>> itemTokens = new TypeToken<PageResponse<JsonCourseVideoSet>>() {
                };
                final PageResponse<JsonCourseVideoSet> collectionsResponse = gson.fromJson(response, itemTokens.getType());
                if (collectionsResponse.getCode().equals("1")) {
                    // Checked before pageNo is updated, so it tells whether this reply is for page
                    // 1. A page-1 reply replaces the list, while later pages are appended.
                    if(pageNo==1){
                        newItems.clear();
                    }
                    islast = collectionsResponse.getPage().isLastPage();
                    // The server decides the next page number. This code never increments it
                    // itself.
                    pageNo = collectionsResponse.getPage().getNextPage();
                    newItems.addAll(collectionsResponse.getPage().getList());
                    initNewAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), collectionsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((MyTrendActivity) getActivity()).hideDialog();
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // Read when Volley builds the request body, so it sends whatever pageNo holds at
                // that moment. The page size is fixed at 10.
                map.put("pageNo", pageNo + "");
                map.put("pageSize", "10");
                map.put("type", "COURSE");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
