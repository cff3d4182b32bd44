/*
 * Posts one reminder notification each evening once the hour reaches 18 and
 * CommonUtils.isTodayLogin finds no login for the current day. onStartCommand starts a single
 * background loop, and onDestroy interrupts it so that it ends during its sleep. The isShow flag
 * is read and written only by that loop. It lets the reminder fire at most once per evening and is
 * set again by the first check made before 18:00.
 */
package com.dravanix.jrtrained.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.utils.CommonUtils;

import java.util.Date;

/**
 * 每天18点后若当天未登录则发出学习提醒通知
 */
public class TimeService extends Service {

    /**
     * True while the reminder may still fire. Each check at or after 18:00 that skips or posts the
     * reminder clears it, and the first check before 18:00 sets it again.
     */
    private boolean isShow = true;
    /**
     * Null until the first start command; it is never reset, so later start commands see it set
     * and leave the running loop alone.
     */
    private Thread thread;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * 启动后台线程循环检查时间，每天只提醒一次，18点前重置提醒状态
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The check runs once a minute, in one thread from the first start command until the
        // service is destroyed.
        if (thread != null) {
            return super.onStartCommand(intent, flags, startId);
        }
        thread = new Thread(){
            @Override
            public void run() {
                super.run();
                while (true){
                    // Trace: at 18:05 with no login today and isShow true, the notice is posted
                    // and the flag cleared. At 18:06 the else branch keeps it false. At 00:00 the
                    // hour 0 sets it true again.
                    if(isShow && new Date().getHours() >= 18 && !CommonUtils.isTodayLogin
                            (TimeService.this)){
                        showNotify();
                        isShow = false;
                    }else{
                        isShow = new Date().getHours() < 18;
                    }
                    try {
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        // onDestroy's interrupt lands here, because the loop spends nearly all its
                        // time sleeping, and returning ends the thread.
                        return;
                    }
                }
            }
        };
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
    }


    /**
     * 通知
     */
    private void showNotify() {
        NotificationManager notifyManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle("\u5b66\u4e60\u52a9\u624b").setContentText
                ("\u4eb2\uff0c\u4eca\u5929\u7684\u4f60\u8fd8\u6709\u8bfe\u7a0b\u6ca1\u6709\u5b66\u4e60\u54e6");
        Notification notification = builder.build();
        // The fixed id 1 means a later reminder replaces one still on screen instead of adding a
        // second.
        notifyManager.notify(0x01, notification);
    }

}
