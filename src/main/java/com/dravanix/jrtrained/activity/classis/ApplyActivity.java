/*
 * Collects an exam application form and submits it. Name and mobile are prefilled from the stored
 * user info, and the five choice fields are filled from pop-up pickers at the bottom of the
 * screen. When the next button is pressed, onClick copies the trimmed texts into instance fields
 * and checks them in order, then canStudy judges eligibility from those fields. An ineligible form
 * opens a dialog that offers a phone call; an eligible one goes to addApplyInfo, whose getParams
 * reads the same fields, so the copy in onClick must happen before either path runs.
 */
package com.dravanix.jrtrained.activity.classis;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dravanix.jrtrained.dialog.DatePickerView;
import com.dravanix.jrtrained.dialog.OnePickerView;
import com.dravanix.jrtrained.dialog.onSubmitListener;
import com.dravanix.jrtrained.model.response.EntityResponse;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApplyActivity extends BaseActivity {
    @BindView(R.id.main)
    LinearLayout mView;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.examCategory_et)
    EditText examCategoryEt;
    @BindView(R.id.education_et)
    EditText educationEt;
    @BindView(R.id.major_et)
    EditText majorEt;
    @BindView(R.id.graduationTime_et)
    EditText graduationTimeEt;
    @BindView(R.id.workingTime_et)
    EditText workingTimeEt;
    /**
     * A picker is built anew on every tap and is given its field's current text; its onSubmit
     * writes the chosen value back into that field.
     */
    protected OnePickerView categoryPv; // 考试科目
    protected OnePickerView educationPv; // 学历
    protected OnePickerView majorPv; // 专业
    protected DatePickerView datePV; // 毕业日期时间
    protected OnePickerView workingTimePv; // 工作年限
    @BindView(R.id.title_title_tv)
    TextView titleTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;


    /**
     * Trimmed copies of the field texts, set in the next_bt branch of onClick; canStudy and the
     * request's getParams read these, not the EditTexts.
     */
    private String name; // 姓名
    private String mobile; // 手机号
    private String examCategory; // 报考科目
    private String education; // 学历
    private String major; // 专业
    private String graduationTime; // 毕业时间
    private String workingTime; // 工作年限
    /**
     * Built on the first failed check and reused afterwards, so its texts and listeners are set
     * only once.
     */
    private Dialog telDialog; // 提示拨打电话号码对话框

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply);
    }

    @Override
    public void fillView() {
        super.fillView();
        titleRightIv.setVisibility(View.GONE);
        titleTitleTv.setText("查询条件");
        // Prefilled from the stored user info; both fields stay editable and are validated like
        // the others.
        nameEt.setText(CommonUtils.getUserInfo().getRealName());
        mobileEt.setText(CommonUtils.getUserInfo().getMobile());
    }


    /**
     * One handler routes all seven views by id: five open pickers, next_bt validates and submits,
     * and the back icon finishes the activity.
     */
    @OnClick({R.id.examCategory_et, R.id.education_et, R.id.major_et, R.id.graduationTime_et, R.id.workingTime_et, R.id.title_back_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.examCategory_et:
                // Choices come from the category_arr resource; canStudy matches the chosen text
                // literally, so an entry that equals none of its labels maps to -1 and always
                // fails the check.
                categoryPv = new OnePickerView(ApplyActivity.this, Arrays.asList(getResources().getStringArray(R.array.category_arr)), examCategoryEt.getText().toString(), new onSubmitListener() {
                    @Override
                    public void onSubmit(String str) {
                        examCategoryEt.setText(str);
                    }
                });
                categoryPv.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.education_et:
                // Entries must equal canStudy's education labels; any other value leaves
                // educationType at -1.
                educationPv = new OnePickerView(ApplyActivity.this, Arrays.asList(getResources().getStringArray(R.array.education_arr)), educationEt.getText().toString(), new onSubmitListener() {
                    @Override
                    public void onSubmit(String str) {
                        educationEt.setText(str);
                    }
                });
                educationPv.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.major_et:
                // canStudy reads only 本专业, 相关专业 and 非相关专业 from this field; any other text leaves
                // professionType at -1.
                majorPv = new OnePickerView(ApplyActivity.this, Arrays.asList(getResources().getStringArray(R.array.major_arr)), majorEt.getText().toString(), new onSubmitListener() {
                    @Override
                    public void onSubmit(String str) {
                        majorEt.setText(str);
                    }
                });
                majorPv.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.workingTime_et:
                // canStudy takes only the first character of the chosen text as the number of
                // years, so each entry must begin with a digit, e.g. an entry starting with 5
                // counts as 5 years.
                workingTimePv = new OnePickerView(ApplyActivity.this, Arrays.asList(getResources().getStringArray(R.array.workingtime_arr)), workingTimeEt.getText().toString(), new onSubmitListener() {
                    @Override
                    public void onSubmit(String str) {
                        workingTimeEt.setText(str);
                    }
                });
                workingTimePv.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.graduationTime_et:
                // Unlike OnePickerView, the listener comes before the current text here; canStudy
                // parses the first four characters of the result as the graduation year.
                datePV = new DatePickerView(ApplyActivity.this, new onSubmitListener() {
                    @Override
                    public void onSubmit(String s) {
                        graduationTimeEt.setText(s);
                    }
                }, graduationTimeEt.getText().toString().trim());
                datePV.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.next_bt:
                // Stored before validation because canStudy and getParams both read these fields
                // rather than the views.
                name = nameEt.getText().toString().trim();
                mobile = mobileEt.getText().toString().trim();
                examCategory = examCategoryEt.getText().toString().trim();
                education = educationEt.getText().toString().trim();
                major = majorEt.getText().toString().trim();
                graduationTime = graduationTimeEt.getText().toString().trim();
                workingTime = workingTimeEt.getText().toString().trim();

                // Fields are checked top to bottom and only the first empty one is reported;
                // nothing is checked or sent until all seven are filled.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(ApplyActivity.this, "请输入姓名");
                } else if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(ApplyActivity.this, "请输入电话");
                } else if (TextUtils.isEmpty(examCategory)) {
                    ToastUtils.showToast(ApplyActivity.this, "请选择报考科目");
                } else if (TextUtils.isEmpty(education)) {
                    ToastUtils.showToast(ApplyActivity.this, "请选择学历");
                } else if (TextUtils.isEmpty(major)) {
                    ToastUtils.showToast(ApplyActivity.this, "请选择专业");
                } else if (TextUtils.isEmpty(graduationTime)) {
                    ToastUtils.showToast(ApplyActivity.this, "请选择毕业时间");
                } else if (TextUtils.isEmpty(workingTime)) {
                    ToastUtils.showToast(ApplyActivity.this, "请选择工作年限");
                } else {
                    // An ineligible form opens the call dialog and is not sent to the server.
                    if (!canStudy()) {
                        initDialog();
                    } else {
                        addApplyInfo();
                    }
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    private void initDialog() {
        if (telDialog == null) {
            telDialog = new Dialog(ApplyActivity.this, R.style.dialog);
            View view = LayoutInflater.from(ApplyActivity.this).inflate(R.layout.view_submit_dialog_layout, null);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
            TextView submitText = (TextView) view.findViewById(R.id.submit_text);
            dialogTitle.setText("您不满足报考条件，请联系张老师:010-12345678");
            cancelText.setText("取消");
            submitText.setText("拨打电话");

            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telDialog.dismiss();
                }
            });
            submitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the dialog is gone whether the call starts or the
                    // permission prompt appears.
                    telDialog.dismiss();
                    // ACTION_CALL dials straight away instead of opening the dialer; without the
                    // CALL_PHONE permission it is asked for and the next tap calls.
                    if (ContextCompat.checkSelfPermission(ApplyActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 identifies this permission request in the result
                        // callback.
                        ActivityCompat.requestPermissions(ApplyActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                        return;
                    }
                    // Reached only once CALL_PHONE is granted; the tel: URI passes the number to
                    // the phone app.
                    Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-12345678"));
                    startActivity(in);
                }
            });
            telDialog.setContentView(view);
        }
        telDialog.show();
    }

    /**
     * 提交报考信息
     */
    public void addApplyInfo() {
        // Posts the seven fields as form parameters; the reply is parsed as an EntityResponse,
        // where code "1" counts as success.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrls.ADDAPPLYINFO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                final TypeToken<EntityResponse<String>> itemTokens = new TypeToken<EntityResponse<String>>() {
                };
                EntityResponse<String> applyResponse = gson.fromJson(s, itemTokens.getType());
                // Any code other than "1" shows the server's msg text; on "1" this listener does
                // nothing more.
                if (!applyResponse.getCode().equals("1")) {
                    ToastUtils.showToast(ApplyActivity.this, applyResponse.getMsg());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures show Volley's own error message instead of a server
                // reply.
                ToastUtils.showToast(ApplyActivity.this, volleyError.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("mobile", mobile);
                map.put("examCategory", examCategory);
                map.put("education", education);
                map.put("major", major);
                map.put("graduationTime", graduationTime);
                map.put("workingTime", workingTime);
                return map;
            }
        };
        // Runs asynchronously on mQueue; Volley delivers both listeners on the main thread.
        mQueue.add(stringRequest);
    }

    /**
     * 判断是否满足报考条件
     *
     * @return 满足报考条件时为 true
     */
    private boolean canStudy() {
        int educationType = -1; // 0：中专以下 1：中专 2：大专 3:本科 4：硕士 5：博士
        int professionType = -1; // 0：本专业 1：相关专业 2：非相关专业
        int type = -1;  // 0：注册监理工程师 1：一级建造师 2：二级建造师 3：注册消防工程师 4：注册造价工程师
        boolean isStudy = false;
        // Years of work come from the first character only, e.g. "5..." gives 5; text that does
        // not start with a digit throws NumberFormatException.
        int lastTime = Integer.parseInt(workingTime.substring(0, 1));
        // The graduation year is the first four characters, e.g. "2015-07-01" gives 2015; only the
        // supervising-engineer rule for 中专 reads it.
        int finishTime = Integer.parseInt(graduationTime.substring(0, 4));

        switch (education) {
            case "中专以下":
                educationType = 0;
                break;
            case "中专":
                educationType = 1;
                break;
            case "大专":
                educationType = 2;
                break;
            case "本科":
                educationType = 3;
                break;
            case "硕士":
                educationType = 4;
                break;
            case "博士":
                educationType = 5;
                break;
        }

        // Education below 中专 fails every category at once, before the major or category is read.
        if (educationType == 0) {
            return isStudy;
        }
        switch (major) {
            case "本专业":
                professionType = 0;
                break;
            case "相关专业":
                professionType = 1;
                break;
            case "非相关专业":
                professionType = 2;
                break;
        }
        switch (major) {
            case "本专业":
                professionType = 0;
                break;
            case "相关专业":
                professionType = 1;
                break;
            case "非相关专业":
                professionType = 2;
                break;
        }

        // Codes follow the numbering noted on type; an unknown category stays -1, matches no case
        // below, and the method returns false.
        switch (examCategory) {
            case "一级建造师":
                type = 1;
                break;
            case "二级建造师":
                type = 2;
                break;
            case "注册消防工程师":
                type = 3;
                break;
            case "注册监理工程师":
                type = 0;
                break;
            case "注册造价工程师":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }

        // Each case sets isStudy only when one of its rules matches; otherwise the false default
        // is returned.
        switch (type) {
            case 0:  // 注册监理师
                if (educationType == 1) { // 中专
                    // professionType < 2 admits 本专业 and 相关专业; this 中专 rule also needs the year
                    // check and at least 3 years.
                    if (professionType < 2 && finishTime <= 1970 && lastTime >= 3) {
                        isStudy = true;
                    }
                } else if (professionType < 2 && lastTime >= 3) { // 大专及以上
                    isStudy = true;
                }
                break;
            case 1: // 一级建造师
                // Trace: 本科 (3) with 本专业 (0) and 4 years gives true; 本科 with 3 years or with 非相关专业
                // (2) gives false. 博士 needs no minimum years, and 中专 never qualifies.
                if ((educationType == 5 && professionType < 2) || (educationType == 4 && professionType < 2 && lastTime >= 2) || (educationType == 3 && professionType < 2 && lastTime >= 4) || (educationType == 2 && professionType < 2 && lastTime >= 6)) {
                    isStudy = true;
                }
                break;
            case 2: //二级建造师
                // Education is not checked here: a matching or related major needs 2 years, and an
                // unrelated one needs 3.
                if ((professionType < 2 && lastTime >= 2 || (professionType == 2 && lastTime >= 3))) {
                    isStudy = true;
                }
                break;
            case 3: // 注册消防工程师
                // The three ifs test separate education levels, so at most one of them can set
                // isStudy; 中专 never qualifies here.
                if (educationType == 2 && (professionType == 0 && lastTime >= 6 || (professionType == 1 && lastTime >= 7) || (professionType == 2 && lastTime >= 8))) {
                    isStudy = true;
                }
                if (educationType == 3 && (professionType == 0 && lastTime >= 3 || (professionType == 1 && lastTime >= 4) || (professionType == 2 && lastTime >= 5))) {
                    isStudy = true;
                }
                // 硕士 and 博士 share one rule: 1, 2 or 3 years for a matching, related or unrelated
                // major.
                if (educationType >= 4 && (professionType == 0 && lastTime >= 1 || (professionType == 1 && lastTime >= 2) || (professionType == 2 && lastTime >= 3))) {
                    isStudy = true;
                }
                break;
            case 4: // 注册造价工程师
                // For 大专 and 本科, an unrelated major never qualifies; e.g. 大专 with 相关专业 needs 6
                // years, so 5 years gives false.
                if ((educationType == 2 && professionType == 0 && lastTime >= 5) || (educationType == 2 && professionType == 1 && lastTime >= 6)) {
                    isStudy = true;
                }
                if ((educationType == 3 && professionType == 0 && lastTime >= 4) || (educationType == 3 && professionType == 1 && lastTime >= 5)) {
                    isStudy = true;
                }
                // professionType <= 2 lets any major through for 硕士, and 博士 ignores the major
                // entirely.
                if (educationType == 4 && professionType <= 2 && lastTime >= 3) {
                    isStudy = true;
                }
                if (educationType == 5 && lastTime >= 2) {
                    isStudy = true;
                }
                break;
        }

        return isStudy;
    }
}
