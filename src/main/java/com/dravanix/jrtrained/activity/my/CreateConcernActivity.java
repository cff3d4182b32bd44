/*
 * Lets the user write a short text, pick one picture and post both to the server. Tapping cache_tv
 * opens a PicSelectView popup, and the chosen picture's Uri lands in tempPicSelectUri, either from
 * the popup's onSelect callback or from onActivityResult, where it is also shown in cacheTv.
 * Tapping create_bt requires non-empty text and a readable picture, encodes the picture as Base64
 * and hands it to doDynamic, which posts it with the login token and closes the screen on success.
 * Taking a photo needs the CAMERA permission; when it is missing, onRequestPermissionsResult
 * starts the photo on the stored popup once it is granted.
 */
package com.dravanix.jrtrained.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.dialog.LoadingDialog;
import com.dravanix.jrtrained.dialog.PicSelectView;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CreateConcernActivity extends BaseActivity {

    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.msg_et)
    EditText msgEt;
    @BindView(R.id.cache_tv)
    ImageView cacheTv;
    @BindView(R.id.main)
    LinearLayout mView;

    public LoadingDialog dialog;//弹窗
    /**
     * Rebuilt on every cache_tv tap and kept so that onRequestPermissionsResult can start the
     * photo on the popup that asked for the permission.
     */
    protected PicSelectView picSelect;
    /**
     * Picture chosen so far; it stays null until a pick arrives, and create_bt refuses to post
     * while it is null.
     */
    protected Uri tempPicSelectUri;

    // 以Toast显示消息内容
    protected Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showToast(CreateConcernActivity.this, (String) msg.obj);
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_concern);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("发表动态");
    }


    @OnClick({R.id.title_back_iv, R.id.cache_tv, R.id.create_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.create_bt:
                // Trimmed first, so text made only of spaces counts as empty and the post is
                // refused.
                String msg = msgEt.getText().toString().trim();
                if (!TextUtils.isEmpty(msg) && tempPicSelectUri != null) {
                    //上传图片
                    Bitmap bitmap = getBitmapFromUri(tempPicSelectUri);
                    // A picture that can't be read or decoded is refused like a missing one.
                    if (bitmap == null) {
                        ToastUtils.showToast(this, "请上传图片并发表您的想法！");
                        break;
                    }
                    // The decoded picture travels as a Base64 string in the form field base64Code
                    // rather than as a file upload.
                    doDynamic(CommonUtils.Bitmap2StrByBase64(bitmap));
                } else {
                    ToastUtils.showToast(this, "请上传图片并发表您的想法！");
                }

                break;
            // Hides the soft keyboard, then shows a fresh picker popup anchored to the bottom of
            // mView.
            case R.id.cache_tv:
                //隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                picSelect = new PicSelectView(this, new PicSelectView.PicOnSelectListener() {

                    @Override
                    public void onSelect(Uri uri) {
                        tempPicSelectUri = uri;
                    }

                    @Override
                    public boolean canTakePhoto() {
                        // When permission is still missing, it is asked for and the photo is
                        // taken from onRequestPermissionsResult instead.
                        return hasPermission();
                    }
                });
                picSelect.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 动态
     *
     * @param base64Code 图片
     */
    private void doDynamic(final String base64Code) {
        // The loading dialog stays up until one of the two listeners runs, and both call
        // hideDialog before anything else.
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.DODYNAMIC_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build an EntityResponse<String> from the reply.
                        Type itemTokens = new TypeToken<EntityResponse<String>>() {
                        }.getType();
                        EntityResponse<String> postResponse = gson.fromJson(response, itemTokens);
                        // Only code "1" counts as success and closes the screen; any other code
                        // shows the server's msg and keeps the text and picture for another try.
                        if (postResponse.getCode().equals("1")) {
                            finish();
                        } else {
                            ToastUtils.showToast(CreateConcernActivity.this, postResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(CreateConcernActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("content", msgEt.getText().toString().trim());
                map.put("base64Code", base64Code);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is dropped entirely, without calling super, so the picture shown
        // before stays.
        if (resultCode != Activity.RESULT_CANCELED) {
            // For a PHOTO_ZOOM result the returned data's Uri replaces the stored one; for other
            // request codes the Uri already set by onSelect is the one shown.
            if (requestCode == PicSelectView.PHOTO_ZOOM && data != null) {
                tempPicSelectUri = data.getData();
            }
            if (tempPicSelectUri != null) {
                cacheTv.setImageURI(tempPicSelectUri);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // 获取拍照或相册的Bitmap
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bmp = null;
        try {
            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 权限处理
     */
    private boolean hasPermission() {
        // Only CAMERA is checked here.
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
        return cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches request code 1 from hasPermission and requires CAMERA as the first entry; when
        // the user denies it, nothing happens and the picker must be used again.
        if (requestCode == 1 && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                picSelect.takePhoto();
            }
        }
    }
}
