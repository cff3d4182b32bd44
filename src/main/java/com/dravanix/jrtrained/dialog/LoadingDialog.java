package com.dravanix.jrtrained.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravanix.jrtrained.R;

/**
 * A spinner, with the message under it when there is one. It can't be cancelled by the user: the
 * screen hides it when its request answers.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        TextView loadingTv = (TextView) findViewById(R.id.loading_tv);
        loadingTv.setText(msg);
        // TextUtils.isEmpty is true for both null and "", so either one leaves only the spinner
        // showing.
        loadingTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
