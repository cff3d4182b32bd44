/*
 * Shows one dynamic item, identified by the intent extra "systemDynamicId": its image, title,
 * subtitle, HTML body in a WebView, counts, time and collected state, with a paged list of replies
 * below. fillView starts with getSystemDynamic, which fills the header and the first reply page.
 * getRepays appends further pages when the reply list is scrolled to its end. colChange and repay
 * post a change and, on success, reset pageNo to 1 and call getSystemDynamic again so the header
 * and replies are redrawn. pageNo, islast and replyItems are shared by all these response
 * handlers, and each request goes through mQueue.
 */
package com.dravanix.jrtrained.activity.find;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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
import com.dravanix.jrtrained.model.FindNewItem;
import com.dravanix.jrtrained.model.ReplyItem;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FindDetailActivity extends BaseActivity {


    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.item_iv)
    SquareImageView itemIv;
    @BindView(R.id.item_title_tv)
    TextView itemTitleTv;
    @BindView(R.id.item_content_tv)
    TextView itemContentTv;
    @BindView(R.id.item_time_tv)
    TextView itemTimeTv;
    @BindView(R.id.repay_lv)
    MyListView repayLv;
    @BindView(R.id.wv)
    WebView wv;

    /**
     * Created by initAdapter after the first successful load and reused after that.
     */
    RepayAdapter repayAdapter;


    /**
     * Reply rows behind the adapter; a response that arrives while pageNo is 1 clears them, and
     * any other response appends to them.
     */
    List<ReplyItem> replyItems = new ArrayList<>();

    /**
     * Reply page the next getRepays request asks for. It starts at 1 and is replaced by the
     * server's nextPage after each reply page is read; e.g. if the header load returns nextPage 2,
     * a scroll to the bottom then requests pageNo=2 with pageSize 10.
     */
    int pageNo = 1;
    @BindView(R.id.item_funnum_tv)
    TextView itemFunnumTv;
    @BindView(R.id.item_comment_num_tv)
    TextView itemCommentNumTv;
    /**
     * Becomes true once the server reports the last reply page, so the scroll listener stops
     * asking for more.
     */
    boolean islast;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.commit_layout)
    RelativeLayout commitLayout;
    @BindView(R.id.commit_bt)
    Button commitBt;
    /**
     * Id of the shown dynamic, read from the intent in fillView and sent with every request.
     */
    private String systemDynamicId;
    protected DisplayImageOptions mOptions;

    /**
     * Trimmed reply text, captured on the commit click and read later by repay's request
     * parameters.
     */
    private String msg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_finddetail);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("动态详情");
        repayLv.setFocusable(false);

        systemDynamicId = getIntent().getStringExtra("systemDynamicId");

        // Display options for the header image: RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888, images are cached in memory and on disc, and one placeholder covers the
        // empty, failed and loading states.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_image_h) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_image_h) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.default_image_h) // 设置图片在下载期间显示的图片
                .cacheInMemory(true)
                .build();

        repayLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next reply page only when scrolling has stopped, the final row is
                // visible and the server has not marked the last page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && !islast) {
                    getRepays();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        // The header and the first reply page come from this one request; pageNo is still 1 here,
        // so its handler clears replyItems first.
        getSystemDynamic();
    }

    /**
     * Creates the adapter once over replyItems; later calls only notify it, because the list is
     * cleared and appended in place rather than replaced.
     */
    private void initAdapter() {
        if (repayAdapter == null) {
            repayAdapter = new RepayAdapter(this, replyItems);
            repayLv.setAdapter(repayAdapter);
        } else {
            repayAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.title_back_iv, R.id.item_comment_num_tv, R.id.commit_bt, R.id.item_funnum_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_bt:
                // Kept in a field because repay reads it when it builds its parameters; input that
                // is blank after trimming shows a toast and sends nothing.
                msg = msgEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this, "请输入你的回复");
                    return;
                }
                // The input panel is hidden before the request is sent; on success the screen
                // reloads, and on failure only a toast appears.
                commitLayout.setVisibility(View.GONE);
                repay();
                break;
            case R.id.item_funnum_tv:
                colChange();
                break;
            case R.id.item_comment_num_tv:
                // Tapping the reply count shows or hides the reply input panel.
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
     * setCompoundDrawables draws with whatever bounds the drawable already has, so they are set to
     * its minimum size first; without this the icon has zero size. The icon is placed to the left
     * of the collection count.
     */
    private void setColIv(int Rid) {
        Drawable drawable = getResources().getDrawable(Rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemFunnumTv.setCompoundDrawables(drawable, null, null, null);
    }

    public void colChange() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDORDELETECOLLECTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> collectResponse = gson.fromJson(response, itemTokens.getType());
                // Code "1" means the toggle succeeded; the screen then reloads from reply page 1
                // so the count and the icon show the new state.
                if (collectResponse.getCode().equals("1")) {
                    pageNo = 1;
                    getSystemDynamic();
                } else {
                    ToastUtils.showToast(FindDetailActivity.this, collectResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtils.showToast(FindDetailActivity.this, error.getLocalizedMessage());
            }
        }) {
            // Body parameters name the dynamic, the user's login token and the object type being
            // collected or uncollected.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("objectId", systemDynamicId);
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("type", "SYSTEMDYNAMIC");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    public void getRepays() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDSYSTEMDYNAMICREPLYS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                TypeToken<PageResponse<ReplyItem>> itemTokens = new TypeToken<PageResponse<ReplyItem>>() {
                };
                PageResponse<ReplyItem> repliesResponse = gson.fromJson(response, itemTokens.getType());
                // On success, a response for page 1 replaces the list and later pages are
                // appended; islast and pageNo come from the page info.
                if (repliesResponse.getCode().equals("1")) {
                    if (pageNo == 1) {
                        replyItems.clear();
                    }
                    islast = repliesResponse.getPage().isLastPage();
                    pageNo = repliesResponse.getPage().getNextPage();
                    replyItems.addAll(repliesResponse.getPage().getList());
                    initAdapter();
                } else {
                    ToastUtils.showToast(FindDetailActivity.this, repliesResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtils.showToast(FindDetailActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("systemDynamicId", systemDynamicId);
                // Requests the page named by pageNo, with 10 rows per page.
                map.put("pageNo", "" + pageNo);
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    public void getSystemDynamic() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETSYSTEMDYNAMIC_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                TypeToken<EntityResponse<FindNewItem>> itemTokens = new TypeToken<EntityResponse<FindNewItem>>() {
                };
                EntityResponse<FindNewItem> dynamicResponse = gson.fromJson(response, itemTokens.getType());
                if (dynamicResponse.getCode().equals("1")) {
                    FindNewItem findNewItem = dynamicResponse.getObject();
                    ImageLoader.getInstance()
                            .displayImage(findNewItem.getImageUrl(), itemIv, mOptions);
                    itemTitleTv.setText(findNewItem.getTitle());
                    itemContentTv.setText(findNewItem.getSubTitle());
                    // The body HTML is first rewritten by getNewContent so images fit the WebView
                    // width, then loaded as UTF-8 text/html.
                    wv.loadDataWithBaseURL("", getNewContent(findNewItem.getContent()), "text/html", "UTF-8", null);
                    itemCommentNumTv.setText(findNewItem.getReplyCount() + "");
                    itemFunnumTv.setText(findNewItem.getCollectionCount() + "");
                    // getTimeAt is treated as epoch milliseconds and formatted in the device's
                    // default time zone.
                    itemTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(findNewItem.getTimeAt())));
                    // The icon shows whether the current user has collected this dynamic.
                    setColIv(findNewItem.isHasCollect() ? R.drawable.dianzan_ed : R.drawable.dianzan_un);
                    // The embedded first reply page is handled as in getRepays. The first call
                    // from fillView starts at pageNo 1, and colChange and repay reset it to 1
                    // first, so old replies are cleared rather than duplicated.
                    if (pageNo == 1) {
                        replyItems.clear();
                    }
                    islast = findNewItem.getReplyPage().isLastPage();
                    pageNo = findNewItem.getReplyPage().getNextPage();
                    replyItems.addAll(findNewItem.getReplyPage().getList());
                    initAdapter();
                } else {
                    ToastUtils.showToast(FindDetailActivity.this, dynamicResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtils.showToast(FindDetailActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // No pageNo is sent here, so the embedded reply page does not depend on the
                // current pageNo.
                map.put("systemDynamicId", systemDynamicId);
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Parses the HTML with Jsoup, which wraps a fragment in a full html/head/body document. It
     * sets every img to width 100% and height auto so pictures scale to the view's width and keep
     * their aspect ratio, then returns the whole document as text.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    public void repay() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDSYSTEMDYNAMICREPLY_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> replyResponse = gson.fromJson(response, itemTokens.getType());
                // After a successful post the screen reloads from reply page 1, so the new reply
                // appears in the refreshed list.
                if (replyResponse.getCode().equals("1")) {
                    pageNo = 1;
                    getSystemDynamic();
                    //刷新评论列表
                } else {
                    ToastUtils.showToast(FindDetailActivity.this, replyResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                ToastUtils.showToast(FindDetailActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sends the token, the dynamic id and the text captured in onClick.
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("systemDynamicId", systemDynamicId);
                map.put("content", msg);

                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
