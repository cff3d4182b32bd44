/*
 * Shows a dialog where the user picks man or woman with radio buttons, then hands the choice, as 男
 * or 女, to an onSubmitListener when submit is pressed. The constructor stores the title, the
 * starting value and the listener. onCreate inflates the layout, binds the views, preselects the
 * button matching the starting value and records later changes in content, which submit passes on.
 */
package com.dravanix.jrtrained.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravanix.jrtrained.R;

public class PromptForSexDialog extends Dialog {
    protected View view;
    @BindView(R.id.sex_rg)
    protected RadioGroup reGroup;
    @BindView(R.id.win_prompt_title)
    protected TextView titleView;

    @BindView(R.id.sex_man_rb)
    protected RadioButton rbMan;
    @BindView(R.id.sex_woman_rb)
    protected RadioButton rbWomen;

    protected onSubmitListener onSubmit;
    // 标题
    private String title = "请输入";
    // 内容
    private String content;

    Context context;

    /**
     * content is the starting value: only 男 or 女 preselect a button, and any other value is passed
     * on unchanged if the user submits without choosing.
     */
    public PromptForSexDialog(Context context, String title, String content, onSubmitListener onSubmit) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.title = title;
        this.onSubmit = onSubmit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_prompt_for_sex, null);
        // Binding must come before any use of titleView, rbMan, rbWomen or reGroup.
        ButterKnife.bind(this, view);
        // A null or empty title keeps the layout's own title text.
        if (title != null && !title.equals("")) {
            titleView.setText(title);
        }
        if (content!=null&&content.equals("男")) {
            rbMan.setChecked(true);
        }

        if (content!=null&&content.equals("女")) {
            rbWomen.setChecked(true);
        }

        reGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than rbMan's counts as woman.
                if (checkedId == rbMan.getId()) {
                    content="男";
                } else {
                    content="女";
                }
            }
        });

        setContentView(view);
    }

    @OnClick(R.id.btn_submit)
    protected void submit() {
        onSubmit.onSubmit(content);
    }
}
