/*
 * Starts an AsyncTask through one static call that picks the executor by platform level; no
 * parameters reach doInBackground.
 */
package com.dravanix.jrtrained.zxing.common;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 异步任务运行方式
 *
 */
public class Runnable {

    /**
     * 在API 11及以上使用线程池并行执行，否则使用默认方式执行
     *
     * @param task
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void execAsync(AsyncTask<?, ?, ?> task){
        // The unchecked cast lets a wildcard-typed task call execute methods, which need a
        // concrete parameter type.
        AsyncTask<Object, Object, Object> taskCast = (AsyncTask<Object, Object, Object>) task;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskCast.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskCast.execute();
        }
    }
}
