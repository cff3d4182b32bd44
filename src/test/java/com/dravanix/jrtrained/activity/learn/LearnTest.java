/*
 * Robolectric tests of the learn tab, its history screen with four chart tabs, the week and month
 * ranking, and the list of local watch records. learner() gives a new user 25 watched minutes and
 * one paper done in 10 minutes, so the screens have known totals to show. The @Before hook fixes
 * the clock at noon, so each record and each check fall in the same day, week and month. Two tests
 * hold the server store's lock while they tap, so a ranking request is still pending when the taps
 * arrive; the screen's handling of the late answer is checked after the lock is released.
 */
package com.dravanix.jrtrained.activity.learn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.classis.ClassDetailActivity;
import com.dravanix.jrtrained.activity.my.UserInfoActivity;
import com.dravanix.jrtrained.model.StatisticsUser;
import com.dravanix.jrtrained.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearnTest extends AppTest {

    /** At local noon, no midnight (nor a week's or month's start) falls between a test's records and its checks. */
    @Before
    public void noon() {
        hour(12);
    }

    /** A user who watched 25 minutes of course c101 and did its paper p101: 8 points in 10 minutes. */
    private static String learner() throws Exception {
        String mobile = newUser();
        String login = post("login", "mobile=" + mobile + "&password=123456");
        // The regex keeps only the loginToken value from the JSON reply. If the reply has no such
        // field, nothing matches and the whole reply is kept unchanged.
        String token = "loginToken=" + login.replaceAll(".*\"loginToken\":\"([^\"]*)\".*", "$1");
        post("addUserWatchVideoTimeStatistics", token + "&videoId=v10101&length=25");
        post("submitAnswers", token + "&examinationPaperId=p101&scores=8&usedTime=10");
        return mobile;
    }

    private static HomeActivity learnTab(String mobile) {
        HomeActivity home = home(mobile);
        click(home.findViewById(R.id.learn_cit));
        return home;
    }

    private static LearnHistooryActivity history(HomeActivity home) {
        click(home.findViewById(R.id.history_ll));
        LearnHistooryActivity history = next(home, LearnHistooryActivity.class);
        // The home screen passes course set 101 to the history screen.
        assertEquals("101", history.getIntent().getStringExtra("classesId"));
        // Wait for the course title, which shows that the history has loaded.
        waitFor(() -> texts(history).contains("一级建造师"));
        return history;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The bars on screen. */
    private static List<ProgressBar> bars(View view) {
        // This is a depth-first walk in view order, so index 0 is the first bar laid out. isShown
        // also checks the ancestors, so a bar inside a hidden tab is skipped.
        List<ProgressBar> bars = new ArrayList<>();
        if (view instanceof ProgressBar && view.isShown()) {
            bars.add((ProgressBar) view);
        }
        // A ProgressBar is not a ViewGroup, so the loop runs only on containers.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bars.addAll(bars(((ViewGroup) view).getChildAt(i)));
        }
        return bars;
    }

    private static List<ProgressBar> bars(Activity activity) {
        return bars(activity.getWindow().getDecorView());
    }

    private static boolean marked(ProgressBar bar) {
        // A bar counts as marked when its progress drawable was inflated from barcolor_record.
        return shadowOf(bar.getProgressDrawable()).getCreatedFromResId() == R.drawable.barcolor_record;
    }

    @Test
    public void learnTabShowsTheUsersStatisticsAndCourses() throws Exception {
        HomeActivity home = learnTab(learner());
        // The root view lets text() search the whole window, not just the tab.
        View tab = home.findViewById(R.id.all_time_tv).getRootView();
        waitFor(() -> text(tab, R.id.all_time_tv).length() > 0 && text(tab, R.id.all_classnum_tv).length() > 0);
        // 35 is the 25 watched minutes plus the paper's 10.
        assertEquals("35", text(tab, R.id.all_time_tv));
        assertEquals("1", text(tab, R.id.all_day_tv));
        assertEquals("2", text(tab, R.id.all_level_tv));
        ListView courses = home.findViewById(R.id.mylcass_lv);
        // The course count shown must equal the number of rows in the course list.
        assertEquals(String.valueOf(courses.getAdapter().getCount()), text(tab, R.id.all_classnum_tv));
        View c101 = courses.getChildAt(0);
        assertEquals("建设工程经济", text(c101, R.id.course_name_tv));
        assertEquals("1/2", text(c101, R.id.cur_day_prog_tv));
        assertEquals("50%", text(c101, R.id.pro_tv));
    }

    @Test
    public void historySwitchesAcrossItsFourTabsAndMarksATappedBar() throws Exception {
        LearnHistooryActivity history = history(learnTab(learner()));
        assertTrue(texts(history).containsAll(List.of("35分钟", "43分")));
        // The all-time history tab starts out with no bars on screen.
        assertTrue(bars(history).isEmpty());

        int[] tabs = {R.id.all_day_ct, R.id.all_week_ct, R.id.all_month_ct};
        // These are the bar counts expected on the day, week and month tabs, in the order of tabs.
        int[] counts = {7, 4, 6};
        for (int tab = 0; tab < 3; tab++) {
            click(history.findViewById(tabs[tab]));
            int n = counts[tab];
            waitFor(() -> bars(history).size() == n);
            // Each tab starts with its first bar marked.
            assertTrue(marked(bars(history).get(0)));
            // The chart grid is the bar's grandparent, which depends on how each cell's layout
            // nests the bar.
            GridView chart = (GridView) bars(history).get(0).getParent().getParent();
            chart.performItemClick(chart.getChildAt(1), 1, 1);
            waitFor(() -> marked(bars(history).get(1)));
            List<ProgressBar> bars = bars(history);
            for (int i = 0; i < n; i++) {
                // All the records are from today, so only the last bar, the current period, has
                // progress (100), and tapping cell 1 moves the mark only there.
                assertEquals(i == n - 1 ? 100 : 0, bars.get(i).getProgress());
                assertEquals(i == 1, marked(bars.get(i)));
            }
        }
        // The month tab labels the current month as its number followed by 月.
        assertTrue(texts(history).contains(LocalDate.now().getMonthValue() + "月"));
        // The month tab was the last one clicked, so it alone stays checked.
        assertTrue(history.allMonthCt.isChecked() && !history.allDayCt.isChecked());

        click(history.allHistoryCt);
        assertTrue(bars(history).isEmpty() && texts(history).contains("43分"));

        // Turned, the screen is made anew and keeps one fragment for each tab opened.
        ActivityController<LearnHistooryActivity> turned = Robolectric.buildActivity(LearnHistooryActivity.class,
                history.getIntent()).setup();
        click(turned.get().allDayCt);
        // The start tab and the day tab give 2 fragments after recreate().
        assertEquals(2, ((ViewGroup) turned.recreate().get().findViewById(R.id.guide_tab_rl)).getChildCount());
    }

    /** The logged-in user's place in a ranking, from 0. */
    private static int place(List<StatisticsUser> ranking) {
        int place = 0;
        while (!ranking.get(place).getUserId().equals(CommonUtils.getUserId())) place++;
        return place;
    }

    @Test
    public void rankingSwitchesBetweenWeekAndMonth() throws Exception {
        HomeActivity home = learnTab(learner());
        click(home.findViewById(R.id.rank_this_month_rl));
        LearnRankActivity rank = next(home, LearnRankActivity.class);
        assertEquals("101", rank.getIntent().getStringExtra("classesId"));
        // The list stays null until the week's ranking arrives.
        waitFor(() -> rank.weekStatisticsUsers != null);
        List<StatisticsUser> week = rank.weekStatisticsUsers;
        int me = place(week);
        // The rank text counts from 1, so place 0 shows "1".
        assertEquals(String.valueOf(me + 1), rank.rankTv.getText().toString());
        // The row is built straight from the adapter, so its text can be read without waiting for
        // the list to lay out.
        View row = rank.rankLv.getAdapter().getView(me, null, rank.rankLv);
        assertEquals("35", text(row, R.id.total_min_tv));
        assertEquals(43, ((ProgressBar) row.findViewById(R.id.progress_bar)).getProgress());

        // A classmate outranks the learner from now on: in the month's ranking, not in the loaded week's.
        as(newUser(), "submitAnswers", "examinationPaperId=p101&scores=100&usedTime=1");
        click(rank.allMonthCt);
        assertEquals("本月", rank.monthTv.getText().toString());
        waitFor(() -> rank.monthStatisticsUsers != null);
        int meThisMonth = place(rank.monthStatisticsUsers);
        // The month list is loaded after the classmate's score and so puts the learner lower; the
        // week list was loaded earlier and keeps the old place.
        assertTrue(meThisMonth > me);
        assertEquals(String.valueOf(meThisMonth + 1), rank.rankTv.getText().toString());
        assertEquals(rank.monthStatisticsUsers.size(), rank.rankLv.getAdapter().getCount());
        assertSame(rank.monthStatisticsUsers.get(0), rank.rankLv.getAdapter().getItem(0));
        // Only the position counts here; the row view is the week's row, but the month's first
        // user must open.
        rank.rankLv.performItemClick(row, 0, 0);
        assertEquals(rank.monthStatisticsUsers.get(0).getUserId(),
                next(rank, UserInfoActivity.class).getIntent().getStringExtra("userId"));

        click(rank.allWeekCt);
        assertEquals("本周", rank.monthTv.getText().toString());
        // Going back to the week shows the same week list object that was already loaded.
        assertSame(week.get(0), rank.rankLv.getAdapter().getItem(0));
        assertEquals(String.valueOf(me + 1), rank.rankTv.getText().toString());
    }

    @Test
    public void aTabsRankingOnItsWayNeitherTakesTheShownRowsTapsNorReplacesTheOtherTab() throws Exception {
        HomeActivity home = learnTab(learner());
        click(home.findViewById(R.id.rank_this_month_rl));
        LearnRankActivity rank = next(home, LearnRankActivity.class);
        waitFor(() -> rank.weekStatisticsUsers != null);
        View row = rank.rankLv.getAdapter().getView(0, null, rank.rankLv);
        synchronized (server().store()) { // the server answers nothing: the month's ranking is on its way
            click(rank.allMonthCt);
            rank.rankLv.performItemClick(row, 0, 0);
        }
        // While the month's list is pending, a tap on row 0 still opens the week's first user.
        assertEquals(rank.weekStatisticsUsers.get(0).getUserId(),
                next(rank, UserInfoActivity.class).getIntent().getStringExtra("userId"));

        // A second screen of the same ranking, this time to switch to the month and straight back
        // to the week.
        LearnRankActivity again = Robolectric.buildActivity(LearnRankActivity.class, rank.getIntent()).setup().get();
        waitFor(() -> again.weekStatisticsUsers != null);
        synchronized (server().store()) { // back on the week before the month's ranking has come
            click(again.allMonthCt);
            click(again.allWeekCt);
        }
        waitFor(() -> again.monthStatisticsUsers != null);
        // When the month's answer arrives after the switch back, it fills monthStatisticsUsers but
        // leaves the week's rows and weekRank on screen.
        assertSame(again.weekStatisticsUsers.get(0), again.rankLv.getAdapter().getItem(0));
        assertEquals(again.weekRank, again.rankTv.getText().toString());
    }

    @Test
    public void watchRecordsListWhatTheAppStored() throws Exception {
        String mobile = newUser();
        // The mobile is set as a VIP member, so it can watch the video set.
        server().store().setVip(mobile, true);
        HomeActivity home = learnTab(mobile);
        // A member watches a video set; leaving the screen stores a local watch record.
        CommonUtils.setOnlyWifi(home, false);
        ActivityController<ClassDetailActivity> watch = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent().putExtra("videoId", "vs101")).setup();
        VideoView video = (VideoView) ((ViewGroup) watch.get().findViewById(R.id.buffer)).getChildAt(0);
        // Wait until the video view has been given its URI.
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        video.seekTo(90000);
        // Pausing the controller is enough to store the local watch record.
        watch.pause();

        LearnHistooryActivity history = history(home);
        ListView categories = history.findViewById(R.id.list_lv);
        // Row 0 of the history's category list opens the watch records.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        WatchRecordsActivity records = next(history, WatchRecordsActivity.class);
        waitFor(() -> records.listLv.getAdapter() != null);
        List<String> texts = texts(records);
        // The record sentence is at index 1 and its time stamp at index 2, in yyyy-MM-dd HH:mm:ss
        // form.
        assertEquals(3, texts.size());
        assertEquals("您观看建设工程经济科目中的资金时间价值时间为1分0秒", texts.get(1));
        assertTrue(texts.get(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
