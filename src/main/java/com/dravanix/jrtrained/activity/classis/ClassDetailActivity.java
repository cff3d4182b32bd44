/*
 * Plays one video from a course video set and shows its paged comments. fillView reads the set id
 * and episode position from the Intent and posts for the set. Its reply fills the episode grid and
 * course fields, then initGvAdapter picks the episode at that position, which sets courseVideoId
 * before the play-URL and first reply-page requests use it. Reply paging is shared state
 * (pageIndex, islast): scrolling advances it and posting resets it. Picking another episode
 * relaunches this activity with the new position. On pause, a VIP user's progress is posted to two
 * endpoints and saved locally.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.CardinalityAdapter;
import com.dravanix.jrtrained.adapter.RepayAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.CommonVideoView;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourseVideo;
import com.dravanix.jrtrained.model.JsonCourseVideoSet;
import com.dravanix.jrtrained.model.JsonWatchRecord;
import com.dravanix.jrtrained.model.ReplyItem;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级详情
 */
public class ClassDetailActivity extends BaseActivity {
    /**
     * Player started by getVideoPlayUrl; onPause reads its position and duration in milliseconds.
     */
    @BindView(R.id.buffer)
    CommonVideoView mVideoView;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    /**
     * Episode grid, shown and hidden by xuanji_tv; its adapter is built once the set arrives.
     */
    @BindView(R.id.jishu_gv)
    GridView jishuGv;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.xuanji_tv)
    TextView xuanjiTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.comment_iv)
    ImageView commentIv;
    /**
     * Comment input area; comment_iv shows and hides it, and it is hidden again after a non-empty
     * comment is sent.
     */
    @BindView(R.id.commit_layout)
    RelativeLayout commitLayout;
    @BindView(R.id.repay_lv)
    MyListView repayLv;
    @BindView(R.id.commit_bt)
    Button commitBt;
    @BindView(R.id.xueguo_tv)
    TextView xueguoTv;
    @BindView(R.id.class_des_tv)
    TextView classDesTv;
    @BindView(R.id.class_laoshi_tv)
    TextView classLaoshiTv;
    /**
     * Hidden while the video is fullscreen.
     */
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    /**
     * Index into jsonCourseVideos of the episode shown; it comes from the Intent and defaults to
     * 0.
     */
    private int position = 0;
    /**
     * The first request sends the Intent value; the id the server returns then overwrites it, and
     * the collection and time-point requests send that id.
     */
    private String videoId;//课程视频集id
    /**
     * Set by initGvAdapter from the chosen episode; the play-URL, reply, comment and
     * watch-statistics requests read it, so they must run after that.
     */
    private String courseVideoId;//课程视频id
    /**
     * Backing list held by RepayAdapter; it is changed in place and the adapter is then notified.
     */
    private List<ReplyItem> replyItems = new ArrayList<>();
    private RepayAdapter repayAdapter;//回复适配器
    /**
     * Page to request next; 1 means restart, which clears replyItems when that page arrives. After
     * each page it holds the server's next page number.
     */
    private int pageIndex;
    /**
     * True once the server reports the last reply page; this stops loading on scroll.
     */
    boolean islast;
    List<JsonCourseVideo> jsonCourseVideos;
    JsonCourseVideoSet jsonCourseVideoSet;
    /**
     * Watch duration in whole minutes, computed in onPause, never below 1.
     */
    private long length;
    /**
     * "1" when playback stopped within the last 10 seconds, otherwise "0"; set in onPause.
     */
    private String status;
    /**
     * Playback position in whole minutes as text, set in onPause.
     */
    private String timePoint;
    /**
     * Set when the activity object is created; onPause measures watch time from it and stores it
     * as the record's watch time.
     */
    private Date startDate = new Date();
    private String videoName;
    private String courseName;
    private String path;
    private String courseCategoryId;
    private String courseId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_class_detail);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Read before getCourseVideoSet, whose parameters send it.
        videoId = intent.getStringExtra("videoId");
        position = intent.getIntExtra("position", 0);
        titleTitleTv.setText("课程详情");
        repayLv.setFocusable(false);
        // Loads the next reply page only when scrolling stops with the last row visible and islast
        // is false. For example, with 10 rows loaded the last visible position must be 9.
        repayLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (!islast) {
                            findVideoReply();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        // Starts the chain: the set reply leads to initGvAdapter, which requests the play URL and
        // the first reply page.
        getCourseVideoSet();
        // In fullscreen the title area is hidden so the video fills the screen; it comes back when
        // fullscreen ends.
        mVideoView.setmScreeChangeLister(new CommonVideoView.ScreeChangeLister() {
            @Override
            public void isFull(boolean isfull) {
                topLayout.setVisibility(isfull ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Handles taps on the bound title and footer views; the grid and the comment area only switch
     * visibility.
     */
    @OnClick({R.id.title_back_iv, R.id.commit_bt, R.id.comment_iv, R.id.collect_iv, R.id.xuanji_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.xuanji_tv:
                if (jishuGv.getVisibility() == View.GONE) {
                    jishuGv.setVisibility(View.VISIBLE);
                } else {
                    jishuGv.setVisibility(View.GONE);
                }
                break;
            case R.id.collect_iv:
                colChange();
                break;
            case R.id.comment_iv:
                if (commitLayout.getVisibility() == View.GONE) {
                    commitLayout.setVisibility(View.VISIBLE);
                } else {
                    commitLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.commit_bt:
                // Input made only of whitespace counts as empty and is rejected before any
                // request.
                String msg = msgEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(this, "请填写评论信息");
                } else {
                    // The input area is hidden at once, before the server replies; the list
                    // refreshes only if the post succeeds.
                    addVideoReply(msg);
                    commitLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Creates and binds the adapter on the first reply page; later calls only notify it, since it
     * already holds replyItems.
     */
    private void initAdapter() {
        if (repayAdapter == null) {
            repayAdapter = new RepayAdapter(ClassDetailActivity.this, replyItems);
            repayLv.setAdapter(repayAdapter);
        } else {
            repayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called only once the set's video list is known to be non-empty; position must be a valid
     * index into it.
     */
    private void initGvAdapter() {
        CardinalityAdapter cardinalityAdapter = new CardinalityAdapter(ClassDetailActivity.this, jsonCourseVideos);
        jishuGv.setAdapter(cardinalityAdapter);
        // Choosing an episode restarts this screen with the clicked index and the same set id,
        // then finishes the current one, so startDate and reply paging start over.
        jishuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassDetailActivity.this, ClassDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("videoId", videoId);
                startActivity(intent);
                finish();
            }
        });
        // Uses the position field from the Intent, not the click parameter.
        JsonCourseVideo jsonCourseVideo = jsonCourseVideos.get(position);
        courseVideoId = jsonCourseVideo.getId();
        xueguoTv.setText(jsonCourseVideo.getLearnedPeopleCount() + "人学过");
        classDesTv.setText(jsonCourseVideo.getDescription());
        // Both requests read courseVideoId, so it is set first; pageIndex 1 makes the first reply
        // page replace any items held.
        getVideoPlayUrl();
        pageIndex = 1;
        findVideoReply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports progress only for VIP users who have a set id and have played past the start.
        if (CommonUtils.getUserInfo().isVip() && !TextUtils.isEmpty(videoId) && mVideoView.getCurrentPosition() > 0) {
            // Integer minutes: 754000 ms gives "12".
            timePoint = "" + (mVideoView.getCurrentPosition() / 60000);
            // Counts as finished within 10 seconds of the end. With a duration of 1800000 ms, any
            // position above 1790000 gives "1".
            status = (mVideoView.getCurrentPosition() > mVideoView.getDuration() - 10000) ? "1" : "0";
            // Elapsed minutes since startDate, rounded down: 30 seconds gives 0, which the next
            // line raises to 1, while 150000 ms gives 2.
            length = (new Date().getTime() - startDate.getTime()) / 60000;
            length = length == 0 ? 1 : length;
            // Both posts read the fields just set, so they must come after them.
            addUserWatchVideoTimeStatistics();
            setVideoTimePoint();
            JsonWatchRecord jsonWatchRecord = new JsonWatchRecord();
            jsonWatchRecord.setWatchTime("" + startDate.getTime());
            jsonWatchRecord.setCategoryId(courseCategoryId);
            jsonWatchRecord.setTime(length);
            jsonWatchRecord.setCourseName(courseName);
            jsonWatchRecord.setVideoName(videoName);
            // A failed local save is only logged, and the pause goes on.
            try {
                BaseApplication.db.save(jsonWatchRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*******************************
     * 网络请求块
     ************************************/
    public void getCourseVideoSet() {
        // The success branch or errorListener hides this dialog.
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETCOURSEVIDEOSET_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<EntityResponse<JsonCourseVideoSet>> itemTokens = new TypeToken<EntityResponse<JsonCourseVideoSet>>() {
                        };
                        EntityResponse<JsonCourseVideoSet> courseVideoSetResponse = gson.fromJson(response,
                                itemTokens.getType());
                        // Code "1" marks success for each endpoint here; any other code shows the
                        // server message.
                        if (courseVideoSetResponse.getCode().equals("1")) {
                            jsonCourseVideoSet = courseVideoSetResponse.getObject();
                            // Replaces the Intent's set id with the server's.
                            videoId = jsonCourseVideoSet.getId();
                            courseId = jsonCourseVideoSet.getCourseId();
                            courseName = jsonCourseVideoSet.getCourseName();
                            videoName = jsonCourseVideoSet.getName();
                            courseCategoryId = jsonCourseVideoSet.getCourseCategoryId();
                            jsonCourseVideos = jsonCourseVideoSet.getVideoList();
                            // An empty or missing list closes the screen, since initGvAdapter
                            // needs an item at position.
                            if (jsonCourseVideos != null && !jsonCourseVideos.isEmpty()) {
                                initGvAdapter();
                                collectIv.setImageResource(jsonCourseVideoSet.isHasCollect() ? R.drawable.collected_icon : R.drawable.uncollect_icon);
                                classLaoshiTv.setText(jsonCourseVideoSet.getTeacherName());
                            } else {
                                ToastUtils.showToast(ClassDetailActivity.this, "该课程尚未上传视频");
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(ClassDetailActivity.this, courseVideoSetResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // Volley calls getParams when it builds the body, so this sends whatever videoId
                // holds at that moment.
                map.put("courseVideoSetId", videoId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Fetches one page of 10 replies for courseVideoId at pageIndex; it serves the first load,
     * scroll paging and the refresh after posting.
     */
    public void findVideoReply() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDVIDEOREPLY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<PageResponse<ReplyItem>> itemTokens = new TypeToken<PageResponse<ReplyItem>>() {
                        };
                        PageResponse<ReplyItem> repliesResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (repliesResponse.getCode().equals("1")) {
                            // Page 1 replaces the list rather than appending, so a refresh after
                            // posting does not repeat replies.
                            if (pageIndex == 1) {
                                replyItems.clear();
                            }
                            islast = repliesResponse.getPage().isLastPage();
                            // The server's next page number is kept for the next request triggered
                            // by scrolling.
                            pageIndex = repliesResponse.getPage().getNextPage();
                            replyItems.addAll(repliesResponse.getPage().getList());
                            initAdapter();
                        } else {
                            ToastUtils.showToast(ClassDetailActivity.this, repliesResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("videoId", courseVideoId);
                map.put("pageIndex", "" + pageIndex);
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Fetches the play URL for courseVideoId and starts playback when the network setting allows
     * it.
     */
    public void getVideoPlayUrl() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETVIDEOPLAYURL_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> playUrlResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (playUrlResponse.getCode().equals("1")) {
                            path = playUrlResponse.getObject();
                            // If the user allows video only on Wi-Fi and the device is not on
                            // Wi-Fi, playback is refused, though path is still stored.
                            if (CommonUtils.isOnlyWifi(ClassDetailActivity.this) && !CommonUtils.isWifi(ClassDetailActivity.this)) {
                                ToastUtils.showToast(ClassDetailActivity.this, "您当前非WIFI环境，无法观看视频");
                            } else {
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtils.showToast(ClassDetailActivity.this, "资源不存在!");
                                } else {
                                    
                                    // Errors from starting playback are only logged.
                                    try {
                                        mVideoView.requestFocus();
                                        mVideoView.start(path);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(ClassDetailActivity.this, playUrlResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", CommonUtils.getUserId());
                map.put("courseVideoId", courseVideoId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Posts a comment on courseVideoId; on success it reloads replies from page 1 so the new one
     * appears.
     */
    public void addVideoReply(final String content) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDVIDEOREPLY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> replyResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (replyResponse.getCode().equals("1")) {
                            pageIndex = 1;
                            findVideoReply();
                        } else {
                            ToastUtils.showToast(ClassDetailActivity.this, replyResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("videoId", courseVideoId);
                map.put("content", content);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Sends watch minutes for courseVideoId together with the category id; a failure only shows a
     * toast.
     */
    public void addUserWatchVideoTimeStatistics() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDUSERWATCHVIDEOTIMESTATISTICS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> watchTimeResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (!watchTimeResponse.getCode().equals("1")) {
                            ToastUtils.showToast(ClassDetailActivity.this, watchTimeResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("videoId", courseVideoId);
                map.put("length", "" + length);
                map.put("courseCategoryId", courseCategoryId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Sends the resume point and finished flag under the set id and course id, not under
     * courseVideoId.
     */
    public void setVideoTimePoint() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.SETVIDEOTIMEPOINT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> timePointResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (!timePointResponse.getCode().equals("1")) {
                            ToastUtils.showToast(ClassDetailActivity.this, timePointResponse.getMsg());
                        }
                    }
                }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", CommonUtils.getUserId());
                map.put("videoId", videoId);
                map.put("courseId", courseId);
                map.put("timePoint", timePoint);
                map.put("status", status);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * Toggles the set's collection on the server with type COURSE; the icon changes only after a
     * success code.
     */
    public void colChange() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDORDELETECOLLECTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> collectResponse = gson.fromJson(response,
                                itemTokens.getType());
                        if (collectResponse.getCode().equals("1")) {
                            // The local flag is inverted rather than read from the reply, then the
                            // icon is redrawn from it.
                            jsonCourseVideoSet.setHasCollect(!jsonCourseVideoSet.isHasCollect());
                            collectIv.setImageResource(jsonCourseVideoSet.isHasCollect() ? R.drawable.collected_icon : R.drawable.uncollect_icon);
                        } else {
                            ToastUtils.showToast(ClassDetailActivity.this, collectResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            // Unlike errorListener, this one does not call hideDialog; colChange shows no dialog.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(ClassDetailActivity.this, volleyError.getLocalizedMessage());
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("objectId", videoId);
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("type", "COURSE");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Shared by the other requests; it hides the dialog that getCourseVideoSet and getVideoPlayUrl
     * show. As a field initializer it is set when the object is built, before fillView sends
     * anything.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            hideDialog();
            ToastUtils.showToast(ClassDetailActivity.this, error.getLocalizedMessage());
        }
    };
}
