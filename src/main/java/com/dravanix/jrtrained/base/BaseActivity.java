package com.dravanix.jrtrained.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.dialog.LoadingDialog;

/**
 * Base of the app's screens: initView sets the layout, then the views are bound, the request
 * queue is made and fillView fills the screen.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Gson gson = new Gson();

    public boolean isDialog = false;
    public LoadingDialog dialog;

    public RequestQueue mQueue;

    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_user_phone)
            .showImageOnFail(R.drawable.default_user_phone)
            .cacheInMemory(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must call setContentView, because ButterKnife.bind on the next line looks up
        // the views in the content view.
        initView();

        ButterKnife.bind(this);

        mQueue = Volley.newRequestQueue(this);
        // fillView runs last, so the bound views and mQueue are ready when it runs.
        fillView();
    }

    public abstract void initView();

    public void fillView() {
    }

    /**
     * One dialog serves every request of the screen, so overlapping calls leave no spinner behind.
     */
    public void showDialog(String msg) {
        isDialog = true;
        // The message is used only when the dialog is first made; later calls show the first
        // message.
        if (dialog == null) {
            dialog = new LoadingDialog(this, msg);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        // isDialog records the last call made, not whether the dialog was actually shown.
        isDialog = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
