/*
 * Shows the user's courses in a list that can be narrowed by course category. fillView starts two
 * separate POST requests on the shared queue. One loads the user's courses into curClassList. The
 * other loads the categories into courseSets, with a leading "全部" entry. Picking a category sets
 * ccid, and filterCourses copies the matching courses into aCurClassList, which is the list the
 * subject list view shows. The title's right icon shows or hides the category panel, and tapping a
 * course opens QuestionDetailActivity for it.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dravanix.jrtrained.adapter.AllQClassAdapter;
import com.dravanix.jrtrained.adapter.CurSubjectAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourse;
import com.dravanix.jrtrained.model.JsonCourseSet;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.subject_lv)
    ListView subjectLv;
    @BindView(R.id.course_layout)
    LinearLayout courseLayout;
    @BindView(R.id.courlist)
    MyListView courlist;

    /**
     * Entries of the category panel. After a successful load, index 0 is the added "全部" entry and
     * each later index is one server category, so panel positions index this list directly.
     */
    private List<JsonCourseSet> courseSets = new ArrayList<>();
    AllQClassAdapter allQClassAdapter;

    /**
     * Every course returned for the user, unfiltered; filterCourses reads from it and never
     * changes it.
     */
    List<JsonCourse> curClassList = new ArrayList<>();
    /**
     * The filtered courses the subject list shows. It is cleared and refilled in place, never
     * reassigned, and the item click handler reads positions from it.
     */
    List<JsonCourse> aCurClassList = new ArrayList<>();
    /**
     * Id of the category picked in the panel. It is null until the first pick, and null or empty
     * means no filtering.
     */
    private String ccid;

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_list);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleTitleTv.setText("模拟试题");
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIv.setImageResource(R.drawable.filter_icon);
        // The two requests run independently and may answer in either order. Courses appear once
        // their reply arrives, filtered by whatever ccid is set by then.
        findCoursesByUser();
        getCourses();
    }

    @OnClick({R.id.title_back_iv, R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_iv:
                // The panel's state is read from its own visibility. Picking an item in the panel
                // also hides it.
                if (courseLayout.getVisibility() == View.GONE) {
                    courseLayout.setVisibility(View.VISIBLE);
                } else {
                    courseLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Loads the categories. The reply must parse to a ListResponse. On code "1", courseSets is
     * rebuilt from scratch, so repeated calls do not duplicate entries. Any other code shows the
     * reply's msg in a toast.
     */
    public void getCourses() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSECATEGORIES_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", response);
                        TypeToken<ListResponse<JsonCourseSet>> itemTokens = new TypeToken<ListResponse<JsonCourseSet>>() {
                        };
                        ListResponse<JsonCourseSet> courseSetsResponse = gson.fromJson(response, itemTokens.getType());
                        if (courseSetsResponse.getCode().equals("1")) {
                            courseSets.clear();
                            JsonCourseSet jsonCourseSet = new JsonCourseSet();
                            jsonCourseSet.setName("全部");
                            courseSets.add(jsonCourseSet);
                            courseSets.addAll(courseSetsResponse.getItems());
                            // The adapter and its click listener are created on the first
                            // successful load only. Later loads just notify the existing adapter
                            // after courseSets has been refilled.
                            if (allQClassAdapter == null) {
                                allQClassAdapter = new AllQClassAdapter(QuestionListActivity.this, courseSets, R.layout.adapter_isclass);
                                courlist.setAdapter(allQClassAdapter);
                                courlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Choosing "全部" sets ccid to that entry's id, which is
                                        // never set, so filterCourses treats it as empty and shows
                                        // every course.
                                        ccid = courseSets.get(position).getId();
                                        courseLayout.setVisibility(View.GONE);
                                        filterCourses();
                                    }
                                });

                            } else {
                                allQClassAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(QuestionListActivity.this, courseSetsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(QuestionListActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The ccid form field is always sent empty here, whatever category is chosen.
                params.put("ccid", "");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Rebuilds aCurClassList from curClassList. It takes all courses when ccid is empty, and
     * otherwise only those whose getCcid equals ccid. Example: courses with ccid "3", "5" and "3",
     * filtered with ccid "3", leave two courses.
     */
    private void filterCourses() {
        aCurClassList.clear();
        if (TextUtils.isEmpty(ccid)) {
            aCurClassList.addAll(curClassList);
        } else {
            for (JsonCourse jsonCourse : curClassList) {
                if (jsonCourse.getCcid().equals(ccid)) {
                    aCurClassList.add(jsonCourse);
                }
            }
        }
        initSubjectAdapter();
    }

    /**
     * Creates the subject adapter and its click listener on the first call. Later calls only
     * notify the adapter, because aCurClassList was refilled in place.
     */
    private void initSubjectAdapter() {
        if (curSubjectAdapter == null) {
            curSubjectAdapter = new CurSubjectAdapter(this, aCurClassList);
            subjectLv.setAdapter(curSubjectAdapter);
            subjectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(QuestionListActivity.this, QuestionDetailActivity.class);
                    // The JsonCourse object itself goes into the extra, so putExtra accepts it
                    // only if JsonCourse is Serializable or Parcelable.
                    intent.putExtra("course", aCurClassList.get(position));
                    startActivity(intent);
                }
            });
        } else {
            curSubjectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null until initSubjectAdapter first runs. That null check decides between creating the
     * adapter and notifying it.
     */
    CurSubjectAdapter curSubjectAdapter;

    /**
     * Posts the login token as loginToken. On code "1", it adds the returned courses and applies
     * the current filter; on any other code, it shows the reply's msg.
     */
    public void findCoursesByUser() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSESBYUSER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<ListResponse<JsonCourse>> itemTokens = new TypeToken<ListResponse<JsonCourse>>() {
                        };
                        ListResponse<JsonCourse> coursesResponse = gson.fromJson(response, itemTokens.getType());
                        if (coursesResponse.getCode().equals("1")) {
                            // The list grows by appending without clearing first, so calling this
                            // request again would duplicate the courses. The shown list keeps the
                            // category that may have been chosen meanwhile.
                            curClassList.addAll(coursesResponse.getItems());
                            filterCourses();
                        } else {
                            ToastUtils.showToast(QuestionListActivity.this, coursesResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(QuestionListActivity.this, error.getLocalizedMessage());
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginToken", CommonUtils.getLoginToken());
                return params;
            }
        };
        mQueue.add(stringRequest);
    }
}
