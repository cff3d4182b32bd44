/*
 * Robolectric tests that drive the class tab of the home screen against the test server from
 * AppTest, following taps from the tiles into listing, application, question and video-detail
 * screens. The helpers chain together: list waits for an adapter with an exact row count, tap
 * clicks a row and runs the main looper, and detail walks tile, set list and set into a built
 * ClassDetailActivity. Video tests control the network through the shadow ConnectivityManager, and
 * watch simulates playback followed by leaving the screen. Server-side effects are checked by
 * posting to the server or by reading private fields of its store through reflection.
 */
package com.dravanix.jrtrained.activity.classis;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.VideoView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;
import com.dravanix.jrtrained.model.JsonWatchRecord;
import com.dravanix.jrtrained.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClassTest extends AppTest {

    /**
     * The caller's assigned type picks T, so no cast is written; a view of another class fails
     * with ClassCastException at the assignment.
     */
    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static AdapterView<?> list(Activity a, int id, int count) {
        AdapterView<?> list = view(a, id);
        // The condition needs an exact count, so a list that loads more or fewer rows keeps the
        // wait going rather than passing.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static void tap(AdapterView<?> list, int position) {
        // The position is also passed as the row id and the row view is null; idling the main
        // looper then runs whatever the click posted before the caller checks for results.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static HomeActivity classTab() throws Exception {
        // Four tiles in new_class_gv are the sign that the class tab's data has loaded.
        HomeActivity home = home(newUser());
        list(home, R.id.new_class_gv, 4);
        return home;
    }

    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Tests that skip this keep Robolectric's default network, which the wifi-only test shows
        // the detail screen does not treat as Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the video set at `set` of the `sets` behind a class-tab tile. */
    private static ActivityController<ClassDetailActivity> detail(HomeActivity home, int tile, int sets, int set) {
        // Robolectric does not launch started activities, so each screen is taken from the
        // previous one with next or buildActivity.
        click(view(home, tile));
        AllClassesActivity all = next(home, AllClassesActivity.class);
        tap(list(all, R.id.class_gv, sets), set);
        // The detail screen is built from the exact intent the set list started, so its extras
        // match a real tap.
        ActivityController<ClassDetailActivity> detail = Robolectric.buildActivity(ClassDetailActivity.class,
                shadowOf(all).getNextStartedActivity()).setup();
        // An adapter on the episode grid shows the set's details have arrived.
        waitFor(() -> ((AdapterView<?>) view(detail.get(), R.id.jishu_gv)).getAdapter() != null);
        return detail;
    }

    private static VideoView video(Activity detail) {
        // The VideoView is found as the first child of the buffer container, not by an id of its
        // own.
        return (VideoView) ((ViewGroup) view(detail, R.id.buffer)).getChildAt(0);
    }

    /** Plays to 2:05 of a 10-minute video, then leaves the screen. */
    private static void watch(ActivityController<ClassDetailActivity> detail) {
        // 600000 ms is 10 minutes and 125000 ms is 2:05; the duration is set on the shadow because
        // no real media is loaded.
        shadowOf(video(detail.get())).setDuration(600000);
        video(detail.get()).seekTo(125000);
        // The screen's progress handling runs on pause; the member test reads what it reports from
        // the server's time points and the local database.
        detail.pause();
    }

    private static boolean answers(String path, String form, String text) {
        try {
            // Checked exceptions are rethrown as AssertionError so this can be used inside waitFor
            // lambdas.
            return post(path, form).contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T store(String field) throws Exception {
        // Field.get returns the store's own object, so a list read here later shows requests that
        // arrive afterwards.
        Field f = server().store().getClass().getDeclaredField(field);
        f.setAccessible(true);
        // The cast is unchecked; a wrong T only fails where the value is used.
        return (T) f.get(server().store());
    }

    @Test
    public void classTabShowsItsContentAndGatesTheMemberTile() throws Exception {
        HomeActivity home = classTab();
        ViewPager banner = view(home, R.id.events_viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        list(home, R.id.new_category_gv, 2);
        click(banner.getChildAt(0));
        next(home, ApplyActivity.class);
        click(view(home, R.id.third_class_layout));
        // The third tile passes its category to the set list as the string extra ccid.
        assertEquals("3", next(home, AllClassesActivity.class).getIntent().getStringExtra("ccid"));
        click(view(home, R.id.bk_iv));
        next(home, ApplyActivity.class);
        click(view(home, R.id.six_class_layout));
        next(home, QuestionListActivity.class);

        click(view(home, R.id.private_class_layout));
        // For a user who is not a member, the member tile opens a dialog offering a phone call
        // instead of opening a screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拨打电话"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Without CALL_PHONE the dialog's button requests the permission, so call returns null.
        assertEquals(null, call(home));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(view(home, R.id.private_class_layout));
        // Once the permission is granted, the same tap starts ACTION_CALL with a tel URI.
        assertEquals("tel:400-000-0000", call(home));
    }

    /** Taps 拨打电话 in the dialog shown: the number called, or null when the phone permission is asked for instead. */
    private static String call(Activity screen) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit_text));
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Any started intent other than a call is treated as the permission request, and that is
        // confirmed through the last requested permission.
        if (!Intent.ACTION_CALL.equals(started.getAction())) {
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            return null;
        }
        return started.getDataString();
    }

    @Test
    public void courseListsFilterVideoSetsByCategoryAndCourse() throws Exception {
        HomeActivity home = classTab();
        click(view(home, R.id.first_class_layout));
        AllClassesActivity all = next(home, AllClassesActivity.class);
        // The first tile lists three sets; the title's right icon opens the course filter, and
        // picking its second course leaves one set.
        list(all, R.id.class_gv, 3);
        click(view(all, R.id.title_right_iv));
        tap(list(all, R.id.courlist, 2), 1);
        assertTrue(texts(list(all, R.id.class_gv, 1)).contains("建设工程合同"));

        click(view(home, R.id.public_class_layout));
        AllClassesActivity open = next(home, AllClassesActivity.class);
        list(open, R.id.class_gv, 5);
        click(view(open, R.id.title_right_iv));
        // The public tile has five categories; tapping one expands a nested course list inside
        // that category's row.
        AdapterView<?> categories = list(open, R.id.courlist, 5);
        tap(categories, 1);
        // The wait gives the expanded row time to lay out its nested list before that list is
        // tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The nested list uses the same courlist id, so it is looked up inside the category's row
        // view.
        tap(categories.getChildAt(1).findViewById(R.id.courlist), 0);
        assertTrue(texts(list(open, R.id.class_gv, 1)).contains("施工组织设计"));
    }

    @Test
    public void videoSetPlaysOnWifiTakesRepliesAndCollects() throws Exception {
        wifi();
        ActivityController<ClassDetailActivity> controller = detail(classTab(), R.id.first_class_layout, 3, 0);
        ClassDetailActivity detail = controller.get();
        assertTrue(texts(detail).contains("王老师"));
        waitFor(() -> String.valueOf(shadowOf(video(detail)).getVideoURIString()).endsWith("/video/v10101.mp4"));
        // An exact count of zero confirms the reply list loaded empty before the first reply is
        // added.
        list(detail, R.id.repay_lv, 0); // the replies are shown before a user writes one

        click(view(detail, R.id.comment_iv));
        ((EditText) view(detail, R.id.msg_et)).setText("讲得清楚");
        click(view(detail, R.id.commit_bt));
        assertTrue(texts(list(detail, R.id.repay_lv, 1)).contains("讲得清楚"));

        // The form identifies the user by login token and asks only for course collections.
        String mine = "loginToken=" + CommonUtils.getLoginToken() + "&type=COURSE";
        click(view(detail, R.id.collect_iv));
        // Tapping collect once adds vs101 and tapping again removes it; polling the server
        // confirms that each request arrived.
        waitFor(() -> answers("findMyCollections", mine, "vs101"));
        click(view(detail, R.id.collect_iv));
        waitFor(() -> !answers("findMyCollections", mine, "vs101"));

        watch(controller);
        // Pending requests on the screen's queue are answered before the local database is
        // checked.
        answered(detail.mQueue);
        // For this set and user, leaving after watching stores no local watch record, unlike the
        // member test below.
        assertTrue(BaseApplication.db.findAll(JsonWatchRecord.class).isEmpty());
    }

    @Test
    public void membersOpenMemberClassesAndTheirWatchTimeIsKept() throws Exception {
        wifi();
        String mobile = newUser();
        // The user is made a member on the server before logging in, so the member tile opens set
        // lists instead of the call dialog.
        server().store().setVip(mobile, true);
        HomeActivity home = home(mobile);
        // Index 1 of the member tile's eight sets is vs102, which the server checks below.
        ActivityController<ClassDetailActivity> detail = detail(home, R.id.private_class_layout, 8, 1);
        waitFor(() -> shadowOf(video(detail.get())).getVideoURIString() != null);

        watch(detail);
        // Leaving after watching counts this user as one learner of vs102.
        waitFor(() -> answers("getCourseVideoSet", "courseVideoSetId=vs102", "\"learnedPeopleCount\":1"));
        Map<String, String[]> points = store("timePoints");
        String key = CommonUtils.getUserId() + "/vs102";
        // Time points are keyed by user id and set id.
        waitFor(() -> points.containsKey(key));
        // Only the first eight characters of the joined fields are compared, and "c101 2 0" is
        // exactly eight long.
        assertEquals("c101 2 0", String.join(" ", points.get(key)).substring(0, 8));
        // A second pause of the same session must not add another local record.
        detail.resume().pause(); // the same session again: its record is kept once
        List<JsonWatchRecord> records = BaseApplication.db.findAll(JsonWatchRecord.class);
        assertEquals(1, records.size());
        assertEquals("财务分析精讲 1", records.get(0).getVideoName() + " " + records.get(0).getTime());
    }

    @Test
    public void wifiOnlyRefusesToPlayOnAMobileNetworkUntilSwitchedOff() throws Exception {
        HomeActivity home = classTab();
        ClassDetailActivity detail = detail(home, R.id.first_class_layout, 3, 0).get();
        // With no Wi-Fi the screen shows this toast and never sets a video URI.
        waitFor(() -> "您当前非WIFI环境，无法观看视频".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(video(detail)).getVideoURIString());

        CommonUtils.setOnlyWifi(detail, false);
        // After the Wi-Fi-only setting is turned off, opening the same set plays it.
        ClassDetailActivity again = detail(home, R.id.first_class_layout, 3, 0).get();
        waitFor(() -> shadowOf(video(again)).getVideoURIString() != null);
    }

    @Test
    public void repliesArePagedByTenOnScrollingToTheEnd() throws Exception {
        HomeActivity home = classTab();
        for (int i = 0; i < 12; i++) {
            // Twelve replies are posted directly to the server for the video behind the second
            // tile's first set.
            post("addVideoReply", "loginToken=" + CommonUtils.getLoginToken() + "&videoId=v20101&content=r" + i);
        }
        ClassDetailActivity detail = detail(home, R.id.second_class_layout, 2, 0).get();
        // The first page holds ten of the twelve replies.
        AbsListView replies = (AbsListView) list(detail, R.id.repay_lv, 10);
        // The scroll listener is called directly with an idle state rather than by scrolling;
        // reaching twelve rows shows this loads the next page.
        shadowOf(replies).getOnScrollListener().onScrollStateChanged(replies, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list(detail, R.id.repay_lv, 12);
    }

    /** Opens a field's picker, taps the row `rows` below the shown one and submits. */
    private static void pick(ApplyActivity apply, int field, int rows) {
        click(view(apply, field));
        // The 100 ms wait lets the popup window appear before its content is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = popup.findViewById(R.id.pv_View_normal);
        if (wheel == null) {
            // A popup without a WheelView is the date picker, which is submitted with its preset
            // date.
            click(popup.findViewById(R.id.datePickerViewSubmit));
            return;
        }
        // The tap point is the wheel's centre moved down by whole rows; for example, with a 200 px
        // wheel and 40 px rows, rows 2 gives y = 100 + 80 = 180, and rows 0 taps the centred row.
        float y = wheel.getHeight() / 2f + rows * wheel.getSelectedView().getHeight();
        // A DOWN followed by an UP at the same point is a tap, which the wheel turns into a scroll
        // to that row.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, wheel.getWidth() / 2f, y, 0));
        }
        // Thirty 16 ms frames, about 480 ms, step the wheel's scroll to its end before the choice
        // is submitted.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
        click(popup.findViewById(R.id.onePickerViewSubmit));
    }

    @Test
    public void applicationFormNeedsEveryFieldAndWarnsTheIneligible() throws Exception {
        HomeActivity home = classTab();
        click(view(home, R.id.bk_iv));
        ApplyActivity apply = next(home, ApplyActivity.class);
        // The server's list of received applications; its size before and after each submit shows
        // whether one was sent.
        List<Map<String, String>> sent = store("applications");
        int before = sent.size();
        click(view(apply, R.id.next_bt));
        // Validation stops at the first empty field and names it in a toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) view(apply, R.id.name_et)).setText("张三");
        for (int field : new int[]{R.id.examCategory_et, R.id.education_et, R.id.major_et, R.id.graduationTime_et}) {
            pick(apply, field, 0);
        }
        click(view(apply, R.id.next_bt));
        assertEquals("请选择工作年限", ShadowToast.getTextOfLatestToast());
        answered(apply.mQueue);
        assertEquals(before, sent.size());

        pick(apply, R.id.workingTime_et, 0);
        click(view(apply, R.id.next_bt));
        // With every field at its first choice, the form shows an ineligibility dialog and sends
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answered(apply.mQueue);
        assertEquals(before, sent.size());
        // The warning dialog's button leads to the same call flow; without the permission it asks
        // for CALL_PHONE.
        assertEquals(null, call(apply));

        // Row offsets from the centred choice are used here, for example two rows below on the
        // education wheel; these picks give an eligible form.
        pick(apply, R.id.examCategory_et, 1);
        pick(apply, R.id.education_et, 2);
        pick(apply, R.id.workingTime_et, 2);
        click(view(apply, R.id.next_bt));
        waitFor(() -> sent.size() == before + 1);
        // A form that was sent leaves no warning dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> last = sent.get(before);
        assertEquals("二级建造师 大专 3年", last.get("examCategory") + " " + last.get("education") + " " + last.get("workingTime"));
    }

    /** Fills the form as the pickers do, taps next and tells whether the application was sent. */
    private static boolean applies(ApplyActivity apply, String category, String education, String major, String years) throws Exception {
        List<Map<String, String>> sent = store("applications");
        int before = sent.size();
        type(apply, R.id.examCategory_et, category);
        type(apply, R.id.education_et, education);
        type(apply, R.id.major_et, major);
        // The graduation date is fixed, so only exam category, education, major and working years
        // vary between calls.
        type(apply, R.id.graduationTime_et, "2010-7-1");
        type(apply, R.id.workingTime_et, years);
        click(view(apply, R.id.next_bt));
        answered(apply.mQueue);
        boolean warned = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        // The dialog is dismissed so a later call does not see it as still showing.
        if (warned) ShadowDialog.getLatestDialog().dismiss();
        // A warning and a sent application never both happen: a warning means the server received
        // nothing.
        assertEquals(warned, sent.size() == before);
        return !warned;
    }

    @Test
    public void eligibilityFollowsEachExamsMajorAndEducationRules() throws Exception {
        HomeActivity home = classTab();
        click(view(home, R.id.bk_iv));
        ApplyActivity apply = next(home, ApplyActivity.class);
        type(apply, R.id.name_et, "张三");
        // A fire engineer applicant with a non-related major and a college diploma still qualifies
        // with 8 years.
        assertTrue(applies(apply, "注册消防工程师", "大专", "非相关专业", "8年"));
        // A technical-school education fails the cost engineer rules, while a bachelor's degree
        // with 5 years passes.
        assertFalse(applies(apply, "注册造价工程师", "中专", "相关专业", "6年"));
        assertTrue(applies(apply, "注册造价工程师", "本科", "相关专业", "5年"));
    }

    @Test
    public void imageClassesOpenASetThenOneImageClass() throws Exception {
        HomeActivity home = classTab();
        // The first image category opens its set list, and that list's second row opens a single
        // image class.
        tap(list(home, R.id.new_category_gv, 2), 0);
        ImageClassSetListActivity sets = next(home, ImageClassSetListActivity.class);
        assertTrue(texts(sets).contains("施工现场"));
        tap(list(sets, R.id.list_lv, 2), 1);
        ImageClassListActivity image = next(sets, ImageClassListActivity.class);
        assertTrue(texts(image).containsAll(List.of("施工现场", "基坑支护", "2024-03-08")));
    }
}
