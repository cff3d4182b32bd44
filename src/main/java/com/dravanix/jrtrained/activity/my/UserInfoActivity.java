/*
 * Shows a user's profile page with study totals, an avatar, a follow button and a paged list of
 * that user's dynamics. The intent extra "userId" chooses whose page it is; it is blanked when it
 * matches the signed-in user. An empty userId then means self everywhere: requests send the
 * signed-in id and the follow button is hidden. Dynamics load 10 per page into one shared list
 * shown by the adapter, and scrolling to the bottom asks for the next page until the server marks
 * the last. A successful follow or unfollow reloads both the profile and the list from page 1.
 */
package com.dravanix.jrtrained.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.dravanix.jrtrained.adapter.ConcernAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.RoundImage;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.model.response.PageResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.user_photo_iv)
    RoundImage userPhotoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.fun_bt)
    Button funBt;
    @BindView(R.id.total_tao_tv)
    TextView totalTaoTv;
    @BindView(R.id.total_min_tv)
    TextView totalMinTv;
    @BindView(R.id.result_num_tv)
    TextView resultNumTv;
    @BindView(R.id.concern_lv)
    ListView concernLv;
    ConcernAdapter concernAdapter;
    /**
     * The adapter is built over this very list, so pages are cleared or appended here and the
     * adapter is then notified.
     */
    List<ConcernItem> userConcerns = new ArrayList<>();

    private String userId;
    protected DisplayImageOptions mOptions;
    /**
     * Set from the last successful dynamics response; once true, the scroll listener stops asking
     * for more pages.
     */
    boolean islast;
    /**
     * The page to request next. Each successful response replaces it with the server's next page,
     * and only a value of 1 clears the list before appending.
     */
    int pageNo = 1; //页号,默认第一页

    @Override
    public void initView() {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    public void fillView() {
        super.fillView();
        concernLv.setFocusable(false);
        userId = getIntent().getStringExtra("userId");
        // An empty userId stands for the signed-in user, and this turns a matching id into "" so
        // both cases behave alike.
        if (!TextUtils.isEmpty(userId) && userId.equals(CommonUtils.getUserId())) {
            userId = "";
        }
        concernLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped with the final row visible. For
                // example, with 10 rows loaded at positions 0 to 9, the last visible position must
                // be 9.
                if (scrollState == SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1
                        && !islast) {
                    findOtherUserDynamics();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // RGB_565 bitmaps with memory and disk caching; the default avatar drawable shows when the
        // Uri is empty or loading fails.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.default_user_phone)
                .showImageOnFail(R.drawable.default_user_phone)
                .cacheInMemory(true).build();
        // Both requests are queued independently, so either may answer first. pageNo is still 1
        // here, so the first page fills a cleared list.
        getUserInfo();
        findOtherUserDynamics();
    }

    /**
     * The adapter and the item click handler are created only on the first successful page; later
     * pages just notify the existing adapter.
     */
    private void initFriendNewAdapter() {
        if (concernAdapter == null) {
            concernAdapter = new ConcernAdapter(this, userConcerns);
            concernLv.setAdapter(concernAdapter);
            concernLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes userConcerns directly, and that item's id goes
                    // to ConcernDetailActivity as "userDynamicId".
                    String userDynamicId = userConcerns.get(position).getId();

                    Intent intent = new Intent(UserInfoActivity.this, ConcernDetailActivity.class);
                    intent.putExtra("userDynamicId", userDynamicId);
                    startActivity(intent);
                }
            });
        } else {
            concernAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.title_back_iv, R.id.fun_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.fun_bt:
                // Passes the userId field, which is empty when viewing oneself; in that case the
                // button is hidden once the profile loads.
                oprationCon(userId);
                break;
        }
    }

    /*
   * get user main page info
   */
    public void getUserInfo() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.GETOTHERUSERMAINPAGE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TypeToken<EntityResponse<UserInfo>> itemTokens = new TypeToken<EntityResponse<UserInfo>>() {
                        };
                        EntityResponse<UserInfo> userInfoEntityResponse = gson.fromJson(response, itemTokens.getType());
                        if (userInfoEntityResponse.getCode().equals("1")) {
                            UserInfo userInfo = userInfoEntityResponse.getObject();

                            // Each count gets a unit suffix appended; for example, a learn-time
                            // count of 30 shows as "30分钟".
                            totalMinTv.setText(userInfo.getLearnTimeCount() + "分钟");
                            totalTaoTv.setText(userInfo.getTopicCount() + "套");
                            resultNumTv.setText(userInfo.getUserMedalCount() + "枚");
                            nameTv.setText(userInfo.getNickName());
                            if (TextUtils.isEmpty(userId)) {
                                funBt.setVisibility(View.GONE); //如果是自己。不显示关注按钮
                            }

                            // Uses fun_cancel when isHasConcern() is true and fun_icon otherwise,
                            // so a reload after following changes the button.
                            funBt.setBackgroundResource(userInfo.isHasConcern() ? R.drawable.fun_cancel : R.drawable.fun_icon);
                            ImageLoader.getInstance().displayImage(userInfo.getImage(), userPhotoIv, mOptions);
                        } else {
                            ToastUtils.showToast(UserInfoActivity.this, userInfoEntityResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(UserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                // An empty userId means the signed-in user, so that user's own id is sent instead.
                map.put("userId", TextUtils.isEmpty(userId) ? CommonUtils.getUserId() : userId);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //follow or unfollow the user
    public void oprationCon(final String id) {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.ADDORDELETECONCERN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> followResponse = gson.fromJson(response, itemTokens.getType());
                // On success, the profile is reloaded so the button shows the new follow state,
                // and the dynamics again from page 1.
                if (followResponse.getCode().equals("1")) {
                    pageNo = 1;
                    getUserInfo();
                    findOtherUserDynamics();
                } else {
                    ToastUtils.showToast(UserInfoActivity.this, followResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(UserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("concernedUserId", id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //获取用户动态
    public void findOtherUserDynamics() {

        // A progress dialog covers every page load, including loads started by scrolling.
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.FINDOTHERUSERDYNAMICS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<PageResponse<ConcernItem>> itemTokens = new TypeToken<PageResponse<ConcernItem>>() {
                        };
                        PageResponse<ConcernItem> dynamicsResponse = gson.fromJson(response, itemTokens.getType());
                        if (dynamicsResponse.getCode().equals("1")) {
                            // Only page 1 clears the list, so a reload after following replaces
                            // the old dynamics, while scrolling appends to them.
                            if (pageNo == 1) {
                                userConcerns.clear();
                            }
                            islast = dynamicsResponse.getPage().isLastPage();
                            // pageNo and islast are taken from the server's page object rather
                            // than counted here.
                            pageNo = dynamicsResponse.getPage().getNextPage();
                            userConcerns.addAll(dynamicsResponse.getPage().getList());
                            initFriendNewAdapter();
                        } else {
                            ToastUtils.showToast(UserInfoActivity.this, dynamicsResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(UserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("userId", TextUtils.isEmpty(userId) ? CommonUtils.getUserId() : userId);
                // pageNo is read when the body is built, so it holds whatever the last successful
                // response set; the page size is fixed at 10.
                map.put("pageNo", pageNo + "");
                map.put("pageSize", "10");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
