/*
 * Tests for the reminder service that WelcomeActivity starts, using AppTest's hour, home, newUser
 * and waitFor helpers. startApp launches Welcome, and started runs the TimeService start that was
 * queued. The reminders run on threads whose class is nested in TimeService; checked waits until
 * all of them sleep, so notifications are asserted only after a full check.
 */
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

import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TimeServiceTest extends AppTest {

    @After
    public void stopReminders() {
        // Interrupting the leftover threads stops one test's reminders from posting into the next
        // test.
        reminders().forEach(Thread::interrupt);
    }

    private static Stream<Thread> reminders() {
        // Only live threads whose class is declared inside TimeService match.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getEnclosingClass() == TimeService.class);
    }

    /** Waits until every reminder thread has made its check and sleeps till the next one. */
    private static void checked() {
        // With no reminder thread alive, allMatch on the empty stream is true, so this returns at
        // once.
        waitFor(() -> reminders().allMatch(t -> t.getState() == Thread.State.TIMED_WAITING));
    }

    /** Starts the app: Welcome opens its screen and asks for the reminder service. */
    private static ServiceController<TimeService> startApp() {
        // The activity Welcome started is taken off the queue and not used.
        shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        return started();
    }

    /** Runs the reminder service that Welcome asked for. */
    private static ServiceController<TimeService> started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeService.class.getName(), intent.getComponent().getClassName());
        // The service is created, then started with flags 0 and start id 1.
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

        checked();
        // After clearing, a second start (start id 2) followed by a full check must post no new
        // reminder.
        notifications().cancelAll();
        service.startCommand(0, 2);
        checked();
        assertEquals(0, shadowOf(notifications()).size());
        // One reminder thread however often the service is started, and none once it is destroyed.
        waitFor(() -> reminders().count() == 1);
        service.destroy();
        waitFor(() -> reminders().count() == 0);
    }

    @Test
    public void noReminderBeforeSixOrAfterALoginToday() throws Exception {
        hour(10);
        startApp();
        checked();
        hour(20);
        home(newUser());
        // A second TimeService start must have been queued since the first one; started asserts it
        // and runs it.
        started();
        checked();
        assertEquals(0, shadowOf(notifications()).size());
    }
}
