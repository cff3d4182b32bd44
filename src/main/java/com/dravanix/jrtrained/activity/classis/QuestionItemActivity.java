/*
 * Runs one practice paper topic by topic. fillView reads the paper and category ids, finds the
 * topic last reached for this paper in the local LocalAnswer table, and requests the paper. When
 * the paper arrives, setTopicInfo shows the saved or first topic and builds its option list. Each
 * next click files the chosen options as a right or wrong Answer and moves on. After the last
 * topic the code works out a score and the minutes used, then submits for VIP users or just
 * leaves, and finish stores the current topic id so the paper resumes there next time.
 */
package com.dravanix.jrtrained.activity.classis;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellabex.library.dbhelper.DBHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.QuestionItemAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.Answer;
import com.dravanix.jrtrained.model.JsonExamination;
import com.dravanix.jrtrained.model.JsonOptionen;
import com.dravanix.jrtrained.model.JsonTopic;
import com.dravanix.jrtrained.model.LocalAnswer;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习试题开始答题
 */

public class QuestionItemActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.question_title_tv)
    TextView questionTitleTv;
    @BindView(R.id.question_item_lv)
    ListView questionItemLv;
    @BindView(R.id.next_bt)
    Button nextBt;

    /**
     * Position of the shown topic in jsonTopics; setTopicInfo reads it and the next button
     * advances it.
     */
    private int index = 0;
    private String examinationPaperId;
    private String courseCategoryId;

    /**
     * Options for topic title images; unlike the course images, there is no loading placeholder.
     */
    protected DisplayImageOptions mOptions;

    /**
     * The answers are sorted by correctness when the user moves past or submits each topic.
     */
    List<Answer> rightAnswers = new ArrayList<Answer>();
    List<Answer> wrongAnswers = new ArrayList<Answer>();

    /**
     * Filled by getExampaper; it stays null until the paper arrives.
     */
    List<JsonTopic> jsonTopics;
    /**
     * The topic on screen. finish saves its id, which is why it is reset to the first topic once a
     * paper is done.
     */
    JsonTopic topicInfo;
    QuestionItemAdapter questionItemAdapter;

    /**
     * Set when the activity object is created, so the time used is counted from then and not from
     * when the paper loaded.
     */
    private Date startDate = new Date();
    private String topicInfoInitId;//上次答到的题目id

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_item);
    }

    /**
     * scores and usedTime are computed on the last next click and read by the getParams of
     * submitAnswers, so they must be set before that request is queued.
     */
    private int scores;
    private String usedTime;

    @Override
    public void fillView() {
        super.fillView();
        titleTitleTv.setText("《建筑工程经济》模拟试题");
        titleRightIv.setVisibility(View.GONE);
        examinationPaperId = getIntent().getStringExtra("examinationPaperId");//试题id
        courseCategoryId = getIntent().getStringExtra("courseCategoryId");//课程类别id

        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_image_l)
                .showImageOnFail(R.drawable.default_image_l)
                .cacheInMemory(true).build();

        // With no paper id, no saved progress is looked up and the paper starts at its first
        // topic.
        if (!TextUtils.isEmpty(examinationPaperId)) {
            List<LocalAnswer> localAnswers = DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{examinationPaperId});
            if (localAnswers != null && localAnswers.size() > 0) {
                // Only the first row is used; finish inserts a row only when none exists for the
                // paper.
                LocalAnswer localAnswer = localAnswers.get(0);
                if (!TextUtils.isEmpty(localAnswer.getTopicId())) {
                    topicInfoInitId = localAnswer.getTopicId();
                }
            }
        }

        getExampaper();
    }

    /**
     * Each topic gets a new adapter and listener, and the next click reads choices only from the
     * current adapter.
     */
    private void initAdapter(final List<JsonOptionen> questions) {
        questionItemAdapter = new QuestionItemAdapter(this, questions, 0);
        questionItemLv.setAdapter(questionItemAdapter);
        questionItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter records the tapped option; its second argument is true only for
                // topics whose type is "EC".
                questionItemAdapter.setPosition(i, "EC".equals(topicInfo.getType()));
            }
        });
    }

    private void setTopicInfo(boolean isInit) {
        if (isInit) {
            if (!TextUtils.isEmpty(topicInfoInitId)) {
                // Looks for the saved topic; if it is not in this paper, index keeps its value of
                // 0.
                for (int i = 0; i < jsonTopics.size(); i++) {
                    if (topicInfoInitId.equals(jsonTopics.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        topicInfo = jsonTopics.get(index);
        questionTitleTv.setText(topicInfo.getTitle());
        // For a paper of n topics, index runs from 0 to n-1; reaching n-1 switches the button to
        // the submit label, and no shown code changes it back.
        if (index == jsonTopics.size() - 1) {
            nextBt.setText("提交");
        }

        // With no title image the previous topic's image is taken away.
        if (!TextUtils.isEmpty(topicInfo.getTitleImg())) {
            ImageLoader.getInstance().displayImage(topicInfo.getTitleImg(), titleIv, mOptions);
        } else {
            // Cancelling stops a pending load of an earlier image from landing after the clear.
            ImageLoader.getInstance().cancelDisplayTask(titleIv);
            titleIv.setImageDrawable(null);
        }
        initAdapter(topicInfo.getOptionenList());
    }

    @OnClick({R.id.title_back_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.next_bt:
                // Nothing to answer before the paper has come.
                if (questionItemAdapter == null) {
                    break;
                }
                // An option must be chosen before going on or submitting.
                Integer[] positions = questionItemAdapter.getPositions();
                if (positions.length == 0) {
                    ToastUtils.showToast(QuestionItemActivity.this, "你还没有做完当前题目哦");
                    break;
                }
                // One Answer per topic holds its id and the chosen option positions; the adapter's
                // own check decides which list it joins.
                Answer answer = new Answer();
                answer.setTopicId(topicInfo.getId());
                answer.setOptionenNo(positions);
                if (questionItemAdapter.isRight()) {
                    rightAnswers.add(answer);
                } else {
                    wrongAnswers.add(answer);
                }
                // Not yet the last topic: advance and redraw.
                if (index < jsonTopics.size() - 1) {
                    index += 1;
                    setTopicInfo(false);
                } else {
                    // The score is the last topic's score times the right count over the topic
                    // count, rounded up. For example, 5 points with 7 right of 10 gives 35 / 10 =
                    // 3 with remainder 5, so 4.
                    long mod = topicInfo.getScore() * rightAnswers.size() % jsonTopics.size();
                    int score = topicInfo.getScore() * rightAnswers.size() / jsonTopics.size();
                    if (mod > 0) {
                        score += 1;
                    }
                    scores = score;
                    // Elapsed time in whole minutes, rounded up: 61000 ms is 1 minute with 1000 ms
                    // left over, so 2; exactly 120000 ms stays at 2.
                    long time = new Date().getTime() - startDate.getTime();
                    mod = time % 60000;
                    long minutes = time / 60000;
                    usedTime = (mod > 0 ? (minutes + 1) : minutes) + "";

                    // Only VIP users submit; other users just leave, and their answers are not
                    // sent. A finished paper opens again at its first topic.
                    if (CommonUtils.getUserInfo().isVip()) {//vip可用
                        submitAnswers();
                    } else {
                        topicInfo = jsonTopics.get(0);
                        finish();
                    }
                }
                break;
        }
    }

    public void getExampaper() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.GETEXAMPAPER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The TypeToken keeps the generic type for Gson.
                        TypeToken<EntityResponse<JsonExamination>> itemTokens = new TypeToken<EntityResponse<JsonExamination>>() {
                        };
                        EntityResponse<JsonExamination> examPaperResponse = gson.fromJson(response, itemTokens.getType());
                        if (examPaperResponse.getCode().equals("1")) {
                            // The paper's name replaces the fixed title set in fillView.
                            jsonTopics = examPaperResponse.getObject().getTopicList();
                            titleTitleTv.setText(examPaperResponse.getObject().getName());
                            // An empty paper closes the screen; topicInfo is still null then, so
                            // finish saves nothing.
                            if (jsonTopics == null || jsonTopics.isEmpty()) {
                                ToastUtils.showToast(QuestionItemActivity.this, "该套试题还未上传题目！");
                                finish();
                            } else {
                                // true lets setTopicInfo jump to the saved topic.
                                setTopicInfo(true);
                            }
                        } else {
                            // On any other code the screen stays without topics, and the next
                            // button does nothing because no adapter exists.
                            ToastUtils.showToast(QuestionItemActivity.this, examPaperResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(QuestionItemActivity.this, volleyError.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("examinationPaperId", examinationPaperId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    public void submitAnswers() {
        // Sent once after the last topic. On code "1" the saved position is reset to the first
        // topic and the screen closes; otherwise the message is shown and the user stays on the
        // last topic.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.SUBMITANSWERS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                        };
                        EntityResponse<String> submitResponse = gson.fromJson(response, itemTokens.getType());
                        if (submitResponse.getCode().equals("1")) {
                            topicInfo = jsonTopics.get(0);
                            finish();
                        } else {
                            ToastUtils.showToast(QuestionItemActivity.this, submitResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showToast(QuestionItemActivity.this, volleyError.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("examinationPaperId", examinationPaperId);
                // Both answer lists are sent as JSON arrays of Answer objects.
                map.put("correctAnswerJson", gson.toJson(rightAnswers));
                map.put("incorrectAnswerJson", gson.toJson(wrongAnswers));
                map.put("scores", scores + "");
                map.put("usedTime", usedTime);
                map.put("courseCategoryId", courseCategoryId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    public void finish() {
        // Runs only when a paper id exists and a topic has been shown, so leaving before the paper
        // loads keeps any earlier saved position.
        if (examinationPaperId != null && topicInfo != null) {
            List<LocalAnswer> localAnswers = DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{examinationPaperId});
            // The first visit inserts a row; later visits update every row for this paper.
            if (localAnswers == null || localAnswers.size() == 0) {//无历史记录
                LocalAnswer localAnswer = new LocalAnswer();
                localAnswer.setExaminationPaperId(examinationPaperId);
                localAnswer.setTopicId(topicInfo.getId());
                DBHelper.getInstance().insert(localAnswer);
            } else {
                LocalAnswer localAnswer = localAnswers.get(0);
                localAnswer.setTopicId(topicInfo.getId());
                DBHelper.getInstance().update(localAnswer, "examinationPaperId = ?", new String[]{examinationPaperId});
            }
        }
        // The activity closes after the position is written.
        super.finish();
    }
}
