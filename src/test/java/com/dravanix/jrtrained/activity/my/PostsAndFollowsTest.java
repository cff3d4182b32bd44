/*
 * Robolectric tests of writing, refusing, deleting, replying to and collecting the user's own
 * posts, and of the fans and follows lists. The helpers work through real layout: frames() runs
 * the looper for 100 ms so lists place their rows, middle() gives a row's vertical centre for
 * drags, and button() finds a row's follow button. shows() runs those frames on each check until a
 * text appears. pickPhoto answers the gallery request with a content URI backed by an 8×8 PNG
 * registered on the shadow content resolver.
 */
package com.dravanix.jrtrained.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostsAndFollowsTest extends AppTest {

    private static String follow(String mobile, String other) throws Exception {
        return as(mobile, "addOrDeleteConcern", form("concernedUserId", login(other, "id")));
    }

    private static String nick(String mobile) throws Exception {
        return login(mobile, "nickName");
    }

    /** Runs the frames in which lists lay out their rows. */
    private static void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T fromMyTab(HomeActivity home, int entry, Class<T> screen) {
        click(home.findViewById(R.id.my_cit));
        click(home.findViewById(entry));
        return next(home, screen);
    }

    private static void shows(Activity activity, String text) {
        waitFor(() -> {
            frames();
            return texts(activity).contains(text);
        });
    }

    private static float middle(ListView list, int row) {
        // The row must already be laid out, or getChildAt returns null. A row from 0 to 120 gives
        // 60.
        return (list.getChildAt(row).getTop() + list.getChildAt(row).getBottom()) / 2f;
    }

    private static View button(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.fun_bt);
    }

    /** The gallery answers with a content URI of an image. */
    private static void pickPhoto(CreateConcernActivity create) {
        // The platform gives the text field first focus (targetSdk below 28).
        shadowOf(create).setCurrentFocus(create.msgEt);
        // Tapping cacheTv opens the photo chooser, whose pick button is clicked next.
        click(create.cacheTv);
        click(create.picSelect.getContentView().findViewById(R.id.btn_pick_photo));
        // The last activity started for a result must be the gallery pick.
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri photo = Uri.parse("content://gallery/photos/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier makes a new stream on each call, so the image can be opened more than once.
        shadowOf(create.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static ConcernDetailActivity openOnlyPost(HomeActivity home) {
        MyConCernActivity mine = fromMyTab(home, R.id.concern_layout, MyConCernActivity.class);
        waitFor(() -> mine.allFindLv.getCount() == 1);
        frames();
        // The drag has no sideways movement, so it opens the row instead of swiping it.
        drag(mine.allFindLv, 100, 100, middle(mine.allFindLv, 0));
        ConcernDetailActivity detail = next(mine, ConcernDetailActivity.class);
        waitFor(() -> detail.itemContentTv.length() > 0);
        return detail;
    }

    @Test
    public void postWrittenWithAPhotoIsListedOnReturn() throws Exception {
        String mobile = newUser();
        MyConCernActivity mine = fromMyTab(home(mobile), R.id.concern_layout, MyConCernActivity.class);
        click(mine.findViewById(R.id.title_right_iv));
        CreateConcernActivity create = next(mine, CreateConcernActivity.class);
        type(create, R.id.msg_et, "今天学完了第一章");
        pickPhoto(create);
        click(create.findViewById(R.id.create_bt));
        waitFor(create::isFinishing);

        // onResume is called by hand to stand for the return from the create screen, so the list
        // reloads.
        getInstrumentation().callActivityOnResume(mine);
        shows(mine, "今天学完了第一章");
        // The stored post carries the path of the uploaded image.
        assertTrue(as(mobile, "findMyDynamics", "pageNo=1").contains("/img/up/p"));
    }

    @Test
    public void postLackingItsPhotoOrTextIsRefused() throws Exception {
        String mobile = newUser();
        home(mobile);
        CreateConcernActivity create = Robolectric.buildActivity(CreateConcernActivity.class).setup().get();
        type(create, R.id.msg_et, "只有文字");
        click(create.findViewById(R.id.create_bt));
        assertEquals("请上传图片并发表您的想法！", ShadowToast.getTextOfLatestToast());

        // Without the reset, the next assertion could pass on the old toast.
        ShadowToast.reset();
        type(create, R.id.msg_et, "  ");
        pickPhoto(create);
        click(create.findViewById(R.id.create_bt));
        assertEquals("请上传图片并发表您的想法！", ShadowToast.getTextOfLatestToast());

        // Before the camera is allowed, taking a photo only asks for it.
        click(create.cacheTv);
        click(create.picSelect.getContentView().findViewById(R.id.btn_take_photo));
        assertEquals(MyTabTest.PERMISSIONS, shadowOf(create).getNextStartedActivity().getAction());
        answered(create.mQueue);
        assertFalse(create.isFinishing());
        // None of these tries posted anything, so the server still has 0 posts.
        assertTrue(as(mobile, "findMyDynamics", "pageNo=1").contains("\"total\":0"));
    }

    @Test
    public void postSwipedAsideIsDeleted() throws Exception {
        String mobile = newUser();
        as(mobile, "doDynamic", form("content", "要删除的动态"));
        MyConCernActivity mine = fromMyTab(home(mobile), R.id.concern_layout, MyConCernActivity.class);
        shows(mine, "要删除的动态");
        float y = middle(mine.allFindLv, 0), w = mine.allFindLv.getWidth();
        // A 200 px swipe to the left from near the right edge moves the row aside.
        drag(mine.allFindLv, w - 20, w - 220, y);
        // A motionless drag 45 px from the right edge is a tap in the area the swipe uncovered.
        drag(mine.allFindLv, w - 45, w - 45, y);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> mine.allFindLv.getCount() == 0);
        assertTrue(as(mobile, "findMyDynamics", "pageNo=1").contains("\"total\":0"));
    }

    @Test
    public void postOpenedFromTheListTakesAReply() throws Exception {
        String mobile = newUser();
        as(mobile, "doDynamic", form("content", "这道题怎么做"));
        ConcernDetailActivity detail = openOnlyPost(home(mobile));
        click(detail.itemCommentNumTv);
        type(detail, R.id.msg_et, "先看教材第三章");
        click(detail.commitBt);
        shows(detail, "先看教材第三章");
        assertEquals("1", detail.itemCommentNumTv.getText().toString());
    }

    @Test
    public void collectedPostIsListedUnderPostsBesideTheOtherTypes() throws Exception {
        String mobile = newUser();
        as(mobile, "doDynamic", form("content", "值得收藏的笔记"));
        // A course and a news item are collected, so the first two tabs each have something to
        // show.
        as(mobile, "addOrDeleteCollection", "type=COURSE&objectId=vs101");
        as(mobile, "addOrDeleteCollection", "type=SYSTEMDYNAMIC&objectId=n101");
        HomeActivity home = home(mobile);
        ConcernDetailActivity detail = openOnlyPost(home);
        click(detail.itemFunnumTv);
        // contentEquals compares against the CharSequence directly, so no toString is needed.
        waitFor(() -> "1".contentEquals(detail.itemFunnumTv.getText()));

        MyTrendActivity trend = fromMyTab(home, R.id.collect_layout, MyTrendActivity.class);
        shows(trend, "资金时间价值");
        click(trend.shoolTv);
        shows(trend, "一级建造师考试报名开始");
        click(trend.friendTv);
        shows(trend, "值得收藏的笔记");
        // The posts tab must show only the post, without the course or the news.
        assertFalse(texts(trend).contains("资金时间价值") || texts(trend).contains("一级建造师考试报名开始"));

        // Turned, the screen is made anew and keeps one fragment for each tab opened.
        ActivityController<MyTrendActivity> turned = Robolectric.buildActivity(MyTrendActivity.class).setup();
        click(turned.get().shoolTv);
        ViewGroup tabs = turned.recreate().get().findViewById(R.id.guide_tab_rl);
        assertEquals(2, tabs.getChildCount());
    }

    @Test
    public void fanFollowedBackThenAFollowDroppedFromTheLists() throws Exception {
        String me = newUser(), fan = newUser(), idol = newUser();
        follow(me, idol);
        follow(fan, me);
        HomeActivity home = home(me);
        MyFunsActivity fans = fromMyTab(home, R.id.funs_layout, MyFunsActivity.class);
        shows(fans, nick(fan));
        // Following the fan back hides that row's button.
        click(button(fans.listLv, 0));
        waitFor(() -> {
            frames();
            return button(fans.listLv, 0).getVisibility() == View.GONE;
        });

        MyFavoriteActivity follows = fromMyTab(home, R.id.favorite_layout, MyFavoriteActivity.class);
        shows(follows, nick(idol));
        assertEquals(nick(fan), texts(follows.listLv.getChildAt(0)).get(0));
        assertEquals(View.GONE, button(follows.listLv, 0).getVisibility());
        // Unfollowing the idol in row 1 leaves a single row, and the idol has no followers left.
        click(button(follows.listLv, 1));
        waitFor(() -> follows.listLv.getCount() == 1);
        assertTrue(as(idol, "findMyConcerneds", "pageNo=1").contains("\"total\":0"));
    }

    @Test
    public void unfollowLeavesTheButtonOfTheRowMovingUp() throws Exception {
        String me = newUser(), friend = newUser();
        follow(me, newUser());
        follow(me, friend);
        follow(friend, me);
        // Row 1 is the friend, who follows back, so its button is hidden. Unfollowing row 0 moves
        // the friend up and puts the last followed user, who does not follow back, in row 1.
        follow(me, newUser());
        MyFavoriteActivity follows = fromMyTab(home(me), R.id.favorite_layout, MyFavoriteActivity.class);
        shows(follows, nick(friend));
        assertEquals(View.GONE, button(follows.listLv, 1).getVisibility());
        click(button(follows.listLv, 0));
        waitFor(() -> follows.listLv.getCount() == 2);
        frames();
        // The row now in place 1 must show its button, not keep the friend's hidden state.
        assertEquals(View.VISIBLE, button(follows.listLv, 1).getVisibility());
    }
}
