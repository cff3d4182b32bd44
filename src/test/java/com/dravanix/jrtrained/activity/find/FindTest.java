/*
 * Robolectric tests of the find tab: the news grid and followed users' posts on the home screen,
 * the paged news list, and a news detail's reply and collect counters. The helpers open the tab,
 * tap a grid cell and wait until the detail has its title, so the counters can be read. Each test
 * starts with fresh users, so it reads a counter first and checks it against that value rather
 * than a fixed number.
 */
package com.dravanix.jrtrained.activity.find;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.my.MyTrendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindTest extends AppTest {

    /** Home on the find tab, as a user opens it. */
    private static HomeActivity findTab(String mobile) {
        HomeActivity home = home(mobile);
        click(home.findViewById(R.id.find_cit));
        return home;
    }

    /** Taps the latest news at this place of the find tab's grid and waits for its detail. */
    private static FindDetailActivity openNews(HomeActivity home, int position) {
        AbsListView grid = home.findViewById(R.id.new_find_gv);
        // The grid fills after the tab opens, and getChildAt returns null for a child that is not
        // there yet, so the tap must wait until enough cells exist.
        waitFor(() -> grid.getChildCount() > position);
        // The position doubles as the id, so position 1 taps the second cell.
        grid.performItemClick(grid.getChildAt(position), position, position);
        FindDetailActivity detail = next(home, FindDetailActivity.class);
        // An empty title means the detail has not loaded yet; its counters would be blank and
        // number() would fail on them.
        waitFor(() -> ((TextView) detail.findViewById(R.id.item_title_tv)).length() > 0);
        return detail;
    }

    private static int number(FindDetailActivity detail, int id) {
        // parseInt throws on an empty or non-numeric counter, so call this only once the detail
        // has loaded.
        return Integer.parseInt(((TextView) detail.findViewById(id)).getText().toString());
    }

    @Test
    public void findTabShowsTheLatestNewsAndThePostsOfFollowedUsers() throws Exception {
        String friend = newUser(), me = newUser();
        // The friend's mobile goes into the post text, so the text is unique to this run.
        as(friend, "doDynamic", form("content", "好友的动态" + friend));
        as(me, "addOrDeleteConcern", "concernedUserId=" + login(friend, "id"));

        HomeActivity home = findTab(me);
        // containsAll ignores order; the friend's post and the fixed news title must both be on
        // the tab.
        waitFor(() -> texts(home).containsAll(Arrays.asList("好友的动态" + friend, "一级建造师考试报名开始")));
    }

    @Test
    public void newsListPagesToTheEnd() throws Exception {
        HomeActivity home = findTab(newUser());
        click(home.findViewById(R.id.new_find_layout));
        // The list is built from the Intent the home screen started, under a controller so the
        // test can drive its lifecycle.
        ActivityController<FindListActivity> controller = Robolectric.buildActivity(FindListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FindListActivity list = controller.get();
        ListView lv = list.findViewById(R.id.list_lv);
        waitFor(() -> lv.getCount() == 10);
        // Back from a row's detail, the list shows its first page again.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        next(list, FindDetailActivity.class);
        // This lifecycle pass stands for the return from the detail.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> !list.isDialog);
        // Once loading ends (isDialog false), the list has been reloaded to 10 rows, not grown.
        assertEquals(10, lv.getCount());
        dragToEnd(lv);
        // The second page adds 2 rows to the first 10.
        waitFor(() -> lv.getCount() == 12);
        dragToEnd(lv);
        assertTrue(texts(list).contains("暑期班招生"));
    }

    @Test
    public void aReplyIsAddedAndShownButAnEmptyOneIsRefused() throws Exception {
        FindDetailActivity detail = openNews(findTab(newUser()), 0);
        // Taken before replying, so the later check is relative: 3 replies must become 4.
        int replies = number(detail, R.id.item_comment_num_tv);
        click(detail.findViewById(R.id.item_comment_num_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commit_layout).getVisibility());
        // A message of only spaces is refused, and the input area stays open.
        type(detail, R.id.msg_et, "  ");
        click(detail.findViewById(R.id.commit_bt));
        assertEquals("请输入你的回复", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commit_layout).getVisibility());

        type(detail, R.id.msg_et, "说得好");
        click(detail.findViewById(R.id.commit_bt));
        waitFor(() -> number(detail, R.id.item_comment_num_tv) == replies + 1);
        waitFor(() -> texts(detail).contains("说得好"));
    }

    @Test
    public void collectedNewsIsListedAmongCollectionsUntilTappedAgain() throws Exception {
        HomeActivity home = findTab(newUser());
        FindDetailActivity detail = openNews(home, 1);
        String title = ((TextView) detail.findViewById(R.id.item_title_tv)).getText().toString();
        // The collect counter must rise by one on the first tap and fall back on the second.
        int collects = number(detail, R.id.item_funnum_tv);
        click(detail.findViewById(R.id.item_funnum_tv));
        waitFor(() -> number(detail, R.id.item_funnum_tv) == collects + 1);

        click(home.findViewById(R.id.my_cit));
        click(home.findViewById(R.id.collect_layout));
        MyTrendActivity trend = next(home, MyTrendActivity.class);
        // The shool_tv tab of the collections screen must list the collected news by its title.
        click(trend.findViewById(R.id.shool_tv));
        waitFor(() -> texts(trend).contains(title));

        click(detail.findViewById(R.id.item_funnum_tv));
        waitFor(() -> number(detail, R.id.item_funnum_tv) == collects);
    }
}
