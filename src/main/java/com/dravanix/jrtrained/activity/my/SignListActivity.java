/*
 * Lists the current user's sign-in records. fillView sets the title, hides the right icon and
 * calls getSignInfos. That request posts the user's mobile number and, on code "1", passes the
 * returned items to initAdapter, which attaches a SignInfoAdapter. Errors and other codes close
 * the dialog and show a toast.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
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
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.adapter.SignInfoAdapter;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.SignInfo;
import com.dravanix.jrtrained.model.response.ListResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignListActivity extends BaseActivity {
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.list_lv)
    ListView listLv;

    @Override
    public void initView() {
        setContentView(R.layout.activity_list_d);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("我的签到");
        getSignInfos();
    }

    private void initAdapter(List<SignInfo> signInfos) {
        // An empty or null list leaves the ListView without an adapter, and no message is shown.
        if (signInfos == null || signInfos.isEmpty()) {
            return;
        }
        SignInfoAdapter signInfoAdapter = new SignInfoAdapter(this, signInfos);
        listLv.setAdapter(signInfoAdapter);
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * The dialog opened here is closed in both the response and the error listener.
     */
    public void getSignInfos() {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.GETSIGNINFOS_URL, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        TypeToken<ListResponse<SignInfo>> itemTokens = new TypeToken<ListResponse<SignInfo>>() {};
                        ListResponse<SignInfo> signInfosResponse = gson.fromJson(response, itemTokens.getType
                                ());
                        // The string "1" is the server's success code. Any other code shows the
                        // msg from the response.
                        if (signInfosResponse.getCode().equals("1")) {
                            initAdapter(signInfosResponse.getItems());
                        } else {
                            ToastUtils.showToast(SignListActivity.this, signInfosResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(SignListActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // This request identifies the user by mobile number taken from the stored user
                // info, not by login token.
                map.put("mobile", CommonUtils.getUserInfo().getMobile());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}
