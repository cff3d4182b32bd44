/*
 * Robolectric tests of the my tab and the screens it opens. They cover counts and the user's own
 * page, leaving screens while requests are held, logging out, following a user, paging another
 * user's posts, editing the profile with a camera photo, clearing the cache, the Wi-Fi switch, and
 * syncing the watch-record database. Media is registered under the MediaStore authority only in
 * the profile test, so the camera step has a provider to resolve. tapNextRow moves a wheel picker
 * by touch and steps its scroll frame by frame. records() downloads a database file from the
 * server and reads its rows with xUtils DbUtils.
 */
package com.dravanix.jrtrained.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.activity.auth.LoginActivity;
import com.dravanix.jrtrained.base.BaseApplication;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;
import com.dravanix.jrtrained.model.ConcernItem;
import com.dravanix.jrtrained.model.JsonWatchRecord;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTest {
    /**
     * This is the action of the Intent that Activity.requestPermissions starts. Tests assert on it
     * to see that permission was asked for and nothing else was started.
     */
    static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The phone's media store, to which a camera Intent hands its output file. */
    public static class Media extends ContentProvider {
        /**
         * call answers with an empty Bundle; query, getType and insert return null and delete and
         * update return 0, so each operation has no effect.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The my tab is clicked first so the entry view on it can take the click.
     */
    private static <T extends Activity> T open(HomeActivity home, int entry, Class<T> screen) {
        click(home.findViewById(R.id.my_cit));
        click(home.findViewById(entry));
        return next(home, screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapNextRow(WheelView wheel) {
        // Let layout and pending messages run before the wheel is measured.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The point is one row below the centre, on the row after the selected one. For a height
        // of 300 and a selected row 50 high, y is 200.
        float y = wheel.getHeight() / 2f + wheel.getSelectedView().getHeight();
        // Down and up at the same point and time make a tap, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        // Thirty 16 ms frames, 480 ms in all; computeScroll on each frame lets the wheel's scroll
        // finish.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    private static List<JsonWatchRecord> records(Activity activity, URL db) throws Exception {
        // DbUtils.create takes a directory and a file name, so the download goes to a temp file in
        // the files directory.
        File file = File.createTempFile("records", ".db", activity.getFilesDir());
        Files.write(file.toPath(), db.openStream().readAllBytes());
        return DbUtils.create(activity, file.getParent(), file.getName()).findAll(JsonWatchRecord.class);
    }

    /**
     * Only watchTime is set, and the sync test tells records apart by it.
     */
    private static JsonWatchRecord record(String watchTime) {
        JsonWatchRecord record = new JsonWatchRecord();
        record.setWatchTime(watchTime);
        return record;
    }

    @Test
    public void myTabShowsTheCountsAndMyOwnPage() throws Exception {
        String mobile = newUser();
        as(mobile, "doDynamic", "content=a");
        as(mobile, "doDynamic", "content=b");
        as(mobile, "addOrDeleteConcern", "concernedUserId=" + login(newUser(), "id"));
        HomeActivity home = home(mobile);
        click(home.findViewById(R.id.my_cit));
        // The fans count is awaited because the counts load after the tab opens.
        waitFor(() -> text(home, R.id.funs_num_tv).length() > 0);
        // Two posts, one followed user and no fans give "2", "1" and "0" next to the nickname.
        assertEquals(List.of(login(mobile, "nickName"), "2", "1", "0"), List.of(text(home, R.id.user_name_tv),
                text(home, R.id.concern_num_tv), text(home, R.id.favorite_num_tv), text(home, R.id.funs_num_tv)));

        UserInfoActivity page = open(home, R.id.user_info_layout, UserInfoActivity.class);
        waitFor(() -> page.nameTv.length() > 0 && page.userConcerns.size() == 2);
        // On the user's own page, the follow button is hidden.
        assertEquals(View.GONE, page.funBt.getVisibility());
    }

    @Test
    public void leavingWhileTabsOrCollectionsLoadDropsTheirAnswers() throws Exception {
        // A user is logged in first, so the screens built below run as that user.
        home(newUser());
        synchronized (server().store()) { // the server answers nothing until the screens are gone
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            click(home.get().findViewById(R.id.find_cit));
            click(home.get().findViewById(R.id.my_cit));
            home.pause().stop().destroy();
            ActivityController<MyTrendActivity> trend = Robolectric.buildActivity(MyTrendActivity.class).setup();
            click(trend.get().findViewById(R.id.shool_tv));
            click(trend.get().findViewById(R.id.friend_tv));
            trend.pause().stop().destroy();
        }
        // Once the lock is released, settle() lets the held answers through to the destroyed
        // screens. The test has no assertions, so it fails only if handling those answers throws.
        settle();
    }

    @Test
    public void logOutForgetsTheLoginAndOpensLogin() throws Exception {
        HomeActivity home = home(newUser());
        open(home, R.id.logout_layout, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(CommonUtils.hasLogin());
        // Logging out also drops the shared database handle.
        assertNull(BaseApplication.db);
    }

    @Test
    public void aReplierOnMyPostIsFollowedThenUnfollowedFromTheirPage() throws Exception {
        String mobile = newUser(), other = newUser(), otherId = login(other, "id");
        as(mobile, "doDynamic", "content=help");
        as(other, "doDynamic", "content=his");
        MyConCernActivity mine = open(home(mobile), R.id.concern_layout, MyConCernActivity.class);
        ListView posts = mine.findViewById(R.id.list_lv);
        waitFor(() -> posts.getCount() == 1);
        // The reply goes to the id of the only post in the list.
        as(other, "addDynamicReply", "content=me&userDynamicId=" + ((ConcernItem) posts.getItemAtPosition(0)).getId());
        // A null view is enough here, since only the position is used.
        posts.performItemClick(null, 0, 0);
        ConcernDetailActivity detail = next(mine, ConcernDetailActivity.class);
        ListView replies = detail.findViewById(R.id.repay_lv);
        waitFor(() -> replies.getCount() == 1);
        // Tapping the replier's photo in the reply row opens their page.
        click(replies.getAdapter().getView(0, null, replies).findViewById(R.id.user_photo_iv));

        UserInfoActivity page = next(detail, UserInfoActivity.class);
        waitFor(() -> page.nameTv.length() > 0 && page.userConcerns.size() == 1);
        assertEquals("his", page.userConcerns.get(0).getContent());
        assertEquals("关注", page.funBt.getText().toString());
        // The first tap follows: the background becomes fun_cancel and the server lists the other
        // user among mine. The second tap unfollows, which gives fun_icon and removes them again.
        for (int button : new int[]{R.drawable.fun_cancel, R.drawable.fun_icon}) {
            click(page.funBt);
            waitFor(() -> shadowOf(page.funBt.getBackground()).getCreatedFromResId() == button);
            assertEquals(button == R.drawable.fun_cancel, as(mobile, "findMyConcerns", "").contains(otherId));
        }
    }

    @Test
    public void afterAFollowTheirPostsPageOn() throws Exception {
        String mobile = newUser(), other = newUser();
        // Twelve posts make a first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) as(other, "doDynamic", "content=p" + i);
        home(mobile);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userId", login(other, "id"))).setup().get();
        waitFor(() -> page.userConcerns.size() == 10);
        click(page.funBt);
        // Also wait for the follow's dialog to close, so the drag is not taken while it is
        // loading.
        waitFor(() -> shadowOf(page.funBt.getBackground()).getCreatedFromResId() == R.drawable.fun_cancel && !page.isDialog);
        dragToEnd(page.concernLv);
        waitFor(() -> page.userConcerns.size() == 12);
    }

    @Test
    public void anEditedProfileIsSavedAndShownAgain() throws Exception {
        String mobile = newUser();
        HomeActivity home = home(mobile);
        UpdateUserInfoActivity edit = open(home, R.id.my_learn_layout, UpdateUserInfoActivity.class);
        // A non-empty name field means the profile has loaded.
        waitFor(() -> edit.userNameEt.length() > 0);
        edit.userNameEt.setText("小明");
        edit.desEt.setText("爱学习");
        click(edit.findViewById(R.id.update_sex_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        click(edit.findViewById(R.id.update_birthday_layout));
        // The year wheel moves one row, and the birthday text is read after submit so it can be
        // compared later.
        tapNextRow(edit.datePV.getContentView().findViewById(R.id.pv_yearView));
        click(edit.datePV.getContentView().findViewById(R.id.datePickerViewSubmit));
        String birthday = edit.birthdayTv.getText().toString();
        click(edit.findViewById(R.id.update_address_layout));
        // The address is submitted at the picker's current choice; the last assertion checks the
        // text it gives.
        click(edit.addressPV.getContentView().findViewById(R.id.datePickerViewSubmit));

        // The provider must exist before the camera path tries to hand its output file to
        // MediaStore.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        click(edit.findViewById(R.id.update_photo_layout));
        click(edit.picSelect.getContentView().findViewById(R.id.btn_take_photo));
        // The last permission request holds the request code and the permissions that the grant
        // below replays.
        var asked = shadowOf(edit).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(PERMISSIONS, shadowOf(edit).getNextStartedActivity().getAction()); // no capture before the answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is replayed as the system would deliver it; 0 is
        // PackageManager.PERMISSION_GRANTED.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // Two activities start after the grant. The first is answered with no data, the second
        // with a 200×200 bitmap in its "data" extra, which is what gets uploaded.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login(mobile, "image").contains("/img/up/"));

        click(edit.findViewById(R.id.title_right_tv));
        waitFor(edit::isFinishing);
        // The edit screen's result is handed to the home screen, so the home screen refreshes the
        // name.
        shadowOf(home).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        waitFor(() -> text(home, R.id.user_name_tv).equals("小明"));
        UpdateUserInfoActivity again = open(home, R.id.my_learn_layout, UpdateUserInfoActivity.class);
        waitFor(() -> again.userNameEt.length() > 0);
        // The pattern y-M-d reads both padded and unpadded dates, so the check compares dates and
        // not strings: "2001-01-05" and "2001-1-5" parse to the same day.
        SimpleDateFormat day = new SimpleDateFormat("y-M-d");
        assertEquals(day.parse(birthday), day.parse(text(again, R.id.birthday_tv)));
        assertEquals(List.of("小明", "女", "陕西省,西安市", "爱学习"), List.of(text(again, R.id.user_name_et),
                text(again, R.id.sex_tv), text(again, R.id.address_tv), text(again, R.id.des_et)));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        HomeActivity home = home(newUser());
        File picture = new File(home.getCacheDir(), "picture");
        // 300 KiB of zeros make sure the shown size is above 0.0M.
        Files.write(picture.toPath(), new byte[300 * 1024]);
        SettingActivity setting = open(home, R.id.setting_layout, SettingActivity.class);
        assertFalse(text(setting, R.id.cache_tv).equals("0.0M"));
        click(setting.findViewById(R.id.clear_cache_layout));
        assertEquals("0.0M", text(setting, R.id.cache_tv));
        assertFalse(picture.exists());
    }

    @Test
    public void theWifiSwitchIsKept() throws Exception {
        HomeActivity home = home(newUser());
        SettingActivity setting = open(home, R.id.setting_layout, SettingActivity.class);
        assertEquals("1.0", text(setting, R.id.version_tv));
        // The switch is opened exactly when isOnlyWifi is false, and each click flips both. The
        // two screens show that the value is kept between them.
        assertFalse(setting.wifiSw.isOpened());
        click(setting.wifiSw);
        assertFalse(CommonUtils.isOnlyWifi(setting));
        SettingActivity again = open(home, R.id.setting_layout, SettingActivity.class);
        assertTrue(again.wifiSw.isOpened());
        click(again.wifiSw);
        assertTrue(CommonUtils.isOnlyWifi(again));
    }

    private static void sync(SettingActivity setting) {
        click(setting.findViewById(R.id.data_synchronize_layout));
        // The sync is over once its dialog closes; only then is the toast checked.
        waitFor(() -> !setting.isDialog);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncUploadsMyRecordsThenMergesABackupsRecords() throws Exception {
        String mobile = newUser(), id = login(mobile, "id");
        HomeActivity home = home(mobile);
        BaseApplication.db.save(record("1"));
        SettingActivity setting = open(home, R.id.setting_layout, SettingActivity.class);
        // The server files the upload under the id's first three characters. For id "12345" this
        // is dbFile/1/2/3/12345.db. An id shorter than three characters does not match, so it
        // stays as it is.
        URL uploaded = new URL(server().baseUrl() + "dbFile/" + id.replaceAll("(.)(.)(.).*", "$1/$2/$3/") + id + ".db");
        sync(setting);
        assertEquals(1, records(setting, uploaded).size());

        // Another phone's backup: the same record and one more.
        File backup = new File(setting.getFilesDir(), "backup.db");
        // The backup is a separate local database holding record "1" and record "2".
        DbUtils other = DbUtils.create(setting, backup.getParent(), backup.getName());
        other.save(record("1"));
        other.save(record("2"));
        as(mobile, "uploadWatchRecordDb", form("base64Code", Base64.getEncoder().encodeToString(Files.readAllBytes(backup.toPath()))));
        sync(setting);
        // Record "1" is in both databases but is counted once, so the merge gives 2 records, not
        // 3.
        assertEquals(2, BaseApplication.db.findAll(JsonWatchRecord.class).size());
        // The server's copy is replaced by the merged database.
        assertEquals(2, records(setting, uploaded).size());
    }
}
