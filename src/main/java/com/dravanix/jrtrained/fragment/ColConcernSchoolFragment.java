/*
 * Shows a paged list of collected items of type SYSTEMDYNAMIC, using the same collections endpoint
 * and paging scheme as the friend tab but with FindNewItem entries. fillView hooks a scroll
 * listener and fetches page one. Every successful reply stores the next page number and the
 * last-page flag, adds items to newItems and either creates the adapter or notifies it. The
 * hosting activity must be a MyTrendActivity for the dialog casts to succeed.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.find.FindDetailActivity;
import com.dravanix.jrtrained.activity.my.MyTrendActivity;
import com.dravanix.jrtrained.adapter.FindNewListAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.FindNewItem;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColConcernSchoolFragment extends BaseFragment {
    @BindView(R.id.list_lv)
    ListView allFindLv;
    FindNewListAdapter findNewItemAdapter;
    /**
     * Starts at 1 and is overwritten with the server's next page after each success, so the
     * following request asks for the page after the one just shown.
     */
    int pageNo = 1;
    /**
     * True once the server marks the current page as the last; further scroll-to-bottom events
     * then stop triggering requests.
     */
    boolean islast;
    /**
     * Shared with the adapter from its creation; kept as the same object so later pages only need
     * a notify call.
     */
    List<FindNewItem> newItems = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        allFindLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Requests the next page only when scrolling has stopped with the final row on
                    // screen and more pages remain.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && !islast) {
                        getColConcernSchools();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Initial request; because pageNo is 1, the reply clears any older items first.
        getColConcernSchools();
    }

    private void initNewAdapter() {
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new FindNewListAdapter(getActivity(), newItems);
            allFindLv.setAdapter(findNewItemAdapter);
            // The click position maps straight onto newItems since no header views are added; the
            // item's id is sent to the detail screen as systemDynamicId.
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                    intent.putExtra("systemDynamicId", newItems.get(i).getId());
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the POST for the current pageNo and keeps the dialog visible until a listener runs.
     */
    public void getColConcernSchools() {
        ((MyTrendActivity) getActivity()).showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYCOLLECTIONS_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ((MyTrendActivity) getActivity()).hideDialog();
                TypeToken<PageResponse<FindNewItem>> itemTokens = new TypeToken<PageResponse<FindNewItem>>() {
                };
                PageResponse<FindNewItem> collectionsResponse = gson.fromJson(response, itemTokens.getType());
                // A code of "1" means success; for any other code the server message is shown and
                // the paging state stays as it was.
                if (collectionsResponse.getCode().equals("1")) {
                    // Page 1 replaces the list; later pages are appended.
                    if (pageNo == 1) {
                        newItems.clear();
                    }
                    islast = collectionsResponse.getPage().isLastPage();
                    pageNo = collectionsResponse.getPage().getNextPage();
                    newItems.addAll(collectionsResponse.getPage().getList());
                    initNewAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), collectionsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ((MyTrendActivity) getActivity()).hideDialog();
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // Volley reads getParams when it builds the request body, so this sends the pageNo
                // current at that time.
                map.put("pageNo", pageNo + "");
                map.put("pageSize", "10");
                // Asks the shared collections endpoint for this tab's item kind, as opposed to
                // USERDYNAMIC in the friend tab.
                map.put("type", "SYSTEMDYNAMIC");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
