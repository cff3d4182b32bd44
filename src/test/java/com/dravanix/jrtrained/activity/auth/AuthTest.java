package com.dravanix.jrtrained.activity.auth;

import android.app.Activity;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.WelcomeActivity;
import com.dravanix.jrtrained.base.BaseActivity;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppTest {
    /** The screen that asked the SMS service for codes: its handler stays registered until it is closed. */
    private ActivityController<? extends Activity> sms;

    /** A phone stops a screen that has finished or is left: a later test's codes must not reach it. */
    @After
    public void leave() {
        // Nothing is done when the test opened no code screen. Otherwise the whole lifecycle is
        // run down, so the screen's handler is released.
        if (sms != null) sms.pause().stop().destroy();
    }

    /** Paths the server answers with a fixed body, as a gateway's error page does, until the test ends. */
    private final List<String> broken = new ArrayList<>();

    @After
    public void serverAnswersAgain() throws Exception {
        // Removes only the handlers this test put in place.
        for (String path : broken) http().removeContext(path);
    }

    private static HttpServer http() throws Exception {
        // ApiServer keeps its HttpServer in a private field, so reflection reads it.
        Field field = ApiServer.class.getDeclaredField("http");
        field.setAccessible(true);
        return (HttpServer) field.get(server());
    }

    private void answers(String path, String body) throws Exception {
        // HttpServer refuses a second context on one path, so a path already overridden is removed
        // first. A new path is remembered for cleanup.
        if (broken.contains(path)) http().removeContext(path);
        else broken.add(path);
        http().createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // Remembered so that leave can tear the screen down.
        sms = controller;
        return controller.get();
    }

    /** Asks for a code as a user does and reads it where the SMS stand-in sends it: the log. */
    private static String sendCode(Activity activity, String mobile) {
        type(activity, R.id.mobile_et, mobile);
        click(activity.findViewById(R.id.send_code_bt));
        // The button disables once the code has been sent, so the log line exists by then.
        waitFor(() -> !activity.findViewById(R.id.send_code_bt).isEnabled());
        // The code is the last four characters of the newest SMSSDK log line; a line ending in
        // 4821 gives 4821.
        String log = ShadowLog.getLogsForTag("SMSSDK").get(ShadowLog.getLogsForTag("SMSSDK").size() - 1).msg;
        return log.substring(log.length() - 4);
    }

    @Test
    public void loginChecksItsFieldsThenTheServerAndOpensTheApp() throws Exception {
        String mobile = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are refused on the screen itself, with no request sent.
        click(login.findViewById(R.id.login_bt));
        assertEquals("请输入登录手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mobile_et, mobile);
        type(login, R.id.password_et, "654321");
        click(login.findViewById(R.id.login_bt));
        // A wrong password lets the request finish and the dialog close, but no screen is started.
        waitFor(() -> !login.isDialog);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password_et, "123456");
        click(login.findViewById(R.id.login_bt));
        waitFor(login::isFinishing);
        // A successful login goes back through the welcome screen.
        next(login, WelcomeActivity.class);
        assertTrue(CommonUtils.hasLogin());
    }

    @Test
    public void registerTakesOnlyTheSentCode() {
        String mobile = newMobile();
        RegisterActivity register = open(RegisterActivity.class);
        String code = sendCode(register, mobile);
        // The user reads the SMS in another app and comes back.
        sms.pause().stop().restart().start().resume();
        type(register, R.id.password_et, "123456");
        // The wrong code is any four digits other than the sent one.
        type(register, R.id.code_et, code.equals("0000") ? "1111" : "0000");
        click(register.findViewById(R.id.register_bt));
        waitFor(() -> !register.isDialog);
        assertEquals("验证码校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.hasLogin());

        type(register, R.id.code_et, code);
        click(register.findViewById(R.id.register_bt));
        waitFor(register::isFinishing);
        next(register, WelcomeActivity.class);
        assertEquals(mobile, CommonUtils.getUserInfo().getMobile());
    }

    @Test
    public void resetPasswordLetsTheNewOneLogIn() throws Exception {
        String mobile = newUser();
        FindPasswordActivity reset = open(FindPasswordActivity.class);
        String code = sendCode(reset, mobile);
        type(reset, R.id.code_et, code);
        type(reset, R.id.password_et, "abcdef");
        type(reset, R.id.confirm_password_et, "abcdef");
        click(reset.findViewById(R.id.submit_bt));
        waitFor(reset::isFinishing);
        next(reset, WelcomeActivity.class);
        // The server answers code 1 for the new password and code 0 for the old one.
        assertTrue(post("login", "mobile=" + mobile + "&password=abcdef").contains("\"code\":\"1\""));
        assertTrue(post("login", "mobile=" + mobile + "&password=123456").contains("\"code\":\"0\""));
    }

    /** Types the code sent and the passwords, taps the screen's button and waits until it is free again. */
    private static void submit(Activity screen, int button, String code, String password, String confirmation) {
        type(screen, R.id.code_et, code);
        type(screen, R.id.password_et, password);
        // Registration has no confirmation field, so null skips it.
        if (confirmation != null) type(screen, R.id.confirm_password_et, confirmation);
        click(screen.findViewById(button));
        // isDialog is declared on BaseActivity, so the screen is cast to reach it.
        waitFor(() -> !((BaseActivity) screen).isDialog);
    }

    @Test
    public void aBadPasswordOrCodeIsRefusedWithAMessageAndTheScreenStaysUsable() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        // A valid code with a five-character password is refused by length, and no login is
        // stored.
        submit(register, R.id.register_bt, sendCode(register, newMobile()), "12345", null);
        assertEquals("密码长度有误", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.hasLogin());
        // The register screen is torn down before the reset screen asks for a code, so only one
        // screen listens for codes.
        leave();

        String mobile = newUser();
        FindPasswordActivity reset = open(FindPasswordActivity.class);
        String code = sendCode(reset, mobile);
        // Wrong code, mismatched confirmation and too short a password are tried in turn on the
        // same screen.
        submit(reset, R.id.submit_bt, code.equals("0000") ? "1111" : "0000", "abcdef", "abcdef");
        assertEquals("验证码校验失败", ShadowToast.getTextOfLatestToast());
        submit(reset, R.id.submit_bt, code, "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        submit(reset, R.id.submit_bt, code, "abc", "abc");
        assertEquals("密码长度有误", ShadowToast.getTextOfLatestToast());
        // Backing out finishes the screen, and the old password still logs in because nothing was
        // reset.
        click(reset.findViewById(R.id.title_back_iv));
        assertTrue(reset.isFinishing());
        assertTrue(post("login", "mobile=" + mobile + "&password=123456").contains("\"code\":\"1\""));
    }

    @Test
    public void anEmptyOrNonJsonAnswerIsRefusedWithAMessage() throws Exception {
        String mobile = newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_et, mobile);
        type(login, R.id.password_et, "123456");
        // An empty body and an HTML error page must both give the same failure toast.
        for (String body : new String[]{"", "<html>502 Bad Gateway</html>"}) {
            answers("/login", body);
            click(login.findViewById(R.id.login_bt));
            waitFor(() -> !login.isDialog);
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        }

        answers("/register", "");
        RegisterActivity register = open(RegisterActivity.class);
        submit(register, R.id.register_bt, sendCode(register, newMobile()), "123456", null);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        leave();
        answers("/resetPassword", "");
        FindPasswordActivity reset = open(FindPasswordActivity.class);
        // The existing user's reset meets the same empty answer, and no login is stored.
        submit(reset, R.id.submit_bt, sendCode(reset, mobile), "abcdef", "abcdef");
        assertEquals("密码重置失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonUtils.hasLogin());
    }
}
