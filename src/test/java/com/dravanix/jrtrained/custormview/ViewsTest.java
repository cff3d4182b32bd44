/*
 * Robolectric tests that drive three custom views in a fresh Activity and record what their
 * listeners hear in log. The switch and swipe-menu tests attach their view through show, then send
 * touches with AppTest.drag and compare log's string form. The pager test needs no layout: it
 * links a CirclePageIndicator to a ViewPagerEx and checks that a page change reaches it.
 */
package com.dravanix.jrtrained.custormview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenu;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuCreator;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuItem;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuListView;
import com.dravanix.jrtrained.custormview.viewpager.ViewPagerEx;
import com.dravanix.jrtrained.custormview.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own set-up Activity and
     * an empty log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> log = new ArrayList<>();

    private <V extends View> V show(V view) {
        activity.setContentView(view);
        // Running the looper for 100 ms lets the pending layout pass run, so the view has a real
        // size before any touch.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    @Test
    public void switchTapOnlyAsksTheListener() {
        final SwitchView sw = show(new SwitchView(activity));
        sw.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                log.add("on");
            }

            @Override
            public void toggleToOff(View view) {
                log.add("off");
            }
        });
        // The tap asks the listener to turn on but leaves the state alone; isOpened only changes
        // through setOpened.
        AppTest.drag(sw, 5, 5, 5);
        assertFalse(sw.isOpened());
        sw.setOpened(true);
        // Now opened, the same tap calls toggleToOff, which gives the second entry.
        AppTest.drag(sw, 5, 5, 5);
        assertEquals("[on, off]", log.toString());
    }

    @Test
    public void swipedRowReportsItsMenuItem() {
        SwipeMenuListView list = show(new SwipeMenuListView(activity));
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Two items of 90 px each make a menu 180 px wide.
                for (int i = 0; i < 2; i++) {
                    SwipeMenuItem item = new SwipeMenuItem(activity);
                    item.setBackground(new ColorDrawable());
                    item.setWidth(90);
                    menu.addMenuItem(item);
                }
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                log.add(position + " " + menu.getMenuItems().size() + " " + index);
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("r0", "r1", "r2")));
        // The adapter's rows exist only after this second idle lays them out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(1);
        // y is the vertical middle of row 1, and w is the list's width in pixels.
        float y = (row.getTop() + row.getBottom()) / 2f, w = list.getWidth();
        // This is a swipe 200 px to the left along row 1, farther than the 180 px menu.
        AppTest.drag(list, w - 20, w - 220, y);
        // If the items fill the last 180 px in order, w - 45 falls inside the second one (w - 90
        // to w), so the click reports row 1, 2 items, index 1.
        AppTest.drag(list, w - 45, w - 45, y);
        assertEquals("[1 2 1]", log.toString());
    }

    @Test
    public void indicatorFollowsThePager() {
        ViewPagerEx pager = new ViewPagerEx(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        indicator.setViewPager(pager);
        // Index 2 is the last of the three pages, and the indicator must see it with no layout or
        // looper run.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.getCurrentItem());
    }
}
