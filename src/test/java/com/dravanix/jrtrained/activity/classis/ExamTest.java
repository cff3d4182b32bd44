/*
 * Robolectric tests for answering question papers: moving through topics with the next button,
 * submitting, reviewing wrong answers, keeping the reached topic per paper, rounding the score and
 * time, and topics that have no title image. Papers are opened by building QuestionItemActivity
 * directly with the extras the paper list would pass. Holding the server store's monitor delays
 * the server's replies, which lets tests act before topics arrive. Results are read from the
 * server through reflection on Store (latest, papers) and from the local LocalAnswer table, and
 * test-only papers are added and removed again in finally blocks.
 */
package com.dravanix.jrtrained.activity.classis;

import android.content.Intent;
import android.widget.ListView;

import com.dravanix.jrtrained.AppTest;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.activity.HomeActivity;
import com.dravanix.jrtrained.model.LocalAnswer;
import com.dravanix.jrtrained.utils.CommonUtils;
import com.google.gson.Gson;
import com.vellabex.library.dbhelper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExamTest extends AppTest {
    /**
     * The titles of paper p101's three topics in order; checking them shows which topic is on
     * screen.
     */
    private static final String T1 = "年利率8%，按季度复利计息，则半年期实际利率为", T2 = "资金等值计算中，P表示",
            T3 = "影响资金时间价值的因素有";

    /** A user's tap on a row, once the list shows it. */
    private static void tap(ListView list, int position) {
        // The row view itself is passed to performItemClick, so the click waits until that row
        // exists.
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    /** Starts a paper as the paper list does; its topics are still on their way. */
    private static QuestionItemActivity start(String paperId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionItemActivity.class)
                .putExtra("examinationPaperId", paperId).putExtra("courseCategoryId", "1");
        return Robolectric.buildActivity(QuestionItemActivity.class, intent).setup().get();
    }

    /** Opens a paper as the paper list does. */
    private static QuestionItemActivity open(String paperId) {
        QuestionItemActivity item = start(paperId);
        // A paper with no topics closes itself, so finishing also ends the wait.
        waitFor(() -> item.isFinishing() || item.questionItemLv.getChildCount() > 0);
        return item;
    }

    private static String title(QuestionItemActivity item) {
        return item.questionTitleTv.getText().toString();
    }

    /** The server's record of this user's latest submission of the paper, as JSON ("null" if none). */
    private static String submitted(String paperId) throws Exception {
        // latest is private on Store, so it is called by reflection with the user id and paper id.
        Method latest = Store.class.getDeclaredMethod("latest", String.class, String.class);
        latest.setAccessible(true);
        // Gson writes a null result as "null", which tests compare against.
        return new Gson().toJson(latest.invoke(server().store(), CommonUtils.getUserId(), paperId));
    }

    private static List<LocalAnswer> stored(String paperId) {
        // One local row per paper is expected, so tests count the rows that match this paper id.
        return DBHelper.getInstance().query(LocalAnswer.class, "examinationPaperId = ?", new String[]{paperId});
    }

    @Test
    public void memberAnswersAPaperFromTheExamTileAndReviewsTheWrongOnes() throws Exception {
        String mobile = newUser();
        server().store().setVip(mobile, true);
        HomeActivity home = home(mobile);
        click(home.findViewById(R.id.six_class_layout));
        QuestionListActivity list = next(home, QuestionListActivity.class);
        tap(list.subjectLv, 0);
        QuestionDetailActivity detail = next(list, QuestionDetailActivity.class);
        waitFor(() -> texts(detail).containsAll(List.of("建设工程经济", "工程经济模拟卷一", "工程经济模拟卷二")));
        tap(detail.questionLv, 0);
        QuestionItemActivity item = next(detail, QuestionItemActivity.class);
        waitFor(() -> T1.equals(title(item)));
        // Option 0 (A) on T1, option 1 (B) on T2 and option 3 (D) on T3 are all wrong, and the
        // review below lists B, A and A B C as the correct answers.
        tap(item.questionItemLv, 0);
        click(item.nextBt);
        assertEquals(T2, title(item));
        tap(item.questionItemLv, 1);
        click(item.nextBt);
        // On the last topic the button's label changes to 提交 and the next tap submits.
        assertEquals("提交", item.nextBt.getText().toString());
        tap(item.questionItemLv, 3);
        click(item.nextBt);
        waitFor(item::isFinishing);

        click(detail.findViewById(R.id.wrong_history_layout));
        waitFor(() -> texts(detail).contains("工程经济模拟卷一(3题)"));
        tap(detail.questionLv, 0);
        QuestionWrongActivity wrong = next(detail, QuestionWrongActivity.class);
        waitFor(() -> texts(wrong).containsAll(List.of(T1, "正确答案:B ")));
        click(wrong.nextBt);
        assertTrue(texts(wrong).containsAll(List.of(T2, "正确答案:A ")));
        click(wrong.nextBt);
        assertTrue(texts(wrong).containsAll(List.of(T3, "正确答案:A B C ")));
        click(wrong.nextBt);
        // Stepping past the last wrong topic shows a toast instead of moving on.
        assertEquals("这是最后一道题目了哦", ShadowToast.getTextOfLatestToast());

        // The review can't be stepped before its topics have come (the server answers nothing while
        // its store is held); the submitted paper opens again at its first topic.
        tap(detail.questionLv, 0);
        // Holding the store delays the server's reply, so the review's next button is tapped
        // before any topics exist.
        synchronized (server().store()) {
            click(next(detail, QuestionWrongActivity.class).nextBt);
        }
        assertEquals(T1, title(open("p101")));
    }

    @Test
    public void goingOnNeedsAChoiceAndANonMemberLeavesWithoutSubmitting() throws Exception {
        home(newUser());
        QuestionItemActivity item;
        // The next tap here comes before the paper's topics arrive, and the test then goes on to
        // show the screen still works.
        synchronized (server().store()) { // no answer comes: the paper is still on its way
            item = start("p101");
            click(item.nextBt);
        }
        waitFor(() -> item.questionItemLv.getChildCount() > 0);
        click(item.nextBt);
        assertEquals("你还没有做完当前题目哦", ShadowToast.getTextOfLatestToast());
        assertEquals(T1, title(item));
        tap(item.questionItemLv, 0);
        click(item.nextBt);
        tap(item.questionItemLv, 0);
        click(item.nextBt);
        // Tapping next on T3 with no option chosen neither moves on nor submits.
        click(item.nextBt);
        assertFalse(item.isFinishing());
        assertEquals(T3, title(item));
        tap(item.questionItemLv, 0);
        click(item.nextBt);
        assertTrue(item.isFinishing());
        answered(item.mQueue);
        // A non-member's finished paper closes without reaching the server, and reopening starts
        // again at T1.
        assertEquals("null", submitted("p101"));
        assertEquals(T1, title(open("p101")));
    }

    @Test
    public void scoreAndMinutesAreRoundedUp() throws Exception {
        String mobile = newUser();
        server().store().setVip(mobile, true);
        home(mobile);
        QuestionItemActivity item = open("p101");
        tap(item.questionItemLv, 1);
        click(item.nextBt);
        tap(item.questionItemLv, 1);
        click(item.nextBt);
        tap(item.questionItemLv, 0);
        click(item.nextBt);
        waitFor(item::isFinishing);
        // Two right of three, the last one graded too, at the last topic's 4 points: 8/3 gives 3;
        // seconds give a minute.
        String submission = submitted("p101");
        // The submission JSON is the assertion message, so a failure shows the whole submission.
        assertTrue(submission, submission.contains("\"scores\":3,\"usedTime\":1,"));
    }

    @Test
    public void theReachedTopicIsKeptPerPaperAndUpdated() throws Exception {
        home(newUser());
        QuestionItemActivity item = open("p101");
        tap(item.questionItemLv, 1);
        click(item.nextBt);
        // Leaving with the back icon after answering T1 keeps T2 as the reached topic.
        click(item.findViewById(R.id.title_back_iv));

        QuestionItemActivity again = open("p101");
        assertEquals(T2, title(again));
        tap(again.questionItemLv, 0);
        click(again.nextBt);
        click(again.findViewById(R.id.title_back_iv));

        QuestionItemActivity third = open("p101");
        assertEquals(T3, title(third));
        assertEquals("提交", third.nextBt.getText().toString());
        // The reached topic is updated in a single local row per paper, not added as new rows.
        assertEquals(1, stored("p101").size());
        // p102 keeps its own progress and opens at its first topic.
        assertEquals("静态投资回收期不考虑", title(open("p102")));
    }

    /** Puts a paper, written as the seed file writes papers, on the server (null: takes it away again). */
    @SuppressWarnings("unchecked")
    private static void paper(String id, String json) throws Exception {
        Store store = server().store();
        Field field = Store.class.getDeclaredField("papers");
        field.setAccessible(true);
        // The field is read by reflection and returns the server's own map, so changes take effect
        // on the server.
        Map<String, Object> papers = (Map<String, Object>) field.get(store);
        synchronized (store) {
            if (json == null) papers.remove(id);
            else papers.put(id, new Gson().fromJson(json, Class.forName("server.Store$Paper")));
        }
    }

    @Test
    public void aPaperWithNoTopicsClosesAtOnce() throws Exception {
        home(newUser());
        paper("p999", "{id:'p999',courseId:'c401',name:'空卷',topics:[]}");
        try {
            QuestionItemActivity item = open("p999");
            assertTrue(item.isFinishing());
            assertEquals("该套试题还未上传题目！", ShadowToast.getTextOfLatestToast());
            assertTrue(stored("p999").isEmpty());
        } finally {
            // The paper is removed in finally so later tests do not see it.
            paper("p999", null);
        }
    }

    @Test
    public void aTopicWithoutAnImageShowsNoneOfThePreviousTopics() throws Exception {
        String mobile = newUser();
        home(mobile);
        String topic = "{id:'%s',type:'EC',score:2,title:'%s',titleImg:'%s',options:['甲','乙'],answer:[0]}";
        // t1's image URL points at the test server and t2's is empty, so moving to t2 checks that
        // the image view is cleared.
        paper("p998", "{id:'p998',courseId:'c101',name:'图卷',topics:[" + String.format(topic, "t1", "看图", server().baseUrl() + "none.png")
                + "," + String.format(topic, "t2", "无图", "") + "]}");
        try {
            QuestionItemActivity item = open("p998");
            waitFor(() -> item.titleIv.getDrawable() != null);
            tap(item.questionItemLv, 0);
            click(item.nextBt);
            assertEquals("无图", title(item));
            assertNull(item.titleIv.getDrawable());

            // Both topics are submitted as wrong so the review screen shows them in the same
            // order.
            as(mobile, "submitAnswers", "examinationPaperId=p998&" + form("incorrectAnswerJson",
                    "[{topicId:'t1',optionenNo:[1]},{topicId:'t2',optionenNo:[1]}]"));
            QuestionWrongActivity wrong = Robolectric.buildActivity(QuestionWrongActivity.class,
                    new Intent().putExtra("examinationPaperId", "p998")).setup().get();
            waitFor(() -> wrong.titleIv.getDrawable() != null);
            click(wrong.nextBt);
            assertTrue(texts(wrong).contains("无图"));
            assertNull(wrong.titleIv.getDrawable());
        } finally {
            paper("p998", null);
        }
    }
}
