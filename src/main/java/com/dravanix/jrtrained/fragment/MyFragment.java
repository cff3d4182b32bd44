/*
 * Shows the signed-in user's profile page. fillView hides the title bar icons, sets the title,
 * builds the photo display options and then calls getUserInfo. getUserInfo POSTs the login token
 * with Volley and fills the counts, name and photo from the parsed EntityResponse<UserInfo>. The
 * same fetch runs again whenever the fragment is shown after being hidden and whenever a launched
 * activity returns a result. The click handler routes each row to its activity, or on logout
 * removes the stored user, closes the shared database and returns to login.
 */
package com.dravanix.jrtrained.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.activity.learn.LearnHistooryActivity;
import com.dravanix.jrtrained.activity.my.MyConCernActivity;
import com.dravanix.jrtrained.activity.my.MyFavoriteActivity;
import com.dravanix.jrtrained.activity.my.MyFunsActivity;
import com.dravanix.jrtrained.activity.my.MyTrendActivity;
import com.dravanix.jrtrained.activity.my.ResultGetActivity;
import com.dravanix.jrtrained.activity.my.SettingActivity;
import com.dravanix.jrtrained.activity.my.SignListActivity;
import com.dravanix.jrtrained.activity.my.UpdateUserInfoActivity;
import com.dravanix.jrtrained.activity.my.UserInfoActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.base.BaseFragment;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.RoundImage;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.user_info_layout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.concern_layout)
    LinearLayout concernLayout;
    @BindView(R.id.favorite_layout)
    LinearLayout favoriteLayout;
    @BindView(R.id.funs_layout)
    LinearLayout funsLayout;
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.user_photo_iv)
    RoundImage userPhotoIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.my_learn_layout)
    RelativeLayout myLearnLayout;
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.concern_num_tv)
    TextView concernNumTv;
    @BindView(R.id.favorite_num_tv)
    TextView favoriteNumTv;
    @BindView(R.id.funs_num_tv)
    TextView funsNumTv;
    /**
     * Built in fillView before the first fetch, because every successful response passes it to
     * ImageLoader for the photo.
     */
    protected DisplayImageOptions mOptions;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout comes back unattached and its root layout
        // attributes are not resolved against a parent.
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleBackIv.setVisibility(View.GONE);
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("我的");
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and the photo is cached
        // both in memory and on disc. A null or empty URL, or a failed load, shows
        // default_user_phone instead.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisc(true).showImageForEmptyUri(R.drawable.default_user_phone)
                .showImageOnFail(R.drawable.default_user_phone).cacheInMemory(true).build();
        // Must come after the mOptions assignment above, since the response callback reads it.
        getUserInfo();
    }


    @OnClick({R.id.user_info_layout, R.id.concern_layout, R.id.favorite_layout, R.id.funs_layout,
            R.id.history_learn_layout, R.id.result_get_layout, R.id.collect_layout, R.id.sign_layout,
            R.id.my_learn_layout, R.id.setting_layout,R.id.logout_layout})
    public void onClick(View view) {
        // Rows opened with startActivityForResult use request code 0, and onActivityResult
        // refreshes the profile when they return. Rows opened with plain startActivity cause no
        // refresh.
        switch (view.getId()) {
            case R.id.user_info_layout://跳转到用户信息界面
                startActivityForResult(new Intent(getActivity(),UserInfoActivity.class),0);
                break;
            case R.id.concern_layout://跳转到我的关注界面
                startActivityForResult(new Intent(getActivity(),MyConCernActivity.class),0);
                break;
            case R.id.favorite_layout://跳转到我的收藏界面
                startActivityForResult(new Intent(getActivity(),MyFavoriteActivity.class),0);
                break;
            case R.id.funs_layout://跳转到我的粉丝界面
                startActivityForResult(new Intent(getActivity(),MyFunsActivity.class),0);
                break;
            case R.id.history_learn_layout://跳转到学习历史纪录界面
                startActivity(new Intent(getActivity(),LearnHistooryActivity.class));
                break;
            case R.id.result_get_layout://跳转到考试情况界面
                startActivity(new Intent(getActivity(),ResultGetActivity.class));
                break;
            case R.id.collect_layout://跳转到我的动态界面
                startActivityForResult(new Intent(getActivity(),MyTrendActivity.class),0);
                break;
            case R.id.sign_layout://跳转到签到界面
                startActivity(new Intent(getActivity(),SignListActivity.class));
                break;
            case R.id.my_learn_layout://跳转到更新用户信息界面
                startActivityForResult(new Intent(getActivity(),UpdateUserInfoActivity.class),0);
                break;
            case R.id.setting_layout://跳转到设置界面
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.logout_layout://退出处理
                // The stored UserInfo is deleted through DBHelper before the shared database is
                // closed and its static reference set to null. The host activity is then finished
                // so it does not stay behind the login page.
                DBHelper.getInstance().delete(UserInfo.class);
                BaseApplication.db.close();
                BaseApplication.db = null;
                startActivity(new Intent(getActivity(),LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    /**
     * Requires the fragment to be attached to a HomeActivity. That activity's dialog is shown
     * before queuing and hidden in both the success and error callbacks. The request is
     * asynchronous, so the views update later, when Volley delivers the response on the main
     * thread.
     */
    public void getUserInfo(){
        ((HomeActivity)getActivity()).showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETUSERINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ((HomeActivity)getActivity()).hideDialog();
                // The anonymous TypeToken keeps the generic UserInfo type so Gson can parse the
                // body into EntityResponse<UserInfo>.
                TypeToken<EntityResponse<UserInfo>> itemTokens = new TypeToken<EntityResponse<UserInfo>>(){};
                EntityResponse<UserInfo> userInfoEntityResponse = gson.fromJson(s,itemTokens.getType());
                // Only a code of exactly "1" counts as success; any other code shows the server's
                // message as a toast.
                if(userInfoEntityResponse.getCode().equals("1")){
                    UserInfo userInfo = userInfoEntityResponse.getObject();
                    // The three counters read, in order, the dynamic count, the concern count and
                    // the concerned count. Appending "" turns each value into a String for
                    // setText.
                    concernNumTv.setText(userInfo.getUserDynamicCount()+"");
                    favoriteNumTv.setText(userInfo.getConcernCount()+"");
                    funsNumTv.setText(userInfo.getConcernedCount()+"");
                    // A null or empty nickname falls back to the mobile number.
                    userNameTv.setText(TextUtils.isEmpty(userInfo.getNickName())?userInfo.getMobile():userInfo.getNickName());
                    ImageLoader.getInstance().displayImage(userInfo.getImage(),userPhotoIv, mOptions);
                }else{
                    ToastUtils.showToast(getActivity(),userInfoEntityResponse.getMsg());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((HomeActivity)getActivity()).hideDialog();
                // Request failures arrive here, and the toast shows the error's localized message.
                ToastUtils.showToast(getActivity(),volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields in the POST body; the login token is the only parameter.
                Map<String,String> params = new HashMap<>();
                params.put("loginToken", CommonUtils.getLoginToken());
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment becomes visible again, so the profile is refetched
        // each time it is shown after being hidden.
        if(!hidden){
            getUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for every returning result, whatever the request code, result code or data.
        getUserInfo();
    }
}
