/*
 * Tests where launch leads and how Home's tabs switch. A fresh welcome screen is built for each
 * launch, and the screen it starts shows which branch it took: the guide on a first run, login
 * without a valid stored login, Home with one. The tab test keeps fragment references across
 * switches. It then recreates the activity, as a rotation does, to check what is restored.
 */
package com.dravanix.jrtrained.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.fragment.ClassFragment;
import com.dravanix.jrtrained.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    private static Activity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void firstRunShowsTheGuideOnceThenLogin() {
        // A fresh app state has never shown the guide.
        GuideActivity guide = next(welcome(), GuideActivity.class);
        // The login button stays hidden until the pager reaches its third page, index 2.
        assertEquals(View.GONE, guide.loginBt.getVisibility());
        guide.slidePager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.loginBt.getVisibility());
        click(guide.loginBt);
        next(guide, LoginActivity.class);

        // A second launch skips the guide and goes straight to login.
        next(welcome(), LoginActivity.class);
    }

    @Test
    public void storedLoginGoesHomeUntilItIsTwelveHoursOld() throws Exception {
        // Marks the guide as seen, so the welcome screen decides by login state alone; commit
        // writes synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences(GuideActivity.GUIDE_SETTING, 0).edit()
                .putBoolean(GuideActivity.GUIDE_SHOWN, true).commit();
        home(newUser());
        assertTrue(CommonUtils.hasLogin());
        next(welcome(), HomeActivity.class);

        // Backdates the last login by 13 hours, one past the twelve-hour limit, so the welcome
        // screen drops the login and opens login.
        CommonUtils.setLastTime(RuntimeEnvironment.getApplication(), new Date(System.currentTimeMillis() - 13 * 3600 * 1000L));
        next(welcome(), LoginActivity.class);
        assertFalse(CommonUtils.hasLogin());
    }

    @Test
    public void homeTabsSwitchAndKeepTheirFragments() throws Exception {
        HomeActivity home = home(newUser());
        ClassFragment classFragment = home.classFragment;
        assertTrue(home.classCit.isChecked());

        click(home.learnCit);
        assertTrue(home.learnCit.isChecked() && !home.classCit.isChecked());
        assertTrue(classFragment.isHidden() && home.learnFragment.isVisible());
        click(home.findCit);
        click(home.myCit);
        assertTrue(home.myFragment.isVisible() && home.findFragment.isHidden() && home.learnFragment.isHidden());

        click(home.classCit);
        // Returning to the class tab reuses the same fragment object.
        assertSame(classFragment, home.classFragment);
        assertTrue(classFragment.isVisible() && home.myFragment.isHidden());

        // Turned, the screen is made anew and keeps one fragment for each tab opened, the class tab shown.
        ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
        click(turned.get().myCit);
        // recreate destroys and rebuilds the activity, saving and restoring its state as a
        // configuration change does.
        HomeActivity again = turned.recreate().get();
        ViewGroup tabs = again.findViewById(R.id.guide_tab_rl);
        // Only the class and my tabs were opened, so the container holds two children. The class
        // tab's heading appears once, not duplicated by restoration.
        assertEquals(2, tabs.getChildCount());
        assertEquals(1, texts(tabs).stream().filter("课程"::equals).count());
        assertTrue(again.classFragment.isVisible() && again.myFragment.isHidden());
    }
}
