/*
 * Turns a decoded code into a class sign-in. The decoded text is posted as the class id along with
 * the user's name and mobile number. The reply leads either to a success toast that closes the
 * screen or to a toast with the server's message. The camera preview restarts one second after
 * either reply, so another code can be scanned.
 */
package com.dravanix.jrtrained.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;
import com.dravanix.jrtrained.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends CaptureActivity {
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // rawResult.toString() supplies the class id, so whatever text the code holds is sent as
        // signClassId.
        signIn(rawResult.toString());
    }

    public void signIn(final String id) {
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.ADDSIGNINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // Scheduled before parsing, so scanning resumes whatever the reply says.
                restartPreviewAfterDelay(1000L);
                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };// 用于gson解析
                EntityResponse<String> signInResponse = gson.fromJson(response,
                        itemTokens.getType());
                // A code of "1" means success; any other code shows the server's msg and leaves
                // the scanner open.
                if (signInResponse.getCode().equals("1")) {
                    ToastUtils.showToast(ScanActivity.this, "签到成功");
                    ScanActivity.this.finish();
                } else {
                    ToastUtils.showToast(ScanActivity.this, signInResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                restartPreviewAfterDelay(1000L);
                ToastUtils.showToast(ScanActivity.this, error.getLocalizedMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String name = CommonUtils.getUserInfo().getRealName();
                String mobile = CommonUtils.getUserInfo().getMobile();
                // A user with no real name is sent with their mobile number as the name.
                if (TextUtils.isEmpty(name))
                    name = mobile;
                map.put("name", name);
                map.put("mobile", mobile);
                map.put("signClassId", id);
                return map;
            }
        };
        // mQueue and gson are not declared here. The request runs asynchronously, and both
        // listeners hide the dialog opened above.
        mQueue.add(stringRequest);
    }
}
