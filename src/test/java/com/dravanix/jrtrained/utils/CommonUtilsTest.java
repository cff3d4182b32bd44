/*
 * Robolectric tests for CommonUtils' login, expiry, phone-number and Wi-Fi rules, and for DBHelper
 * rows. A login is a UserInfo row written through DBHelper, while the last-login time and the
 * Wi-Fi flag go through a Context. Each test runs in UTC, so day boundaries don't depend on the
 * machine's zone.
 */
package com.dravanix.jrtrained.utils;

import android.content.Context;

import com.dravanix.jrtrained.model.LocalAnswer;
import com.dravanix.jrtrained.model.UserInfo;
import com.google.gson.Gson;
import com.vellabex.library.dbhelper.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    /**
     * One hour in milliseconds is 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is read when the instance is built, before utc() runs, so it holds the machine's zone
     * for machineZone() to restore.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Login days are local: in a zone with summer time, 24 hours back is still the same day late on the 25-hour day. */
    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void machineZone() {
        TimeZone.setDefault(zone);
    }

    private void storeLogin() {
        // The JSON sets the fields read back below: id, token, VIP flag, birthday in milliseconds
        // and concern count.
        UserInfo user = new Gson().fromJson("{\"id\":\"100001\",\"loginToken\":\"tk1\",\"mobile\":\"13800000001\","
                + "\"vip\":true,\"birthday\":1500000000000,\"concernCount\":3}", UserInfo.class);
        DBHelper.getInstance().insert(user);
    }

    @Test
    public void storedLoginIsReadBackUntilLogout() {
        assertFalse(CommonUtils.hasLogin());
        // With no stored user, the token is an empty string, not null.
        assertEquals("", CommonUtils.getLoginToken());

        storeLogin();
        // Storing the same user twice still leaves one row, as the size check below asserts.
        storeLogin();
        assertTrue(CommonUtils.hasLogin());
        assertEquals("100001", CommonUtils.getUserId());
        assertEquals("tk1", CommonUtils.getLoginToken());
        UserInfo stored = CommonUtils.getUserInfo();
        assertTrue(stored.isVip());
        assertEquals(1500000000000L, stored.getBirthday());
        assertEquals(3, stored.getConcernCount());
        assertEquals(1, DBHelper.getInstance().query(UserInfo.class).size());

        // Deleting every UserInfo row counts as logging out.
        DBHelper.getInstance().delete(UserInfo.class);
        assertFalse(CommonUtils.hasLogin());
        assertEquals("", CommonUtils.getUserId());
    }

    @Test
    public void localAnswersAreFoundAndUpdatedByPaper() {
        for (String[] paperTopic : new String[][]{{"p1", "t1"}, {"p2", "t9"}}) {
            LocalAnswer answer = new LocalAnswer();
            answer.setExaminationPaperId(paperTopic[0]);
            answer.setTopicId(paperTopic[1]);
            DBHelper.getInstance().insert(answer);
        }
        // The ? is bound to p1, so only that paper's row matches.
        List<LocalAnswer> found = DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{"p1"});
        assertEquals(1, found.size());
        assertEquals("t1", found.get(0).getTopicId());

        found.get(0).setTopicId("t2");
        // The update is limited to p1, so the p2 row must still hold t9.
        DBHelper.getInstance().update(found.get(0), "examinationPaperId = ?", new String[]{"p1"});
        assertEquals("t2", DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{"p1"}).get(0).getTopicId());
        assertEquals("t9", DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{"p2"}).get(0).getTopicId());
    }

    @Test
    public void storedLoginExpiresAfterTwelveHours() {
        storeLogin();
        // With the last login 11 hours ago, deleteUserInfo keeps the user.
        CommonUtils.setLastTime(context, new Date(System.currentTimeMillis() - 11 * HOUR));
        CommonUtils.deleteUserInfo(context);
        assertTrue(CommonUtils.hasLogin());

        // At 13 hours the same call removes the user, so the cut-off lies between 11 and 13 hours.
        CommonUtils.setLastTime(context, new Date(System.currentTimeMillis() - 13 * HOUR));
        CommonUtils.deleteUserInfo(context);
        assertFalse(CommonUtils.hasLogin());
    }

    @Test
    public void loginTodayAndMobileRules() {
        // No stored last-login time counts as not today.
        assertFalse(CommonUtils.isTodayLogin(context));
        // In UTC, exactly 24 hours back is the same clock time on the previous day, so it is not
        // today.
        CommonUtils.setLastTime(context, new Date(System.currentTimeMillis() - 24 * HOUR));
        assertFalse(CommonUtils.isTodayLogin(context));
        CommonUtils.setLastTime(context, new Date());
        assertTrue(CommonUtils.isTodayLogin(context));

        // Accepted: 11 digits starting with 13. Refused: a 12 prefix, 10 digits, or a letter.
        assertTrue(CommonUtils.isMobile("13812345678"));
        assertFalse(CommonUtils.isMobile("12812345678"));
        assertFalse(CommonUtils.isMobile("1381234567"));
        assertFalse(CommonUtils.isMobile("1381234567a"));
    }

    @Test
    public void wifiOnlyIsOnUntilSwitchedOff() {
        // With nothing stored yet, the setting reads as Wi-Fi only.
        assertTrue(CommonUtils.isOnlyWifi(context));
        CommonUtils.setOnlyWifi(context, false);
        assertFalse(CommonUtils.isOnlyWifi(context));
    }
}
