/*
 * Logs a user in by phone number and password. Unlike the two SMS screens it extends Activity
 * directly and keeps its own Gson, dialog flag and Volley queue. The login button checks the
 * fields locally, then login posts them. A successful answer stores the user, records the time,
 * opens the per-user database if none is open and moves to WelcomeActivity. The register and
 * find-password links open those screens with request code 1.
 */
package com.dravanix.jrtrained.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.library.dbhelper.DBHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.WelcomeActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.dialog.LoadingDialog;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {

    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.password_et)
    EditText passwordEt;

    public Gson gson = new Gson();

    /**
     * True from showDialog until hideDialog; onClick uses it to keep a second login from being
     * sent while one is pending.
     */
    public boolean isDialog = false;
    /**
     * Replaced with a new LoadingDialog on each showDialog call.
     */
    public LoadingDialog dialog;

    public RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding needs the layout set just above, or the views cannot be found.
        ButterKnife.bind(this);

        // Queue owned by this screen; onDestroy stops it.
        mQueue = Volley.newRequestQueue(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's threads end with the screen that made them.
        mQueue.stop();
    }

    public void showDialog(String msg) {
        isDialog = true;
        // A fresh dialog with the given text is built on every call.
        dialog = new LoadingDialog(this, msg);
        dialog.show();
    }

    /**
     * Clears the flag even when no dialog was ever shown, so every response path can call it.
     */
    public void hideDialog() {
        isDialog = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.login_bt, R.id.register_tv, R.id.find_psw_tv})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_bt:
                String mobile = mobileEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入登录手机号");
                    return;
                }

                // Format is judged by CommonUtils.isMobile; an empty entry was already rejected
                // above.
                if (!CommonUtils.isMobile(mobile)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入合法的手机号");
                    return;
                }
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(LoginActivity.this, "请输入登录密码");
                    return;
                }

                // Six characters minimum after trimming: "abc12" fails, "abc123" passes.
                if (password.length() < 6) {
                    ToastUtils.showToast(LoginActivity.this, "密码长度有误");
                    return;
                }

                if (!isDialog) {
                    showDialog("");
                    login(mobile, password);
                }

                break;

            case R.id.register_tv:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Request code 1 is passed for both the register and the find-password screens.
                startActivityForResult(intent, 1);
                break;

            case R.id.find_psw_tv:
                intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Posts mobile and password as form fields to the login address. Code "1" in the parsed answer
     * means success, and any other code shows the server's message. A null answer or a null code
     * gives the generic login failure.
     */
    public void login(final String mobile, final String password) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        // An empty or non-JSON answer (an error page, say) counts as a failure.
                        EntityResponse<UserInfo> userInfoEntityResponse = CommonUtils.parseUserInfoAnswer(gson, response);
                        if (userInfoEntityResponse == null || userInfoEntityResponse.getCode() == null) {
                            ToastUtils.showToast(LoginActivity.this, "登录失败");
                        } else if (userInfoEntityResponse.getCode().equals("1")) {

                            DBHelper.getInstance().insert(userInfoEntityResponse.getObject());
                            CommonUtils.setLastTime(LoginActivity.this, new Date());

                            // Opened only if no database is open yet, named from the user id plus
                            // ".db".
                            if (BaseApplication.db == null) {
                                BaseApplication.db = DbUtils.create(BaseApplication.getInstance(), CommonUtils.getUserId() + ".db", 1, null);
                                BaseApplication.db.configAllowTransaction(true);
                                BaseApplication.db.configDebug(false);
                            }

                            startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
                            // Finishing keeps Back from WelcomeActivity from returning to the
                            // login form.
                            finish();
                        } else {
                            ToastUtils.showToast(LoginActivity.this, userInfoEntityResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Network failures show Volley's own error text.
                ToastUtils.showToast(LoginActivity.this, error.getLocalizedMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("password", password);

                return map;
            }
        };

        mQueue.add(stringRequest);

    }
}
