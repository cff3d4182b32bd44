/*
 * Shows a grid of course video sets fetched page by page, with a hidden filter panel that narrows
 * the grid to one course. fillView reads the open, ccid and title extras, hooks a scroll listener
 * and starts two POST requests. getCourses fills the panel with categories when ccid is empty, or
 * with that category's courses otherwise, and getUserVideos loads the grid. Picking a panel entry
 * sets courseId, resets pageNo to 1 and reloads, so the next response replaces the grid instead of
 * appending to it. pageNo, islast, courseId and newItems are shared by the scroll listener, the
 * panel clicks and the response handler.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dravanix.jrtrained.adapter.AllClassAdapter;
import com.dravanix.jrtrained.adapter.CourseAdapter;
import com.dravanix.jrtrained.adapter.IsClassAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.model.JsonCourse;
import com.dravanix.jrtrained.model.JsonCourseSet;
import com.dravanix.jrtrained.model.JsonCourseVideoSet;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllClassesActivity extends BaseActivity {
    /**
     * Page sent with the next video request. After each success it becomes the server's next page,
     * and a value of 1 tells the handler to clear newItems first.
     */
    int pageNo = 1;
    /**
     * Copied from the last page response; while true, reaching the end of the grid requests
     * nothing more.
     */
    boolean islast;
    private List<JsonCourse> courses = new ArrayList<JsonCourse>();
    private List<JsonCourseSet> courseSets = new ArrayList<JsonCourseSet>();
    /**
     * Empty until a panel entry is picked; sent as courseId with every video request.
     */
    private String courseId = "";
    /**
     * Backing list for the grid adapter and for its item clicks, which read the video set id by
     * grid position.
     */
    List<JsonCourseVideoSet> newItems = new ArrayList<>();
    /**
     * Intent extras that fillView turns from null into empty strings, so the request maps never
     * carry a null value.
     */
    private String open,ccid;

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.class_gv)
    GridView classGv;
    @BindView(R.id.courlist)
    MyListView courlist;
    @BindView(R.id.course_layout)
    LinearLayout courseLayout;
    private String title;

    @Override
    public void initView() {
        setContentView(R.layout.activity_all_class);
    }

    @Override
    public void fillView() {
        super.fillView();
        open = getIntent().getStringExtra("open");
        if (open == null) {
            open = "";
        }
        ccid = getIntent().getStringExtra("ccid");
        if (ccid == null){
            ccid = "";
        }
        title = getIntent().getStringExtra("title");
        // The right title icon becomes the filter button; onClick toggles courseLayout, which
        // starts hidden.
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIv.setImageResource(R.drawable.filter_icon);
        titleTitleTv.setText(title);
        courseLayout.setVisibility(View.GONE);
        classGv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops at the end of the grid
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only when the final item is visible; with 20 loaded items, for
                    // example, the last visible position must be 19. pageNo already holds the next
                    // page from the previous response.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (!islast) {
                            getUserVideos();
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Both requests are queued together, and their responses arrive independently of each
        // other.
        getCourses();
        getUserVideos();
    }

    CourseAdapter courseAdapter;

    /**
     * Creates the grid adapter over newItems on the first successful load and sets its click
     * handler. Later loads only call notifyDataSetChanged, because the list is changed in place.
     */
    private void initNewAdapter() {
        if (courseAdapter == null) {
            courseAdapter = new CourseAdapter(this, newItems);
            classGv.setAdapter(courseAdapter);
            classGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the detail screen with the tapped set's id as the videoId extra.
                    Intent intent = new Intent(AllClassesActivity.this, ClassDetailActivity.class);
                    intent.putExtra("videoId", newItems.get(position).getId());

                    startActivity(intent);
                }
            });
        } else {
            courseAdapter.notifyDataSetChanged();
        }
    }

    AllClassAdapter allClassAdapter;

    IsClassAdapter isClassAdapter;

    public void getCourses() {
        // An empty ccid selects the category list; otherwise the panel shows the courses of that
        // category. Both branches post ccid, which is empty in this first branch.
        if (TextUtils.isEmpty(ccid)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSECATEGORIES_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            TypeToken<ListResponse<JsonCourseSet>> itemTokens = new TypeToken<ListResponse<JsonCourseSet>>() {
                            };
                            ListResponse<JsonCourseSet> courseSetsResponse = gson.fromJson(response, itemTokens.getType());
                            // Only code "1" counts as success; any other code shows the server's
                            // msg as a toast.
                            if (courseSetsResponse.getCode().equals("1")) {
                                courseSets.clear();
                                courseSets.addAll(courseSetsResponse.getItems());
                                // The adapter and click handler are set up once; a repeat response
                                // refills courseSets in place and only refreshes the list.
                                if (allClassAdapter == null) {
                                    allClassAdapter = new AllClassAdapter(AllClassesActivity.this,
                                            courseSets, R.layout.adapter_allclass, new AllClassAdapter.ItemClick() {
                                        @Override
                                        public void click(String id) {
                                            // The chosen category id becomes courseId. Resetting
                                            // pageNo to 1 makes the reload replace the grid, and
                                            // the panel then closes.
                                            courseId = id;
                                            pageNo = 1;
                                            getUserVideos();
                                            courseLayout.setVisibility(View.GONE);
                                        }
                                    });
                                    courlist.setAdapter(allClassAdapter);
                                    courlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Single selection: every category is unchecked before
                                            // the tapped one is checked.
                                            for (JsonCourseSet jsonCourseSet : courseSets) {
                                                jsonCourseSet.setChecked(false);
                                            }
                                            courseSets.get(position).setChecked(true);
                                            allClassAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    allClassAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(AllClassesActivity.this, courseSetsResponse.getMsg());
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.showToast(AllClassesActivity.this, error.getLocalizedMessage());

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ccid", ccid);
                    return map;
                }
            };
            mQueue.add(stringRequest);
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSESBYCCID_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            TypeToken<ListResponse<JsonCourse>> itemTokens = new TypeToken<ListResponse<JsonCourse>>() {
                            };
                            ListResponse<JsonCourse> coursesResponse = gson.fromJson(response, itemTokens.getType());
                            if (coursesResponse.getCode().equals("1")) {
                                courses.clear();
                                courses.addAll(coursesResponse.getItems());
                                if (isClassAdapter == null) {
                                    isClassAdapter = new IsClassAdapter(AllClassesActivity.this,
                                            courses, R.layout.adapter_isclass);
                                    courlist.setAdapter(isClassAdapter);
                                    courlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Same filter flow as the category callback, but the
                                            // id comes from the tapped course.
                                            courseId = courses.get(position).getCourseId();
                                            pageNo = 1;
                                            getUserVideos();
                                            courseLayout.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    isClassAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(AllClassesActivity.this, coursesResponse.getMsg());
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtils.showToast(AllClassesActivity.this, error.getLocalizedMessage());

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ccid", ccid);
                    return map;
                }
            };
            mQueue.add(stringRequest);
        }

    }

    @OnClick({R.id.title_back_iv, R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_iv:
                // Toggles the filter panel between hidden and shown.
                if (courseLayout.getVisibility() == View.GONE) {
                    courseLayout.setVisibility(View.VISIBLE);
                } else {
                    courseLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void getUserVideos() {
        // The loading dialog is closed by whichever listener runs, on success or on error.
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.FINDCOURSEVIDEOSETSBYUSER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<PageResponse<JsonCourseVideoSet>> itemTokens = new TypeToken<PageResponse<JsonCourseVideoSet>>() {
                        };
                        PageResponse<JsonCourseVideoSet> courseVideoSetsResponse = gson.fromJson(response, itemTokens.getType());
                        if (courseVideoSetsResponse.getCode().equals("1")) {
                            // A first-page response replaces the list and later pages are
                            // appended. For example, pageNo 1 clears the list, the server's next
                            // page such as 2 is then stored, and the following scroll appends page
                            // 2.
                            if (pageNo == 1) {
                                newItems.clear();
                            }
                            // islast and pageNo are both taken from the response, so the scroll
                            // listener carries on from the page the server reports.
                            islast = courseVideoSetsResponse.getPage().isLastPage();
                            pageNo = courseVideoSetsResponse.getPage().getNextPage();
                            newItems.addAll(courseVideoSetsResponse.getPage().getList());
                            initNewAdapter();
                        } else {
                            ToastUtils.showToast(AllClassesActivity.this, courseVideoSetsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(AllClassesActivity.this, error.getLocalizedMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sends the login token with the current filters; courseId and ccid stay empty
                // strings until they are set.
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("courseId", courseId);
                map.put("pageNo", pageNo + "");
                map.put("courseCategoryId", ccid);
                map.put("open", open);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
