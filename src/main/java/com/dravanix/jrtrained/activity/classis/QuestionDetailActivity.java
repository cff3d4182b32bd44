/*
 * Shows a course's answering screen: fillView reads the serialized course from the intent, fills
 * the header texts, image and completion bar, then loads the course's paper list. Two tabs share
 * one list view. onClick moves the underline views, sets the index field (0 for papers, 1 for
 * wrong history) and sends the matching POST request. Each response listener checks index before
 * calling initAdapter, which builds a fresh adapter and sends item clicks to QuestionItemActivity
 * or QuestionWrongActivity. Both requests send the login token and the courseId kept by fillView,
 * so fillView must run before either.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.dravanix.jrtrained.adapter.QuestionAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourse;
import com.dravanix.jrtrained.model.JsonExamination;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要答题界面
 */

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.class_name_tv)
    TextView classNameTv;
    @BindView(R.id.cur_day_prog_tv)
    TextView curDayProgTv;
    @BindView(R.id.total_score_tv)
    TextView totalScoreTv;
    @BindView(R.id.total_min_tv)
    TextView totalMinTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.subject_layout)
    ImageView subjectLayout;
    @BindView(R.id.question_lv)
    MyListView questionLv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    /**
     * Tab selector shared by onClick, the response listeners and initAdapter: 0 is the paper list
     * and 1 the wrong-answer history. It starts at 0 to match the first load in fillView.
     */
    private int index = 0;
    /**
     * Set once in fillView from the intent's course, and read by both requests' getParams when
     * Volley builds the request body.
     */
    private String courseId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    public void fillView() {
        super.fillView();
        // Course image options: loading, empty URI and failure all fall back to the same drawable,
        // decoded as RGB_565 and cached in memory and on disc.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.cur_class_bg)
                .showImageOnFail(R.drawable.cur_class_bg)
                .showImageOnLoading(R.drawable.cur_class_bg)
                .cacheInMemory(true).build();

        titleTitleTv.setText("我要答题");
        titleRightIv.setVisibility(View.GONE);
        // The caller must pass a JsonCourse under the "course" extra; every later step of this
        // method reads from it.
        JsonCourse jsonCourse = (JsonCourse) getIntent().getSerializableExtra("course");
//        题目列表接口 课程id
        courseId = jsonCourse.getCourseId();
        courseNameTv.setText(jsonCourse.getCourseName());
        // Progress text is finished over total, e.g. "3/8".
        curDayProgTv.setText(jsonCourse.getFinishedCountPaper() + "/" + jsonCourse.getTotalCountPaper());
        totalScoreTv.setText(jsonCourse.getTotalCountTime() + "");

        ImageLoader.getInstance().displayImage(jsonCourse.getCourseImg(), subjectLayout, mOptions);

        // A total under 1 would divide by zero below, so the bar and text show 0 instead.
        if (jsonCourse.getTotalCountPaper() < 1) {
            totalMinTv.setText("0%");
            progressBar.setProgress(0);
        } else {
            // Integer percent, truncated: 3 finished of 8 gives 300 / 8 = 37, so "37%" and a bar
            // at 37.
            totalMinTv.setText(jsonCourse.getFinishedCountPaper() * 100 / jsonCourse.getTotalCountPaper() + "%");
            progressBar.setProgress(jsonCourse.getFinishedCountPaper() * 100 / jsonCourse.getTotalCountPaper());
        }

        // The first load is the paper list, which matches the starting index of 0.
        findExaminations();
    }

    @OnClick({R.id.title_back_iv, R.id.question_list_layout, R.id.wrong_history_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // Paper tab: the underline moves to view1 and the list is fetched again, even if this
            // tab is already shown.
            case R.id.question_list_layout:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                index = 0;
                findExaminations();
                break;
            // History tab: the underline moves to view2 and the incorrect-exams request is sent.
            case R.id.wrong_history_layout:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                index = 1;
                findIncorrectExams();
                break;
        }
    }

    /**
     * A new adapter and click listener replace the old ones on each load, so the list always shows
     * the last response received for the current tab.
     */
    private void initAdapter(final List<JsonExamination> questions) {
        // index tells the adapter which tab's rows it draws.
        QuestionAdapter questionAdapter = new QuestionAdapter(this, questions, index);
        questionLv.setAdapter(questionAdapter);
        final int tab = index;
        questionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tab is the one the list was built for: while a switched tab's request is
                // still pending, the list shown and its clicks stay the other tab's.
                if (tab == 0) {
                    Intent intent = new Intent(QuestionDetailActivity.this, QuestionItemActivity.class);
                    // The answering screen reads both the paper id and the category id from these
                    // extras.
                    intent.putExtra("examinationPaperId", questions.get(i).getId());
                    intent.putExtra("courseCategoryId", questions.get(i).getCourseCategoryId());
                    startActivity(intent);
                } else {
                    // Wrong-history rows open the review screen with the paper id only.
                    Intent intent = new Intent(QuestionDetailActivity.this, QuestionWrongActivity.class);
                    intent.putExtra("examinationPaperId", questions.get(i).getId());
                    startActivity(intent);
                }
            }
        });
    }

    public void findIncorrectExams() {
        // POSTs the login token and course id. On code "1" the items replace the list if the
        // history tab is still selected; any other code toasts the server's message, and a network
        // failure toasts the Volley error text.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.FINDINCORRECTEXAMS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<ListResponse<JsonExamination>> itemTokens = new TypeToken<ListResponse<JsonExamination>>() {
                        };
                        // The TypeToken keeps the generic item type, which erasure would otherwise
                        // lose, so Gson can build JsonExamination items.
                        ListResponse<JsonExamination> incorrectExamsResponse = gson.fromJson(response, itemTokens.getType());
                        if (incorrectExamsResponse.getCode().equals("1")) {
                            // A late answer of the other tab is not shown.
                            if (index == 1) {
                                initAdapter(incorrectExamsResponse.getItems());
                            }
                        } else {
                            ToastUtils.showToast(QuestionDetailActivity.this, incorrectExamsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(QuestionDetailActivity.this, volleyError.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it sends the request, so courseId is read at that
                // moment, not when the request object is made.
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("courseId", courseId);
                return map;
            }
        };
        // The queue runs the request off the main thread and calls the listeners back on it.
        mQueue.add(stringRequest);
    }

    /**
     * Same flow as findIncorrectExams, against the paper-list URL; the items are shown only while
     * index is 0.
     */
    public void findExaminations() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.FINDEXAMINATIONS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<ListResponse<JsonExamination>> itemTokens = new TypeToken<ListResponse<JsonExamination>>() {
                        };
                        ListResponse<JsonExamination> examinationsResponse = gson.fromJson(response, itemTokens.getType());
                        if (examinationsResponse.getCode().equals("1")) {
                            if (index == 0) {
                                initAdapter(examinationsResponse.getItems());
                            }
                        } else {
                            ToastUtils.showToast(QuestionDetailActivity.this, examinationsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(QuestionDetailActivity.this, volleyError.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("courseId", courseId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
