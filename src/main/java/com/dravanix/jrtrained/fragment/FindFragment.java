/*
 * Shows a grid of the latest system items and a paged list of friends' items, each loaded by a
 * POST request on the base class's shared Volley queue mQueue and parsed with its gson. fillView
 * hides the title's side icons, sets the title, hooks an end-of-list scroll listener and starts
 * both loads. Each success handler refills its backing list, then creates that list's adapter on
 * first use or notifies it afterwards. The friend list pages through pageNo and islast, which the
 * server's reply sets; the scroll listener asks for more only while islast is false. Taps on
 * either list open a detail screen with the tapped item's id.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.find.FindDetailActivity;
import com.dravanix.jrtrained.activity.find.FindListActivity;
import com.dravanix.jrtrained.activity.my.ConcernDetailActivity;
import com.dravanix.jrtrained.adapter.FindNewListAdapter;
import com.dravanix.jrtrained.adapter.FriendNewItemAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.FindNewItem;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.new_find_gv)
    GridView newFindGv;
    @BindView(R.id.all_find_lv)
    ListView allFindLv;
    /**
     * Both adapters stay null until their first successful response; the init methods use that
     * null to choose between creating an adapter and notifying the existing one.
     */
    FriendNewItemAdapter friendNewItemAdapter;
    FindNewListAdapter findNewItemAdapter;
    /**
     * One list object, cleared and refilled but never reassigned, because it is the list handed to
     * the grid adapter and read by position in the grid click handler.
     */
    List<FindNewItem> newItems = new ArrayList<>();
    /**
     * Same single-object rule as newItems; rows are appended page by page and cleared only when a
     * first-page response arrives.
     */
    List<ConcernItem> concernItems = new ArrayList<>();
    /**
     * Starts false; set from the server's last-page flag after each friend response, and while
     * true the scroll listener stops asking for more pages.
     */
    boolean islast;
    /**
     * Page number sent with the next friend request; starts at 1 and is replaced by the server's
     * next-page value after each success, so it is not simply incremented here.
     */
    int pageNo = 1;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_find, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleBackIv.setVisibility(View.GONE);
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("发现");
        allFindLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is tried only when scrolling stops with the final row on screen, e.g.
                // with 10 rows loaded, last visible position 9 equals getCount() - 1 and the next
                // page is requested.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (!islast) {
                            findMyFriendDynamics();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Both requests go out together; their replies may arrive in either order, and each
        // touches only its own list and adapter.
        findLatestSystemDynamics();
        findMyFriendDynamics();
    }

    /**
     * Called after newItems has been refilled; the first call attaches the adapter and the click
     * listener, later calls only tell the grid its data changed.
     */
    private void initNewAdapter() {
        if (findNewItemAdapter == null) {
            findNewItemAdapter = new FindNewListAdapter(getActivity(), newItems);
            newFindGv.setAdapter(findNewItemAdapter);
            newFindGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is used directly as an index into newItems, which holds
                    // because the grid's adapter was built from that same list.
                    String systemDynamicId=newItems.get(position).getId();
                    Intent intent = new Intent(getActivity(),FindDetailActivity.class);
                    intent.putExtra("systemDynamicId",systemDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            findNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same create-or-notify pattern as initNewAdapter, for the friend list and concernItems.
     */
    private void initFriendNewAdapter() {
        if (friendNewItemAdapter == null) {
            friendNewItemAdapter = new FriendNewItemAdapter(getActivity(), concernItems);
            allFindLv.setAdapter(friendNewItemAdapter);
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String userDynamicId=concernItems.get(position).getId();
                    Intent intent = new Intent(getActivity(),ConcernDetailActivity.class);
                    intent.putExtra("userDynamicId",userDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            friendNewItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends no body parameters. A reply code of "1" replaces the grid contents; any other code
     * shows the server's msg in a toast, and a network failure shows the error text.
     */
    public void findLatestSystemDynamics() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDLATESTSYSTEMDYNAMICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                TypeToken<ListResponse<FindNewItem>> itemTokens = new TypeToken<ListResponse<FindNewItem>>() {
                };

                // The TypeToken keeps the generic item type, so gson builds FindNewItem objects
                // instead of plain maps.
                ListResponse<FindNewItem> systemDynamicsResponse = gson.fromJson(response, itemTokens.getType());
                if (systemDynamicsResponse.getCode().equals("1")) {
                    newItems.clear();
                    newItems.addAll(systemDynamicsResponse.getItems());
                    initNewAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), systemDynamicsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        });
        mQueue.add(stringRequest);
    }

    /**
     * Shows a progress dialog on the host before sending, and both the success and error handlers
     * hide it; the casts mean the host activity must be a HomeActivity.
     */
    public void findMyFriendDynamics() {
        ((HomeActivity) getActivity()).showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYFRIENDDYNAMICS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((HomeActivity) getActivity()).hideDialog();
                TypeToken<PageResponse<ConcernItem>> itemTokens = new TypeToken<PageResponse<ConcernItem>>() {
                };

                PageResponse<ConcernItem> friendDynamicsResponse = gson.fromJson(response, itemTokens.getType());
                if (friendDynamicsResponse.getCode().equals("1")) {
                    // A response while pageNo is 1 means a first-page load, so old rows are
                    // dropped and a reload replaces the list rather than appending to it.
                    if (pageNo == 1) {
                        concernItems.clear();
                    }
                    // Both paging values come from the server's page object before the rows are
                    // appended, e.g. a reply with next page 2 and not last page makes the next
                    // scroll-triggered request send pageNo=2.
                    islast = friendDynamicsResponse.getPage().isLastPage();
                    pageNo = friendDynamicsResponse.getPage().getNextPage();
                    concernItems.addAll(friendDynamicsResponse.getPage().getList());
                    initFriendNewAdapter();
                } else {
                    ToastUtils.showToast(getActivity(), friendDynamicsResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((HomeActivity) getActivity()).hideDialog();
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        }) {

            // Volley calls this when it builds the request body, so pageNo is read at send time,
            // not at the moment the request was created; each request asks for 10 rows.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("pageNo", "" + pageNo);
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * Opens the full list screen when new_find_layout is tapped; the binding class routes that tap
     * here.
     */
    @OnClick(R.id.new_find_layout)
    public void onClick() {
        startActivity(new Intent(getActivity(),FindListActivity.class));
    }
}
