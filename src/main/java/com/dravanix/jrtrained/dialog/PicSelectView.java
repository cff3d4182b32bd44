/*
 * Popup offering two ways to get an image: picking one from the gallery or capturing one with the
 * camera. Each is started with startActivityForResult on the host activity, and the request codes
 * PHOTO_ZOOM and PHOTO_GRAPH let the activity tell the results apart. Before the camera starts,
 * the listener is asked whether capture is allowed. It then receives the output file's URI, since
 * the camera writes the photo there.
 */
package com.dravanix.jrtrained.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.utils.ToastUtils;

import java.io.File;

@SuppressLint("InflateParams")
public class PicSelectView extends PopupWindow {

    /**
     * Implemented by the caller: canTakePhoto gates the camera option, and onSelect receives the
     * URI the camera will write to.
     */
    public interface PicOnSelectListener {
        boolean canTakePhoto();

        void onSelect(Uri uri);
    }

    /**
     * 拍照
     */
    public static final int PHOTO_GRAPH = 1;
    /**
     * 本地相册
     */
    public static final int PHOTO_ZOOM = 2;
    /**
     * 拍照结果相册的结果码
     */
    public static final int PHOTO_RESOULT = 3;

    public static final int NONE = 0;

    public static final String IMAGE_UNSPECIFIED = "image/*";

    Activity context;
    private View view;
    private PicOnSelectListener onSelect;
    /**
     * Output file for the most recent capture.
     */
    private File file;

    public PicSelectView(Activity context, PicOnSelectListener onSelect) {
        super(context);
        this.context = context;
        this.onSelect = onSelect;
        initViewData();
    }

    private void initViewData() {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_pic_select, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background set below, lets the popup take input and close
        // on a touch outside it.
        setFocusable(true);

        // Semi-transparent black overlay behind the content.
        setBackgroundDrawable(new ColorDrawable(0x53000000));
    }

    @OnClick(R.id.picSelectSelelctLl)
    protected void selelct() {
//        选择图片 
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        // The gallery result comes back to the activity under PHOTO_ZOOM.
        context.startActivityForResult(intent, PHOTO_ZOOM);
        dismiss();
    }

    @OnClick(R.id.picSelectTakePhotoLl)
    public void takePhoto() {
        // A false answer shows the hint and leaves the capture to the permission's answer.
        if (onSelect != null && !onSelect.canTakePhoto()) {     //判断是否可以使用摄像头
            ToastUtils.showToast(context, R.string.str_camera_perm_hint);
            return;
        }
        //调用系统照相机
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String path = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache").getAbsolutePath() + "/";
            File cacheDir = new File(path);
            // Removes earlier "_temp.jpg" captures from the image cache folder before making a new
            // one.
            for (File fileDel : cacheDir.listFiles()) {
                if (fileDel != null && fileDel.toString().endsWith("_temp.jpg")) {
                    fileDel.delete();
                }
            }
            // A timestamp in the name keeps each capture's file distinct.
            file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_temp.jpg");
            Uri uri = Uri.fromFile(file);
            // The URI is handed over before the camera starts, so the caller knows where to read
            // the photo when PHOTO_GRAPH returns.
            onSelect.onSelect(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            context.startActivityForResult(intent, PHOTO_GRAPH);
        } catch (SecurityException se) {
            se.printStackTrace();
            // A SecurityException from starting the camera shows a toast instead of crashing, and
            // the popup still closes below.
            ToastUtils.showToast(context, "摄像头权限未打开");
        }
        dismiss();
    }

    @OnClick(R.id.picSelectCancelLl)
    protected void gone() {
        dismiss();
    }
}
