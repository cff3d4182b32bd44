/*
 * Robolectric tests for three popup pickers, each a PopupWindow with wheels driven by simulated
 * taps. show opens a picker at the bottom of the window and returns one wheel. tapRow taps a row
 * relative to the middle and lets the scroll settle. click presses submit. The shared listener
 * appends each submitted string to submitted.
 */
package com.dravanix.jrtrained.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> submitted = new ArrayList<>();
    private final onSubmitListener listener = new onSubmitListener() {
        @Override
        public void onSubmit(String msg) {
            submitted.add(msg);
        }
    };

    private WheelView show(PopupWindow popup, int wheelId) {
        // Anchoring to the decor view places the popup at the bottom of the activity's whole
        // window.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return popup.getContentView().findViewById(wheelId);
    }

    /** Runs the looper after the click so that ButterKnife's debounce re-arms for the next test. */
    private static void click(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row `rows` below (negative: above) the middle one and lets the wheel settle. */
    private static void tapRow(WheelView wheel, int rows) {
        // Rows are one selected-row height apart, measured from the middle. For example, a 300 px
        // wheel with 50 px rows and rows = 1 gives y = 150 + 50 = 200.
        float y = wheel.getHeight() / 2f + rows * wheel.getSelectedView().getHeight();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point with no delay make a tap at the wheel's
            // horizontal centre.
            MotionEvent e = MotionEvent.obtain(0, 0, action, wheel.getWidth() / 2f, y, 0);
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
        // This runs thirty 16 ms frames, about 480 ms. computeScroll is called by hand after each
        // one so the wheel's scroll keeps moving.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    @Test
    public void tappedRowIsSubmitted() {
        // The wheel starts on b, so one row below it is c.
        OnePickerView picker = new OnePickerView(activity, Arrays.asList("a", "b", "c"), "b", listener);
        tapRow(show(picker, R.id.pv_View_normal), 1);
        click(picker, R.id.onePickerViewSubmit);
        assertEquals("[c]", submitted.toString());
    }

    @Test
    public void aFutureDateIsRefusedAndTheDayIsClampedToTheChosenMonth() {
        // Tomorrow's date is refused with a toast, and the listener is not called.
        DatePickerView tomorrow = new DatePickerView(activity, listener, LocalDate.now().plusDays(1).toString());
        show(tomorrow, R.id.pv_monthView);
        click(tomorrow, R.id.datePickerViewSubmit);
        assertEquals("您选择的时间不能晚于当前时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", submitted.toString());
        DatePickerView picker = new DatePickerView(activity, listener, "2020-03-31");
        // One row above March is February. 2020 is a leap year, so day 31 is clamped to 29, and
        // the date is written without zero padding.
        tapRow(show(picker, R.id.pv_monthView), -1);
        click(picker, R.id.datePickerViewSubmit);
        assertEquals("[2020-2-29]", submitted.toString());
    }

    @Test
    public void citiesFollowTheProvince() {
        AddressPickerView picker = new AddressPickerView(activity, listener, null);
        WheelView province = show(picker, R.id.pv_sheng);
        WheelView city = picker.getContentView().findViewById(R.id.pv_shi);
        // With a null third argument, the wheels start on the province and city asserted here.
        assertEquals("陕西省", province.getSelectedItem());
        assertEquals("西安市", city.getSelectedItem());

        tapRow(province, 1);
        assertEquals("甘肃省", province.getSelectedItem());
        // Choosing a province reloads the city wheel, here with 14 entries.
        assertEquals(14, city.getCount());
        tapRow(city, 2);
        // The address picker's submit button reuses the id datePickerViewSubmit. A single string
        // joins the province and the city with a comma.
        click(picker, R.id.datePickerViewSubmit);
        assertEquals("[甘肃省,金昌市]", submitted.toString());
    }
}
