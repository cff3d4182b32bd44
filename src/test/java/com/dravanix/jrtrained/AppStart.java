/*
 * Walks a first launch end to end under Robolectric and prints, rather than asserts, what each
 * screen shows. The welcome screen leads to the guide, whose last page offers login, and a fixed
 * mobile and password are typed in. After the welcome screen opens again, Home's tabs are tapped
 * in turn. At each step next takes the intent the current screen started and builds the following
 * screen from it.
 */
package com.dravanix.jrtrained;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dravanix.jrtrained.activity.GuideActivity;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.WelcomeActivity;
import com.dravanix.jrtrained.activity.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (mvn -q test -Dtest=AppStart): the server replacement up, the launcher activity
 * launched and the screens it opens followed as a user goes, each printed with its visible texts.
 */
public class AppStart extends AppTest {

    private static void print(Activity activity) {
        // This waits first so that answers already on their way are drawn before the texts are
        // read.
        settle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
    }

    @Test
    public void start() throws Exception {
        System.out.println("API server replacement at " + server().baseUrl());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GuideActivity guide = next(welcome, GuideActivity.class);
        print(guide);
        ((ViewPager) guide.findViewById(R.id.ii_viewpager)).setCurrentItem(2);
        print(guide);
        click(guide.findViewById(R.id.login_bt));

        LoginActivity login = next(guide, LoginActivity.class);
        print(login);
        ((EditText) login.findViewById(R.id.mobile_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        click(login.findViewById(R.id.login_bt));
        // The login answer comes back on Volley's threads, so the main looper runs until the
        // screen has started another activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // Login starts the welcome screen again, and that screen in turn starts Home.
        HomeActivity home = next(next(login, WelcomeActivity.class), HomeActivity.class);
        print(home);
        for (int tab : new int[]{R.id.learn_cit, R.id.find_cit, R.id.my_cit}) {
            click(home.findViewById(tab));
            print(home);
        }
    }
}
