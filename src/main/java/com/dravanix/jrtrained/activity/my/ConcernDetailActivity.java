/*
 * Shows one user dynamic, chosen by the "userDynamicId" intent extra: its image, text, reply and
 * collection counts, time, nickname, collected icon and a paged reply list. fillView reads the id
 * and calls getUserDynamic, which fills the header and the first reply page embedded in the
 * response. Scrolling the list to its end then calls getRepays for each later page. Both loaders
 * share replyItems, pageNo and islast: pageNo is the next page to ask for, and a value of 1 means
 * the list is replaced rather than appended to. colChange and repay post a change, then set pageNo
 * to 1 and call getUserDynamic so the whole screen reloads.
 */
package com.dravanix.jrtrained.activity.my;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dravanix.jrtrained.adapter.RepayAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.custormview.SquareImageView;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.ReplyItem;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConcernDetailActivity extends BaseActivity {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.item_iv)
    SquareImageView itemIv;
    @BindView(R.id.item_content_tv)
    TextView itemContentTv;
    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @BindView(R.id.repay_lv)
    MyListView repayLv;

    protected DisplayImageOptions mOptions;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.commit_layout)
    RelativeLayout commitLayout;
    @BindView(R.id.commit_bt)
    Button commitBt;
    @BindView(R.id.nikename_tv)
    TextView nikenameTv;
    @BindView(R.id.item_comment_num_tv)
    TextView itemCommentNumTv;
    @BindView(R.id.item_funnum_tv)
    TextView itemFunnumTv;
    /**
     * Read once in fillView and sent with every request. Every request builds its body from this
     * field, so it must be set before the first call to getUserDynamic.
     */
    private String userDynamicId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_concerndetail);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("动态详情");
        repayLv.setFocusable(false);
        // This line has to run before getUserDynamic at the end of fillView, because getParams
        // reads userDynamicId when Volley builds the request.
        userDynamicId = getIntent().getStringExtra("userDynamicId");
        // RGB_565 stores each pixel in two bytes rather than four. The same placeholder drawable
        // appears while an image loads, when the URL is empty and when loading fails.
        mOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).showImageForEmptyUri(R.drawable.default_image_h)
                .showImageOnFail(R.drawable.default_image_h)
                .showImageOnLoading(R.drawable.default_image_h).cacheInMemory(true).build();
        // Asks for the next page only when scrolling has stopped and the last row is showing. For
        // example, with 10 replies getCount is 10, so the request fires when
        // getLastVisiblePosition reaches 9.
        repayLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // islast comes from the most recent page response; once the server reports the
                    // last page, reaching the bottom no longer sends a request.
                    if (!islast) {
                        getRepays();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
        getUserDynamic();
    }

    /**
     * Backing list for the reply adapter. It is only cleared and appended to, never replaced, so
     * the adapter made in initAdapter keeps showing it.
     */
    List<ReplyItem> replyItems = new ArrayList<>();
    RepayAdapter repayAdapter;
    boolean islast;
    /**
     * Starts at 1 so the first getUserDynamic replaces the list. Each successful page response
     * overwrites it with that page's nextPage.
     */
    int pageNo = 1;

    /**
     * Creates the adapter on the first data arrival and only notifies it afterward. This works
     * because replyItems is changed in place.
     */
    private void initAdapter() {
        if (repayAdapter == null) {
            repayAdapter = new RepayAdapter(this, replyItems);
            repayLv.setAdapter(repayAdapter);
        } else {
            repayAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({
            R.id.title_back_iv, R.id.item_comment_num_tv, R.id.item_funnum_tv, R.id.commit_bt
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_bt:
                // The trimmed text is kept in a field because repay's getParams reads it later,
                // when Volley builds the POST body. If only spaces were typed, the text trims to
                // empty and nothing is sent.
                msg = msgEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this, "请输入你的回复");
                    return;
                }
                // The reply box is hidden before sending, but the typed text stays in msgEt.
                commitLayout.setVisibility(View.GONE);
                repay();

                break;
            case R.id.item_funnum_tv:
                colChange();
                break;
            case R.id.item_comment_num_tv:
                // A tap on the comment count toggles the reply box between shown and hidden.
                if (commitLayout.getVisibility() == View.GONE) {
                    commitLayout.setVisibility(View.VISIBLE);
                } else {
                    commitLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    /**
     * Posts the same collection request (type USERDYNAMIC) whether or not the post is already
     * collected. Afterward the reloaded hasCollect value and count decide what the screen shows.
     */
    public void colChange() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.ADDORDELETECOLLECTION_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Type itemTokens = new TypeToken<EntityResponse<String>>() {
                        }.getType();
                        EntityResponse<String> collectResponse = gson.fromJson(response,
                                itemTokens);
                        // A code of "1" means success. Any other code shows the server's msg and
                        // leaves the screen unchanged.
                        if (collectResponse.getCode().equals("1")) {
                            // The reset to page 1 makes getUserDynamic replace the reply list
                            // instead of adding the first page a second time.
                            pageNo = 1;
                            getUserDynamic();
                        } else {
                            ToastUtils.showToast(ConcernDetailActivity.this,
                                    collectResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        ToastUtils.showToast(ConcernDetailActivity.this, error.getLocalizedMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("objectId", userDynamicId);
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("type", "USERDYNAMIC");
                return map;
            }

        };

        mQueue.add(stringRequest);
    }

    /**
     * Loads reply page pageNo, 10 per page, and appends it. For example, if the detail load left
     * pageNo at 2, this requests page 2, adds up to 10 rows and sets pageNo to that page's
     * nextPage.
     */
    public void getRepays() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.FINDUSERDYNAMICREPLYS_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Type itemTokens = new TypeToken<PageResponse<ReplyItem>>() {
                        }.getType();
                        PageResponse<ReplyItem> repliesResponse = gson.fromJson(response,
                                itemTokens);
                        if (repliesResponse.getCode().equals("1")) {
                            // This branch only runs when a page-1 reload comes through this path;
                            // later pages keep the rows already loaded.
                            if (pageNo == 1) {
                                replyItems.clear();
                            }
                            // islast and pageNo are updated before the next scroll can fire,
                            // because the next request reads pageNo in getParams.
                            islast = repliesResponse.getPage().isLastPage();
                            pageNo = repliesResponse.getPage().getNextPage();
                            replyItems.addAll(repliesResponse.getPage().getList());
                            initAdapter();
                        } else {
                            ToastUtils.showToast(ConcernDetailActivity.this,
                                    repliesResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        ToastUtils.showToast(ConcernDetailActivity.this, error.getLocalizedMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("userDynamicId", userDynamicId);
                map.put("pageNo", pageNo + "");
                // The page size is fixed at 10 and sent as a string, as are all form parameters.
                map.put("pageSize", 10 + "");
                return map;
            }

        };

        mQueue.add(stringRequest);
    }

    /**
     * Fetches the dynamic with the login token, so the response can say whether this user has
     * collected it, and fills every header view from it.
     */
    public void getUserDynamic() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.GETUSERDYNAMIC_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Type itemTokens = new TypeToken<EntityResponse<ConcernItem>>() {
                        }.getType();
                        EntityResponse<ConcernItem> dynamicResponse = gson.fromJson(
                                response, itemTokens);
                        if (dynamicResponse.getCode().equals("1")) {
                            ConcernItem concernItem = dynamicResponse.getObject();
                            ImageLoader.getInstance().displayImage(concernItem.getImageUrl(),
                                    itemIv, mOptions);
                            itemContentTv.setText(concernItem.getContent());
                            itemCommentNumTv.setText(concernItem.getReplyCount() + "");
                            itemFunnumTv.setText(concernItem.getCollectionCount() + "");
                            // getTimeAt is read as milliseconds since the epoch and formatted in
                            // the device's default time zone.
                            itemTimeTv.setText(
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                                            concernItem.getTimeAt())));
                            nikenameTv.setText(concernItem.getNickName());
                            // The collected flag picks the filled or the empty icon. setColIv puts
                            // that icon to the left of the count.
                            setColIv(concernItem.isHasCollect() ? R.drawable.dianzan_ed
                                    : R.drawable.dianzan_un);
                            // pageNo is 1 on the first load and after the reset in colChange or
                            // repay, so the embedded first page replaces the old rows.
                            if (pageNo == 1) {
                                replyItems.clear();
                            }
                            islast = concernItem.getReplyPage().isLastPage();
                            // After this, pageNo points past the embedded page, so the first
                            // scroll-triggered getRepays continues from the next page.
                            pageNo = concernItem.getReplyPage().getNextPage();
                            replyItems.addAll(concernItem.getReplyPage().getList());
                            initAdapter();
                        } else {
                            ToastUtils.showToast(ConcernDetailActivity.this,
                                    dynamicResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        ToastUtils.showToast(ConcernDetailActivity.this, error.getLocalizedMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("userDynamicId", userDynamicId);
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }

        };

        mQueue.add(stringRequest);
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set first,
     * to the drawable's minimum size. Without them the icon would take no space.
     */
    private void setColIv(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemFunnumTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The reply text captured by the commit click and read by repay's getParams.
     */
    private String msg;

    /**
     * Posts msg as a reply to this dynamic. On success it resets pageNo to 1 and reloads, so the
     * new reply and the updated count show up.
     */
    public void repay() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.ADDDYNAMICREPLY_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();

                        Type itemTokens = new TypeToken<EntityResponse<String>>() {
                        }.getType();
                        EntityResponse<String> replyResponse = gson.fromJson(response,
                                itemTokens);
                        if (replyResponse.getCode().equals("1")) {
                            pageNo = 1;
                            getUserDynamic();
                        } else {
                            ToastUtils.showToast(ConcernDetailActivity.this,
                                    replyResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        ToastUtils.showToast(ConcernDetailActivity.this, error.getLocalizedMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The login token identifies the replying user; userDynamicId picks the post being
                // answered.
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("userDynamicId", userDynamicId);
                map.put("content", msg);
                return map;
            }

        };

        mQueue.add(stringRequest);
    }
}
