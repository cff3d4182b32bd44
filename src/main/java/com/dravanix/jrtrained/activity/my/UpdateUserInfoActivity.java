/*
 * Lets the signed-in user edit their profile. On fill it posts the login token, then writes the
 * returned nickname, gender, birthday, address and description into the form; the title action
 * posts every field back, and a successful save closes the screen. Taps on the photo, gender,
 * birthday and address rows open pickers whose callbacks write straight into the matching views,
 * so those views are the only state the save reads. A new photo is cropped to a square, then its
 * bitmap is Base64-encoded and uploaded by its own request, apart from the profile save.
 */
package com.dravanix.jrtrained.activity.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.constants.HttpUrls;
import com.dravanix.jrtrained.custormview.RoundImage;
import com.dravanix.jrtrained.dialog.AddressPickerView;
import com.dravanix.jrtrained.dialog.DatePickerView;
import com.dravanix.jrtrained.dialog.PicSelectView;
import com.dravanix.jrtrained.dialog.PromptForSexDialog;
import com.dravanix.jrtrained.dialog.onSubmitListener;
import com.dravanix.jrtrained.model.UserInfo;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActivity {
    @BindView(R.id.main)
    LinearLayout mView;
    @BindView(R.id.user_info_iv)
    RoundImage userInfoIv;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.des_et)
    EditText desEt;

    /**
     * Kept in a field because onRequestPermissionsResult calls takePhoto() on it once the camera
     * permission is granted, after the popup's own check has returned false.
     */
    protected PicSelectView picSelect;
    /**
     * Set through onSelect and read when a PHOTO_GRAPH result arrives, because that result is
     * cropped from this Uri rather than from the returned intent.
     */
    protected Uri tempPicSelectUri;
    /**
     * Kept in a field so its own submit callback can dismiss it.
     */
    protected PromptForSexDialog promptSex;
    protected DatePickerView datePV;
    protected AddressPickerView addressPV;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_userinfo);
    }

    @Override
    public void fillView() {
        super.fillView();
        getUserInfo();
    }

    @OnClick({R.id.title_back_iv, R.id.title_right_tv, R.id.update_photo_layout, R.id.update_sex_layout,
            R.id.update_birthday_layout, R.id.update_address_layout})
    public void onClick(View v) {
        // Each case builds a fresh popup or dialog on every tap, seeded with the text the row
        // shows now, so the picker opens at the current value.
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_right_tv:
                updateUserInfo();
                break;
            case R.id.update_photo_layout:
                picSelect = new PicSelectView(UpdateUserInfoActivity.this, new PicSelectView.PicOnSelectListener() {

                    @Override
                    public void onSelect(Uri uri) {
                        tempPicSelectUri = uri;
                    }

                    @Override
                    public boolean canTakePhoto() {
                        // False while the permission is being asked for; the capture then starts
                        // from onRequestPermissionsResult.
                        return hasPermission();
                    }
                });
                // Popups are anchored to the root layout, at the bottom and centred horizontally.
                picSelect.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.update_sex_layout:
                promptSex = new PromptForSexDialog(UpdateUserInfoActivity.this, getString(R.string.str_person_gender),
                        sexTv.getText().toString().trim(), new onSubmitListener() {

                    @Override
                    public void onSubmit(String text) {
                        sexTv.setText(text);
                        // The date and address callbacks below do not dismiss their pickers; only
                        // this dialog is dismissed here.
                        promptSex.dismiss();
                    }
                });
                promptSex.show();
                break;
            case R.id.update_birthday_layout:
                datePV = new DatePickerView(UpdateUserInfoActivity.this, new onSubmitListener() {

                    @Override
                    public void onSubmit(String text) {
                        birthdayTv.setText(text);
                    }
                }, birthdayTv.getText().toString().trim());
                datePV.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.update_address_layout:
                addressPV = new AddressPickerView(UpdateUserInfoActivity.this, new onSubmitListener() {

                    @Override
                    public void onSubmit(String text) {
                        addressTv.setText(text);
                    }
                }, addressTv.getText().toString().trim());
                addressPV.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    //提交用户信息
    public void updateUserInfo() {

        // A blank progress dialog stays up until one of the two listeners calls hideDialog().
        showDialog("");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.UPDATEUSERINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<EntityResponse<UserInfo>> itemTokens = new TypeToken<EntityResponse<UserInfo>>() {
                };
                // The TypeToken keeps the generic UserInfo argument so the inherited gson can
                // build EntityResponse<UserInfo>. Only code "1" counts as success and closes the
                // screen; any other code shows the server's message.
                EntityResponse<UserInfo> userInfoEntityResponse = gson.fromJson(response, itemTokens.getType());
                if (userInfoEntityResponse.getCode().equals("1")) {
                    finish();
                } else {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, userInfoEntityResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(UpdateUserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("nickName", userNameEt.getText().toString().trim());
                String sex = sexTv.getText().toString().trim();
                // Gender text maps back to the server value: empty or "女" becomes "FEMALE", and
                // any other text, including "男", becomes "MALE".
                map.put("gender", (TextUtils.isEmpty(sex) || sex.equals("女")) ? "FEMALE" : "MALE");
                map.put("birthday", birthdayTv.getText().toString().trim());
                map.put("address", addressTv.getText().toString().trim());
                map.put("description", desEt.getText().toString().trim());

                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //获取用户个人信息
    public void getUserInfo() {

        // Sent once from fillView, with the login token as its only parameter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.GETUSERINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TypeToken<EntityResponse<UserInfo>> itemTokens = new TypeToken<EntityResponse<UserInfo>>() {
                };
                EntityResponse<UserInfo> userInfoEntityResponse = gson.fromJson(response, itemTokens.getType());
                if (userInfoEntityResponse.getCode().equals("1")) {
                    UserInfo userInfo = userInfoEntityResponse.getObject();
                    userNameEt.setText(userInfo.getNickName());
                    // This is the inverse of the save mapping: only exactly "MALE" shows "男", and
                    // empty, null or any other value shows "女". An unset gender is therefore saved
                    // back as "FEMALE".
                    sexTv.setText((TextUtils.isEmpty(userInfo.getGender()) || !userInfo.getGender().equals("MALE")) ? "女" : "男");
                    // The birthday value is wrapped in a Date and formatted as year-month-day.
                    // That is the same text the birthday picker is later seeded with.
                    birthdayTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(userInfo.getBirthday())));
                    addressTv.setText(userInfo.getAddress());
                    desEt.setText(userInfo.getDescription());

                    //头像
                    ImageLoader.getInstance().displayImage(userInfo.getImage(), userInfoIv, mOptions);
                } else {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, userInfoEntityResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(UpdateUserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a cancel goes on. The same method handles three request codes:
        // PHOTO_GRAPH and PHOTO_ZOOM each start a crop, and PHOTO_RESOULT carries the cropped
        // bitmap.
        if (resultCode != RESULT_CANCELED) {// 点击OK
            // This check comes before the null test on data because it crops tempPicSelectUri, not
            // the intent's Uri, so it still runs when no intent comes back.
            if (requestCode == PicSelectView.PHOTO_GRAPH) {
                startPhotoZoom(tempPicSelectUri);
            }
            if (data != null) {
                if (requestCode == PicSelectView.PHOTO_ZOOM) {
                    startPhotoZoom(data.getData());
                }

                if (requestCode == PicSelectView.PHOTO_RESOULT) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            // The crop was asked for with return-data, so the bitmap arrives as
                            // the "data" extra. It is shown at once, then uploaded as Base64 under
                            // an uploading progress dialog.
                            Bitmap photo = extras.getParcelable("data");
                            userInfoIv.setImageBitmap(photo);
                            //上传头像
                            showDialog(getString(R.string.str_uploding));
                            UploadImage(CommonUtils.Bitmap2StrByBase64(photo));
                        } catch (Exception e) {
                            // No photo came back, or it could not be encoded: nothing is uploaded.
                            hideDialog();
                            e.printStackTrace();
                        }
                    }
                }

                // Only results that carried an intent reach the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Asks the platform crop action for a 1:1 frame and a 200 by 200 output, with the bitmap
     * returned inline, and routes the result back under PHOTO_RESOULT. If no activity handles the
     * action, the exception is caught and printed, and no crop happens.
     */
    public void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1); //裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200); //输出图片大小
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PicSelectView.PHOTO_RESOULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Base64 avatar together with the login token. Code "1" shows a success toast and
     * any other code shows the server's message; both listeners hide the dialog that was opened
     * before this call.
     */
    private void UploadImage(final String base64Code) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpUrls.UPLOADPHOTO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> uploadResponse = gson.fromJson(response, itemTokens.getType());
                if (uploadResponse.getCode().equals("1")) {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, "上传成功");
                } else {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, uploadResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                ToastUtils.showToast(UpdateUserInfoActivity.this, error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("loginToken", CommonUtils.getLoginToken());
                map.put("base64Code", base64Code);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Returns the permission state as it was before any request. When the camera permission is
     * missing it asks for it under request code 1 and returns false, and
     * onRequestPermissionsResult matches that same code.
     */
    private boolean hasPermission() {


        int cameraPermission = ContextCompat.checkSelfPermission(UpdateUserInfoActivity.this,
                Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(UpdateUserInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        return cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only a grant for request code 1 whose first entry is CAMERA starts the capture, on the
        // popup built by the last photo-row tap. A denial does nothing.
        if (requestCode == 1 && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            picSelect.takePhoto();
        }

    }


}
