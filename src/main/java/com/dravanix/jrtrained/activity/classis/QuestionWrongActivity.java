/*
 * Shows the topics of an exam paper one at a time, each with its correct answer letters. fillView
 * reads the paper id from the intent extra examinationPaperId, builds the image options and
 * requests the paper together with the login token. The reply stores jsonTopics and shows the
 * first topic. Each tap on next moves index forward and calls setTopicInfo. setTopicInfo redraws
 * the topic title, the title image, the correct-answer line and the option list.
 */
package com.dravanix.jrtrained.activity.classis;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.QuestionItemAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.JsonExamination;
import com.dravanix.jrtrained.model.JsonOptionen;
import com.dravanix.jrtrained.model.JsonTopic;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionWrongActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.question_title_tv)
    TextView questionTitleTv;
    @BindView(R.id.question_item_lv)
    ListView questionItemLv;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    private String examinationPaperId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_wrong_item);
    }

    @BindView(R.id.question_result_tv)
    TextView questionResultTv;
    @BindView(R.id.next_bt)
    Button nextBt;
    /**
     * Position of the shown topic in jsonTopics. It starts at 0 and only grows, up to size minus
     * one.
     */
    private int index = 0;

    @OnClick({R.id.title_back_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.next_bt:
                // Stops at the last topic; nothing happens before the topics have come.
                if (jsonTopics == null) {
                    break;
                }
                // Example: with 3 topics, index goes 0, then 1, then 2. Another tap then shows the
                // last-topic toast and index stays at 2.
                if (index < jsonTopics.size() - 1) {
                    index++;
                    setTopicInfo();
                } else {
                    ToastUtils.showToast(this, "这是最后一道题目了哦");
                }
                break;
        }
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        examinationPaperId = getIntent().getStringExtra("examinationPaperId");
        // RGB_565 stores bitmaps without alpha, using less memory than ARGB_8888. The default
        // image shows both for an empty URI and when loading fails.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_image_l)
                .showImageOnFail(R.drawable.default_image_l)
                .cacheInMemory(true)
                .build();
        getIncorrectExampaper();
    }

    QuestionItemAdapter questionItemAdapter;

    /**
     * Builds a new adapter for every topic and sets it on the list view, replacing the previous
     * topic's adapter along with its options.
     */
    private void initAdapter(List<JsonOptionen> questions) {
        questionItemAdapter = new QuestionItemAdapter(this, questions, 1);
        questionItemLv.setAdapter(questionItemAdapter);
    }

    /**
     * Maps an option's getNo() to a letter: 0 is A and 2 is C. Only numbers 0 to 6 have a letter
     * here.
     */
    private String[] optionLetters = {"A", "B", "C", "D", "E", "F", "G"};

    /**
     * Expects jsonTopics to be non-null and index to be in range. Both callers check this before
     * calling.
     */
    private void setTopicInfo() {
        JsonTopic jsonTopic = jsonTopics.get(index);
        questionTitleTv.setText(jsonTopic.getTitle());
        StringBuilder s = new StringBuilder();
        for (JsonOptionen jsonOptionen : jsonTopic.getOptionenList()) {
            // Collects the letter of every right option in list order, each followed by a space.
            // For example, right options numbered 0 and 2 give "A C ".
            if (jsonOptionen.isRight()) {
                int no = jsonOptionen.getNo();
                s.append(optionLetters[no]).append(" ");
            }
        }
        // When the new topic has no image, the previous topic's image is taken away.
        if (!TextUtils.isEmpty(jsonTopic.getTitleImg()))
            ImageLoader.getInstance()
                    .displayImage(jsonTopic.getTitleImg(), titleIv, mOptions);
        else {
            // Cancelling first keeps a still-running load of the earlier image from landing in
            // titleIv after it has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(titleIv);
            titleIv.setImageDrawable(null);
        }
        questionResultTv.setText("正确答案:" + s.toString());
        initAdapter(jsonTopic.getOptionenList());
    }

    protected DisplayImageOptions mOptions;

    List<JsonTopic> jsonTopics;

    /**
     * Posts loginToken and examinationPaperId. fillView reads the id from the intent before
     * calling this, so the id is set when getParams runs.
     */
    public void getIncorrectExampaper() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETINCORRECTEXAMPAPER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<JsonExamination>> itemTokens = new TypeToken<EntityResponse<JsonExamination>>() {
                        };
                        EntityResponse<JsonExamination> incorrectExamPaperResponse = gson.fromJson(response, itemTokens.getType());
                        // Only code "1" counts as success. Any other code shows the reply's msg in
                        // a toast and leaves the screen as it is.
                        if (incorrectExamPaperResponse.getCode().equals("1")) {
                            JsonExamination jsonExamination = incorrectExamPaperResponse.getObject();
                            // Starts at index 0 of the returned list; an empty topic list shows
                            // no topic.
                            jsonTopics = jsonExamination.getTopicList();
                            // The paper's name replaces the screen title.
                            titleTitleTv.setText(jsonExamination.getName());
                            if (jsonTopics != null && !jsonTopics.isEmpty()) {
                                setTopicInfo();
                            }
                        } else {
                            ToastUtils.showToast(QuestionWrongActivity.this, incorrectExamPaperResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(QuestionWrongActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginToken", CommonUtils.getLoginToken());
                params.put("examinationPaperId", examinationPaperId);// 试卷ID
                return params;
            }
        };
        mQueue.add(stringRequest);
    }
}
