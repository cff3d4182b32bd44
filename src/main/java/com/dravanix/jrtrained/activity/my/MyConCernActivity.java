/*
 * Lists the signed-in user's posts page by page in a swipe list where each row reveals a delete
 * button. findMyDynamics fetches the page in pageNo, ten rows at a time, and on success stores the
 * server's next page number and last-page flag and appends rows to userConcerns, the list the
 * ConcernAdapter shares; a reply for page 1 first empties the list. onResume and a successful
 * delete reset pageNo to 1 and reload, while scrolling to the bottom loads the following page
 * until islast is set. Tapping a row opens ConcernDetailActivity with its id, and the right title
 * icon opens CreateConcernActivity.
 */
package com.dravanix.jrtrained.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.dravanix.jrtrained.adapter.ConcernAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenu;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuCreator;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuItem;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuListView;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConCernActivity extends BaseActivity {
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.list_lv)
    SwipeMenuListView allFindLv;

    /**
     * The one list handed to ConcernAdapter; it is cleared and appended in place, never replaced,
     * so notifyDataSetChanged sees the changes.
     */
    private List<ConcernItem> userConcerns = new ArrayList<>();
    ConcernAdapter concernAdapter;
    /**
     * Page number sent with the next request; it is overwritten by the server's nextPage after
     * each success, and a value of 1 makes the next reply clear the list first.
     */
    int pageNo = 1;
    /**
     * Starts false so scrolling can load more; set from the server's isLastPage after every
     * successful load.
     */
    boolean islast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_list);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleTitleTv.setText("我的动态");
        // Each row gets a single menu item, so the delete button arrives as index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.remove_icon);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        allFindLv.setMenuCreator(creator);
        allFindLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes userConcerns directly, since the adapter's rows are that same
                // list.
                ConcernItem item = userConcerns.get(position);
                switch (index) {
                    case 0:
                        // delete
                        showDialog("");
                        deleteConcernItem(item.getId());
                        break;

                }
            }
        });
        // set SwipeListener
        allFindLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        allFindLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is loaded only once scrolling stops with the last row visible.
                if (scrollState == SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view
                                .getCount() - 1) {
                    // Once the server reports the last page, reaching the bottom sends no further
                    // request.
                    if (!islast) {
                        findMyDynamics();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Converts dp to whole pixels with the screen's display metrics; at density 2.0, 90 dp gives
     * 180 px, and any fraction is cut off by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example after coming back from posting, from page 1.
        pageNo = 1;
        findMyDynamics();
    }

    /**
     * 删除
     *
     * @param userDynamicId
     */
    public void deleteConcernItem(final String userDynamicId) {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.DELETEDYNAMIC_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Type itemTokens = new TypeToken<EntityResponse<String>>() {
                        }.getType();
                        EntityResponse<String> deleteResponse = gson.fromJson(response, itemTokens);
                        // Only code "1" is a successful delete; otherwise the server's msg is
                        // shown and the list is left as it is.
                        if (deleteResponse.getCode().equals("1")) {
                            ToastUtils.showToast(MyConCernActivity.this, "删除成功");
                            // Reloads after a delete from page 1, so the deleted row goes.
                            pageNo = 1;
                            findMyDynamics();
                        } else {
                            ToastUtils.showToast(MyConCernActivity.this, deleteResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(MyConCernActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("userDynamicId", userDynamicId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 请求列表数据
     */
    public void findMyDynamics() {
        // Shows no loading dialog, unlike deleteConcernItem; on a network error only a toast
        // appears and pageNo is unchanged, so the same page is requested next time.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDMYDYNAMICS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type itemTokens = new TypeToken<PageResponse<ConcernItem>>() {
                        }.getType();
                        PageResponse<ConcernItem> dynamicsResponse = gson.fromJson(response, itemTokens);
                        if (dynamicsResponse.getCode().equals("1")) {
                            // Must be checked before pageNo is overwritten below: a reply to page
                            // 1 empties the list, so after a reload the old rows are dropped and
                            // pageNo becomes the server's next page, say 2.
                            if (pageNo == 1) {
                                userConcerns.clear();
                            }
                            islast = dynamicsResponse.getPage().isLastPage();
                            pageNo = dynamicsResponse.getPage().getNextPage();
                            // Rows are appended only after the paging state is stored, then the
                            // adapter is created or refreshed.
                            userConcerns.addAll(dynamicsResponse.getPage().getList());
                            initNewAdapter();
                        } else {
                            ToastUtils.showToast(MyConCernActivity.this, dynamicsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(MyConCernActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // pageNo is read when Volley builds the body, not when findMyDynamics is called,
                // and pageSize is fixed at 10.
                map.put("pageNo", pageNo + "");
                map.put("pageSize", 10 + "");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 适配器
     */
    public void initNewAdapter() {
        // The adapter and the row click listener are set up once, on the first successful load;
        // later loads only notify the adapter.
        if (concernAdapter == null) {
            concernAdapter = new ConcernAdapter(this, userConcerns);
            allFindLv.setAdapter(concernAdapter);
            allFindLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped row's id as the userDynamicId extra to the detail screen.
                    String userDynamicId= userConcerns.get(position).getId();
                    Intent intent=new Intent(MyConCernActivity.this,ConcernDetailActivity.class);
                    intent.putExtra("userDynamicId",userDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            concernAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.title_back_iv, R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_iv:
                // Opens the post screen without waiting for a result; the list refreshes through
                // onResume when the user comes back.
                startActivity(new Intent(this, CreateConcernActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
