package com.dravanix.jrtrained.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts on the main thread, one at a time: a new message replaces the shown one.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showToast(final Context ctx, final String msg) {
        // A fragment's activity may be gone when a late answer arrives, and some errors have no
        // message: nothing is shown then.
        if (ctx == null || msg == null) {
            return;
        }
        // Toast needs a Looper thread; calls from other threads are reposted to the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(ctx, msg);
                }
            });
            return;
        }
        // Cancelling the shown toast lets the new message appear at once instead of waiting behind
        // it.
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context ctx, int resId) {
        if (ctx != null) {
            showToast(ctx, ctx.getString(resId));
        }
    }
}
