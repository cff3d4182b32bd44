/*
 * Tests class sign-in by QR code and the my-tab lists it feeds. The camera permission is granted
 * or refused through Robolectric's shadows. The scanner's camera is reached by reflection and fed
 * a synthetic preview frame holding a generated code. The test then checks the toasts, whether the
 * scanner finished, and the rows listed from the server replacement.
 */
package com.dravanix.jrtrained.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.my.ResultGetActivity;
import com.dravanix.jrtrained.activity.my.SignListActivity;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.dravanix.jrtrained.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignTest extends AppTest {

    /** Shows a QR code of the text to the scanner's camera: an NV21 preview frame of 640x480. */
    private static void show(ScanActivity scan, String text) throws Exception {
        // The code is drawn at 240 by 240 pixels, so each matrix cell is one frame pixel.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of that size:
        // 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Luma 255 makes the whole frame white, and chroma 128 is neutral, so the frame carries no
        // color.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                if (qr.get(x, y)) {
                    // Dark cells get luma 0. The offsets center the code: (640-240)/2 = 200
                    // columns and (480-240)/2 = 120 rows.
                    frame[(y + 120) * 640 + x + 200] = 0;
                }
            }
        }
        // The field is declared on CaptureActivity, so it is looked up there even though a
        // ScanActivity is passed.
        Field camera = CaptureActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        // Delivers the frame through the preview callback the scanner registered on its camera.
        shadowOf((Camera) camera.get(scan)).invokePreviewCallback(frame);
    }

    /** Taps an entry of the my tab. */
    private static void myEntry(HomeActivity home, int id) {
        // The my tab is opened first so that its fragment's view exists to search.
        click(home.myCit);
        click(home.myFragment.getView().findViewById(id));
    }

    private static void askCamera(HomeActivity home, int answer) {
        click(home.findViewById(R.id.sign_layout));
        // Tapping sign-in requests the permission, which Robolectric records as a started request
        // activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The permission is granted in the shadow before the answer is delivered, so a later
            // permission check agrees with it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric does not call back on its own, so the result is delivered here with request
        // code 1.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{answer});
    }

    @Test
    public void scannedCodeSignsInAndIsListed() throws Exception {
        HomeActivity home = home(newUser());
        askCamera(home, PackageManager.PERMISSION_GRANTED);
        ScanActivity scan = next(home, ScanActivity.class);
        show(scan, "CLS001");
        // The scanner finishes once the server accepts the scanned code.
        waitFor(scan::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        myEntry(home, R.id.sign_layout);
        SignListActivity list = next(home, SignListActivity.class);
        // isDialog clears once the list's loading answer has been handled.
        waitFor(() -> !list.isDialog);
        assertTrue(texts(list).toString(), texts(list).contains("课程名称:一建精品班第1期"));
    }

    @Test
    public void refusedCameraOpensNoScanner() throws Exception {
        HomeActivity home = home(newUser());
        askCamera(home, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void refusedSignInShowsTheMessageAndScanningGoesOn() throws Exception {
        HomeActivity home = home(newUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home.findViewById(R.id.sign_layout));
        ScanActivity scan = next(home, ScanActivity.class);
        // This is a code the server refuses: the message toast shows and the scanner stays open.
        show(scan, "NOCLASS");
        waitFor(() -> "无效的签到二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());

        // Lets 1.1 seconds of main-looper time pass before the next frame, so anything the scanner
        // scheduled after the refusal runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        show(scan, "CLS002");
        waitFor(scan::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelResultsAreListedWithTheirIcons() throws Exception {
        HomeActivity home = home(newUser());
        // Records watch time for the logged-in user directly on the server, with the token the app
        // stored at login.
        post("addUserWatchVideoTimeStatistics", "loginToken=" + CommonUtils.getLoginToken() + "&videoId=v10101&length=30");
        myEntry(home, R.id.result_get_layout);
        ResultGetActivity results = next(home, ResultGetActivity.class);
        ListView list = results.findViewById(R.id.list_lv);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        // Exactly two rows are expected. Each must carry its own icon resource and a timestamp as
        // its first text.
        assertEquals(2, list.getChildCount());
        int[] icons = {R.drawable.xiaoxue_icon, R.drawable.chuzhong_icon};
        for (int i = 0; i < 2; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.photo_iv);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertTrue(texts(list.getChildAt(i)).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }
}
