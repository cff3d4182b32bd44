/*
 * Fills the learn tab. fillView() sets up the title bar and the two course lists, then starts two
 * POST requests on the inherited queue, each sending the login token as a form field.
 * getUserInfo() writes the time, topic and medal counts into three text views while the host's
 * loading dialog is up. getCourses() writes the course count and hands one course list to both a
 * class adapter and a subject adapter. The two answers may arrive in either order, and each
 * touches only its own views.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.classis.AllClassesActivity;
import com.dravanix.jrtrained.activity.classis.QuestionListActivity;
import com.dravanix.jrtrained.activity.learn.LearnHistooryActivity;
import com.dravanix.jrtrained.activity.learn.LearnRankActivity;
import com.dravanix.jrtrained.adapter.CurClassAdapter;
import com.dravanix.jrtrained.adapter.CurSubjectAdapter;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourse;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Learn tab of the home screen: the user's totals and courses, with the ways to the learning
 * history, the class ranking and more courses and papers. It assumes a HomeActivity host.
 */
public class LearnFragment extends BaseFragment {

    /**
     * These fields are set by ButterKnife from the view tree and are null until it has bound them.
     */
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.all_time_tv)
    TextView allTimeTv;
    @BindView(R.id.all_classnum_tv)
    TextView allClassnumTv;
    @BindView(R.id.all_day_tv)
    TextView allDayTv;
    @BindView(R.id.all_level_tv)
    TextView allLevelTv;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    @BindView(R.id.rank_this_month_rl)
    RelativeLayout rankThisMonthRl;
    @BindView(R.id.mylcass_lv)
    MyListView mylcassLv;
    @BindView(R.id.my_subject_lv)
    MyListView mySubjectLv;
    @BindView(R.id.add_lauout1)
    LinearLayout addLayout1;
    @BindView(R.id.add_lauout2)
    LinearLayout addLayout2;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent; the returned view becomes the tab's root.
        return inflater.inflate(R.layout.fragment_learn, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        // Both title icons are hidden, so only the title text shows.
        titleBackIv.setVisibility(View.GONE);
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("学习");
        // Both lists are made non-focusable before getCourses() gives them adapters.
        mylcassLv.setFocusable(false);
        mySubjectLv.setFocusable(false);
        // The two requests are queued back to back, not chained, so neither waits for the other.
        getUserInfo();
        getCourses();
    }

    @OnClick({R.id.title_back_iv, R.id.title_title_tv, R.id.history_ll, R.id.rank_this_month_rl, R.id.add_lauout1, R.id.add_lauout2})
    public void onClick(View v) {
        // The ranking and the history are those of the user's class.
        String classesId = CommonUtils.getUserInfo().getClassesId();
        // Taps on the back icon and on the title match no case and do nothing.
        switch (v.getId()) {
            case R.id.history_ll:
                startActivity(new Intent(getActivity(), LearnHistooryActivity.class).putExtra("classesId", classesId));
                break;
            case R.id.rank_this_month_rl:
                startActivity(new Intent(getActivity(), LearnRankActivity.class).putExtra("classesId", classesId));
                break;
            case R.id.add_lauout1:
                // ccid comes from CommonUtils. The fixed title and open "0" are passed for
                // AllClassesActivity to read.
                startActivity(new Intent(getActivity(), AllClassesActivity.class).putExtra("ccid", CommonUtils.getCcId())
                        .putExtra("title", "添加课程").putExtra("open", "0"));
                break;
            case R.id.add_lauout2:
                startActivity(new Intent(getActivity(), QuestionListActivity.class));
                break;
        }
    }

    /**
     * The totals: minutes learned, papers done and level.
     */
    public void getUserInfo() {
        ((HomeActivity) getActivity()).showDialog("");
        // The dialog shown above is hidden in both the success and the error listener, whether the
        // request succeeds or fails.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ((HomeActivity) getActivity()).hideDialog();
                // The anonymous TypeToken subclass keeps the generic type, so gson builds an
                // EntityResponse holding a UserInfo. Code "1" means success; any other code shows
                // the server's msg as a toast.
                EntityResponse<UserInfo> response = gson.fromJson(s, new TypeToken<EntityResponse<UserInfo>>() {
                }.getType());
                if (response.getCode().equals("1")) {
                    UserInfo userInfo = response.getObject();
                    // Appending "" turns each count into text; with a bare int, setText would
                    // treat the number as a string resource id.
                    allTimeTv.setText(userInfo.getLearnTimeCount() + "");
                    // The day view shows the topic count.
                    allDayTv.setText(userInfo.getTopicCount() + "");
                    allLevelTv.setText(userInfo.getUserMedalCount() + "");
                } else {
                    ToastUtils.showToast(getActivity(), response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((HomeActivity) getActivity()).hideDialog();
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams() when it builds the POST body, so the token is read at
                // send time and sent form-encoded.
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * The user's courses, shown as classes with their progress and as question banks.
     */
    public void getCourses() {
        // Unlike getUserInfo(), this request shows no loading dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSESBYUSER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ListResponse<JsonCourse> response = gson.fromJson(s, new TypeToken<ListResponse<JsonCourse>>() {
                }.getType());
                if (response.getCode().equals("1")) {
                    // For three courses, the class-count view shows 3, and both adapters get the
                    // same list of three.
                    List<JsonCourse> courses = response.getItems();
                    allClassnumTv.setText(courses.size() + "");
                    mylcassLv.setAdapter(new CurClassAdapter(getActivity(), courses));
                    mySubjectLv.setAdapter(new CurSubjectAdapter(getActivity(), courses));
                } else {
                    ToastUtils.showToast(getActivity(), response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures only show a toast; the count and the lists keep whatever they showed
                // before.
                ToastUtils.showToast(getActivity(), volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form body is the same as in getUserInfo(): only loginToken.
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
