/*
 * Shows a paged list of collected items of type USERDYNAMIC in a ListView, fetched ten at a time
 * from the collections endpoint. fillView installs a scroll listener and requests the first page.
 * Each successful response updates pageNo and islast, merges the items into userConcerns and calls
 * initNewAdapter, which builds the adapter once and afterwards only refreshes it. The host
 * activity must be a MyTrendActivity, because the progress dialog is shown and hidden through that
 * cast.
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
import com.dravanix.jrtrained.activity.my.ConcernDetailActivity;
import com.dravanix.jrtrained.activity.my.MyTrendActivity;
import com.dravanix.jrtrained.adapter.FriendNewItemAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColConcernFreindFragment extends BaseFragment {
    @BindView(R.id.list_lv)
    ListView allFindLv;
    FriendNewItemAdapter findNewItemAdapter;
    /**
     * Set from the page info of the last successful response; once true, reaching the bottom no
     * longer requests another page.
     */
    boolean islast;
    /**
     * Passed to the adapter on first load and afterwards only cleared or appended to, never
     * reassigned, so a notifyDataSetChanged call picks up new pages.
     */
    private List<ConcernItem> userConcerns = new ArrayList<>();
    /**
     * Page number sent with the next request; starts at 1 and is replaced by the server's next
     * page after each success, e.g. 1 becomes 2 once the first page has arrived.
     */
    int pageNo = 1;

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
                    // Loads more only when scrolling has come to rest with the final row visible
                    // and the server has not yet reported the last page.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1) && !islast) {
                        getColConcernFriednds();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Initial load; pageNo is still 1 here, so the response replaces any items already held.
        getColConcernFriednds();
    }

    private void initNewAdapter() {
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new FriendNewItemAdapter(getActivity(), userConcerns);
            allFindLv.setAdapter(findNewItemAdapter);
            // Position i indexes userConcerns directly because this list has no header rows; the
            // clicked item's id is passed to the detail screen under the key userDynamicId.
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String userDynamicId = userConcerns.get(i).getId();
                    Intent intent = new Intent(getActivity(), ConcernDetailActivity.class);
                    intent.putExtra("userDynamicId", userDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a request for page pageNo; the dialog stays up until either the success or the error
     * listener runs.
     */
    public void getColConcernFriednds() {
        ((MyTrendActivity) getActivity()).   showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYCOLLECTIONS_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ((MyTrendActivity) getActivity()).hideDialog();
                TypeToken<PageResponse<ConcernItem>> itemTokens = new TypeToken<PageResponse<ConcernItem>>() {
                };
                PageResponse<ConcernItem> collectionsResponse = gson.fromJson(response, itemTokens.getType());
                // Only code "1" counts as success; any other code shows the server's message and
                // leaves the list and the paging state untouched.
                if (collectionsResponse.getCode().equals("1")) {
                    // A response for page 1 starts the list over instead of appending to it.
                    if (pageNo == 1) {
                        userConcerns.clear();
                    }
                    islast = collectionsResponse.getPage().isLastPage();
                    pageNo = collectionsResponse.getPage().getNextPage();
                    userConcerns.addAll(collectionsResponse.getPage().getList());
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
                // Volley calls getParams when it builds the POST body, so this sends the value
                // pageNo holds at that moment.
                map.put("pageNo", pageNo + "");
                map.put("pageSize", "10");
                // Selects which kind of collected item the shared collections endpoint returns;
                // the school tab sends SYSTEMDYNAMIC to the same URL.
                map.put("type", "USERDYNAMIC");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

}
