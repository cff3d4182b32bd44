package com.dravanix.jrtrained.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TimeServiceTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stopReminders() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == TimeService.class) {
                thread.interrupt();
            }
        }
        TimeZone.setDefault(zone);
    }

    /** The service reads the hour of new Date(): a zone is chosen whose hour is the given one. */
    private static void hour(int hour) {
        int utc = LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", Math.floorMod(hour - utc, 24))));
    }

    /** Starts the app: Welcome opens its screen and asks for the reminder service. */
    private static ServiceController<TimeService> startApp() {
        shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        return started();
    }

    /** Runs the reminder service that Welcome asked for. */
    private static ServiceController<TimeService> started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(TimeService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void afterSixWithoutLoginTodayOneReminderIsShown() {
        hour(20);
        ServiceController<TimeService> service = startApp();
        waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification reminder = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("亲，今天的你还有课程没有学习哦", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notifications().cancelAll();
        service.startCommand(0, 2);
        settle();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void noReminderBeforeSixOrAfterALoginToday() throws Exception {
        hour(10);
        startApp();
        settle();
        hour(20);
        home(newUser());
        started();
        settle();
        assertEquals(0, shadowOf(notifications()).size());
    }
}
