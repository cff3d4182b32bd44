/*
 * Resets a forgotten password by SMS check of a +86 phone number. Clicking send-code stores the
 * number in mobile and asks SMSSDK for a code. Submitting checks the four-character code and the
 * matching password pair, then asks SMSSDK to verify the code against the stored number. SMSSDK
 * reports both results to the eh handler, which starts the resend countdown or, after a verified
 * code and a password of six or more characters, calls resetPassword. A successful server answer
 * stores the user, records the time, opens the per-user database if none is open and moves to
 * WelcomeActivity.
 */
package com.dravanix.jrtrained.activity.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.vellabex.library.dbhelper.DBHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.WelcomeActivity;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_code_bt)
    Button sendCodeBt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;

    /**
     * Countdown on the send-code button, built in fillView with a 60000 ms span and a 1000 ms
     * step. It starts only when the SDK confirms a code was sent and is cancelled whenever submit
     * is pressed.
     */
    TimeCount timeCount;

    /**
     * Number taken at the last send-code click. Verification and reset use this value, not the
     * field's current text, so it is null until send-code has been pressed once.
     */
    private String mobile;

    @Override
    public void initView() {
        setContentView(R.layout.activity_find_password);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("忘记密码");

        timeCount = new TimeCount(60000, 1000, sendCodeBt);

        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // Registered here and removed in onDestroy, so afterEvent receives SDK results only while
        // this screen exists.
        SMSSDK.registerEventHandler(eh);
    }

    @OnClick({R.id.title_back_iv, R.id.send_code_bt, R.id.submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // While a request is pending the back icon does nothing, so the screen cannot
                // close under an open dialog or a pending SMS or network reply.
                if (!isDialog)
                    finish();
                break;

            case R.id.send_code_bt:
                // Stored before it is checked, so a rejected entry still replaces the previous
                // number.
                mobile = mobileEt.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(FindPasswordActivity.this, "请输入登录手机号");
                    return;
                }

                if (!CommonUtils.isMobile(mobile)) {
                    ToastUtils.showToast(FindPasswordActivity.this, "请输入合法的手机号");
                    return;
                }

                // isDialog blocks a second request while one is pending; the dialog stays up until
                // afterEvent reports the outcome.
                if (!isDialog) {
                    showDialog("");
                    // The country code is fixed at +86, and the outcome arrives in afterEvent as
                    // EVENT_GET_VERIFICATION_CODE.
                    SMSSDK.getVerificationCode("+86", mobile);
                }
                break;

            case R.id.submit_bt:
                // The countdown stops as soon as submit is pressed, even if the checks below then
                // reject the input.
                timeCount.cancel();

                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(FindPasswordActivity.this, "请输入验证码");
                    return;
                }

                // Exactly four characters are accepted, so "123" and "12345" both fail here.
                if (code.length() != 4) {
                    ToastUtils.showToast(FindPasswordActivity.this, "验证码长度有误");
                    return;
                }
                // Only the trimmed texts are compared, so "abc123 " matches "abc123". The password
                // length rule is applied later, in afterEvent, once the code is verified.
                if (!passwordEt.getText().toString().trim().equals(confirmPasswordEt.getText().toString().trim())) {
                    ToastUtils.showToast(FindPasswordActivity.this, "两次输入的密码不一致");
                    return;
                }
                if (!isDialog) {
                    showDialog("");
                    SMSSDK.submitVerificationCode("+86", mobile, code);
                }
                break;
        }
    }


    /**
     * Receives SDK results for both requests. A completed code request hides the dialog and starts
     * the countdown. A completed verification checks the password and hands off to resetPassword,
     * leaving the dialog up for the network call. Any other result hides the dialog, picks the
     * failure message by event type and prints data as a Throwable.
     */
    EventHandler eh = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        String password = passwordEt.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            hideDialog();
                            ToastUtils.showToast(FindPasswordActivity.this, "请输入登录密码");
                            return;
                        }
                        // Six characters is the minimum: "12345" is rejected, "123456" passes.
                        if (password.length() < 6) {
                            hideDialog();
                            ToastUtils.showToast(FindPasswordActivity.this, "密码长度有误");
                            return;
                        }
                        // The dialog stays open here; resetPassword's response or error listener
                        // hides it.
                        resetPassword(mobile, password);
                    } else {
                        ToastUtils.showToast(FindPasswordActivity.this, "验证码校验失败");
                    }
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    hideDialog();
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        timeCount.start();
                    } else {
                        ToastUtils.showToast(FindPasswordActivity.this, "获取验证码失败");
                    }
                }
            } else {
                hideDialog();
                ToastUtils.showToast(FindPasswordActivity.this, event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE ? "验证码校验失败" : "获取验证码失败");
                ((Throwable) data).printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SDK results from reaching this activity after it is destroyed.
        SMSSDK.unregisterEventHandler(eh);
    }

    /**
     * Posts mobile and password as form fields to the reset address on mQueue. A parsed answer
     * with code "1" counts as success, and any other code shows the server's message.
     */
    public void resetPassword(final String mobile, final String password) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.RESETPASSWORD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        // An empty or non-JSON answer (an error page, say) counts as a failure.
                        EntityResponse<UserInfo> userInfoEntityResponse = CommonUtils.parseUserInfoAnswer(gson, response);
                        // A null answer or a missing code shows the generic reset-failure message.
                        if (userInfoEntityResponse == null || userInfoEntityResponse.getCode() == null) {
                            ToastUtils.showToast(FindPasswordActivity.this, "密码重置失败");
                        } else if (userInfoEntityResponse.getCode().equals("1")) {
                            DBHelper.getInstance().insert(userInfoEntityResponse.getObject());
                            CommonUtils.setLastTime(FindPasswordActivity.this, new Date());

                            // Opened only if no database is open yet, named after the user id (id
                            // 42 gives "42.db"), with transactions on and debug output off.
                            if (BaseApplication.db == null) {
                                BaseApplication.db = DbUtils.create(BaseApplication.getInstance(), CommonUtils.getUserId() + ".db", 1, null);
                                BaseApplication.db.configAllowTransaction(true);
                                BaseApplication.db.configDebug(false);
                            }

                            startActivity(new Intent(FindPasswordActivity.this, WelcomeActivity.class));
                            // Finishing removes this screen from the back stack, so Back from
                            // WelcomeActivity does not return to it.
                            finish();

                        } else {
                            ToastUtils.showToast(FindPasswordActivity.this, userInfoEntityResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Network failures show Volley's own error text.
                ToastUtils.showToast(FindPasswordActivity.this, error.getLocalizedMessage());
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
