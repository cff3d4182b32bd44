package com.dravanix.jrtrained;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.WelcomeActivity;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the API server replacement (one per test JVM, on a free loopback
 * port that the host setting points at), waiting for answers, users and screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One per JVM, shared by every test class.
     */
    private static ApiServer server;
    /**
     * Counts up across the whole JVM, so no two tests register the same mobile.
     */
    private static final AtomicInteger mobiles = new AtomicInteger();
    private static final TimeZone ZONE = TimeZone.getDefault();

    @Before
    public void startServer() {
        // Started before any screen is built, so the host property is already set when the app
        // reads it.
        server();
        // The watch-record db of an earlier test's user is not this test's.
        BaseApplication.db = null;
    }

    @After
    public void machineZone() {
        // Undoes any zone that hour() set, so the next test runs in the machine's zone.
        TimeZone.setDefault(ZONE);
    }

    /** Picks a zone (UTC-12 to UTC+11, as java.time allows) whose hour now is the given one: the app and the server read local hours and dates. */
    public static void hour(int hour) {
        int utc = LocalTime.now(ZoneOffset.UTC).getHour();
        // For hour 9 at 22 UTC, floorMod(9 - 22 + 12, 24) - 12 = 11, giving GMT+11:00. The offset
        // always lies in -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(hour - utc + 12, 24) - 12)));
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            // Port 0 takes a free port. The host property is set from the bound address.
            server = ApiServer.start(0);
            System.setProperty("jrtrained.host", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive on Volley's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms, about 10 s. A final idle and check run even after the last
        // round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A user's tap: bound clicks ignore a second tap until the main looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until every request sent through the queue has had its answer. */
    public static void answered(RequestQueue queue) {
        waitFor(() -> {
            int[] open = {0};
            // The filter sees every request the queue still holds. It always returns false, so it
            // only counts.
            queue.cancelAll(request -> ++open[0] < 0); // counts the requests, cancels none
            return open[0] == 0;
        });
    }

    /** A finger put down at (x0, y), moved slowly to x1 and lifted; x0 == x1 is a tap. */
    public static void drag(View view, float x0, float x1, float y) {
        // Every event shares one down time, so together they form one gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x moves a tenth of the way per step until the move at i = 10 reaches x1. The up
            // event stays there. With x0 = 0 and x1 = 100, the steps are 0, 10, ... 100, 100.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * Math.min(i, 10) / 10, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            // 30 ms between moves keeps the drag slow. 300 ms after the last move and after the
            // lift lets delayed touch handling run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(i < 10 ? 30 : 300));
        }
    }

    /** A finger drags the list up until its last row shows, then lets go. */
    public static void dragToEnd(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom and moves up 40 px per step, for at most 200 steps. One
        // second between events keeps the speed too low to fling.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 200 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            y -= 40;
            t += 1000;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Lets pending answers arrive for a moment. */
    public static void settle() {
        // About 600 ms of wall time, with the main looper run throughout.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String newMobile() {
        // "139" plus an 8-digit count: 13900000001, then 13900000002, and so on.
        return String.format("139%08d", mobiles.incrementAndGet());
    }

    /** Registers a user on the server directly and returns its mobile; the password is 123456. */
    public static String newUser() throws Exception {
        String mobile = newMobile();
        post("register", "mobile=" + mobile + "&password=123456");
        return mobile;
    }

    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // HttpURLConnection throws when the status is an error, so a failed request ends the test.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    /** A field of the user's login answer on the server: id, loginToken, nickName... */
    public static String login(String mobile, String field) throws Exception {
        // Expects the answer as {"object": {field: ...}}.
        return JsonParser.parseString(post("login", "mobile=" + mobile + "&password=123456")).getAsJsonObject()
                .getAsJsonObject("object").get(field).getAsString();
    }

    /** What a user does on the server, outside the app under test; a pause keeps the server's newest-first order strict. */
    public static String as(String mobile, String path, String form) throws Exception {
        Thread.sleep(3);
        // Logs in again on each call to get a current token.
        return post(path, form("loginToken", login(mobile, "loginToken")) + "&" + form);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String form(String key, String value) throws Exception {
        // Only the value is URL-encoded. Keys must need no encoding.
        return key + "=" + URLEncoder.encode(value, "UTF-8");
    }

    /** Logs in through the login screen and returns Home as the start screen opens it. */
    public static HomeActivity home(String mobile) {
        // A new login screen each time, with no earlier input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        click(login.findViewById(R.id.login_bt));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(next(login, WelcomeActivity.class), HomeActivity.class);
    }

    /** Starts the screen that the activity asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric hands out each started intent once, so a screen can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        // Built from the intent so its extras reach the screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children. Texts come depth-first, a
        // parent's before its children's.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
