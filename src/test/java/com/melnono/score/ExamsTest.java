/*
 * Drives mock exams, wrong-answer and collected papers, the mailbox, empty-mail checks, homework
 * review and homework hand-in through the app's own screens, the way a user taps through them.
 * Each test signs in with a phone and password, opens a screen from the home or from a screen
 * already open, and takes each new screen from `next`. It then clicks views and checks the texts,
 * toasts and adapter counts that come back. Checks that follow a click go through a `waitFor`
 * condition rather than asserting at once. The private helpers at the end find rows by their text,
 * wait for a text or a toast, and swipe a row.
 */
package com.melnono.score;

import static com.melnono.score.ScoreTestSupport.next;
import static com.melnono.score.ScoreTestSupport.signIn;
import static com.melnono.score.ScoreTestSupport.texts;
import static com.melnono.score.ScoreTestSupport.type;
import static com.melnono.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.mailbox.MailBoxActivity;
import com.melnono.score.mailbox.WriteMailActivity;
import com.melnono.score.moldtest.MoldDetailActivity;
import com.melnono.score.moldtest.MyExaminaActivity;
import com.melnono.score.personal.ChTeacherActivity;
import com.melnono.score.review.MarkingActivity;
import com.melnono.score.utils.AppUtils;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mock exams, the mailbox and homework review, driven from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    @Test
    public void mockExamListAndDetail() {
        // `examsOf` opens the exam list from the signed-in home, so the list loads for that user.
        Activity exams = examsOf(signIn("13800000001", "123456"));
        ListView list = (ListView) exams.findViewById(R.id.listview);
        waitForText(exams, "考研英语模考（二）");
        // The rank line is matched as one whole string, spaces included, against the list's texts.
        assertTrue(texts(list).contains("排名：3  (排名仅限客观题)"));

        // `clickRow` only sees rows that are laid out, so the row must be on screen once the text
        // has appeared.
        clickRow(list, "考研英语模考（一）");
        Activity detail = next(exams);
        assertEquals(MoldDetailActivity.class, detail.getClass());
        waitForText(detail, "排名：3");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("正确率：33%"));
        // The detail list of this paper is expected to hold exactly three entries.
        assertEquals(3, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /**
     * The tall screen qualifier gives the list room to lay out both rows as children, which
     * `getChildAt(0)` and `getChildAt(1)` below rely on.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void wrongAnswerPaperCollectAndDelete() {
        Activity exams = examsOf(signIn("13800000001", "123456"));
        // The right header button opens a popup menu, and `popup()` reads the content of the
        // latest popup window.
        exams.findViewById(R.id.rl_main_right).performClick();
        popup().findViewById(R.id.tv_myerror).performClick();
        Activity papers = next(exams);
        waitForText(papers, "考研英语模考（一）");
        assertTrue(texts(papers.findViewById(R.id.listview)).contains("2题"));

        clickRow((ListView) papers.findViewById(R.id.listview), "考研英语模考（一）");
        final Activity wrong = next(papers);
        final ListView list = (ListView) wrong.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are needed: the adapter can hold two items before the list has laid
                // out two child rows, and the clicks below address rows by child index.
                return list.getAdapter().getCount() == 2 && list.getChildCount() >= 2;
            }
        });
        // Collects the first wrong answer; the row's collect label should then read as collected.
        list.getChildAt(0).findViewById(R.id.rl_bottom_collect).performClick();
        waitForToast("收藏成功");
        assertEquals("已收藏", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bottom_collect)).getText().toString());

        // Deleting the second row only asks first; the request goes out once the latest dialog's
        // OK is clicked.
        list.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitForToast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count drops from 2 to 1 once the deleted item leaves the adapter.
                return list.getAdapter().getCount() == 1;
            }
        });
    }

    @Test
    public void collectedPaperExercises() {
        Activity exams = examsOf(signIn("13800000001", "123456"));
        exams.findViewById(R.id.rl_main_right).performClick();
        popup().findViewById(R.id.tv_sc).performClick();
        Activity papers = next(exams);
        waitForText(papers, "考研英语模考（二）");

        clickRow((ListView) papers.findViewById(R.id.listview), "考研英语模考（二）");
        Activity collected = next(papers);
        final ListView list = (ListView) collected.findViewById(R.id.listview);
        waitForText(collected, "已收藏");
        // Exactly one collected exercise, so removing its collection should leave the list empty.
        assertEquals(1, list.getAdapter().getCount());
        list.getChildAt(0).findViewById(R.id.rl_bottom_collect).performClick();
        waitForToast("取消收藏成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
    }

    /** Reading the unread mail clears the home's mail badge, which a home opened afterwards shows. */
    @Test
    public void mailboxReadAndSwipeToDelete() {
        Activity home = signIn("13800000001", "123456");
        // One unread mail before anything is read; reading it is what should clear the badge.
        assertEquals("1", mailBadge(home).getText().toString());
        MailBoxActivity.start(home);
        Activity box = next(home);
        ListView list = (ListView) box.findViewById(R.id.listview);
        waitForText(box, "模考安排");
        clickRow(list, "模考安排");
        Activity received = next(box);
        waitForText(received, "发件人：王芳");
        assertTrue(texts(received.getWindow().getDecorView()).contains("下周六上午九点第三次模考，请准时参加。"));
        // A fresh `HomeActivity` is started after the read, and `mailBadge` waits for its main
        // data before the badge is checked.
        assertEquals(View.GONE, mailBadge(ScoreTestSupport.start(new Intent(home, HomeActivity.class))).getVisibility());

        // Switches the box to the user's sent mail, where the row checked next belongs.
        box.findViewById(R.id.rl_class_liveclas).performClick();
        waitForText(box, "请假说明");
        clickRow(list, "请假说明");
        Activity sent = next(box);
        waitForText(sent, "周三的晚课因病请假一次。");
        assertTrue(texts(sent.getWindow().getDecorView()).contains("发件"));

        // The swipe reveals the row's delete action, and `find` then looks for the exact delete
        // text inside that row.
        swipeLeft(list, rowOf(list, "请假说明"));
        find(rowOf(list, "请假说明"), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitForToast("删除成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row's text must vanish from the whole screen, not only from the adapter.
                return !texts(box.getWindow().getDecorView()).contains("请假说明");
            }
        });
    }

    @Test
    public void writtenMailReachesTheRecipient() {
        Activity home = signIn("13800000001", "123456");
        MailBoxActivity.start(home);
        Activity box = next(home);
        box.findViewById(R.id.iv_add).performClick();
        Activity write = next(box);
        type(write, R.id.ed_theme, "模考成绩疑问");
        type(write, R.id.ed_context, "第二次模考的排名是否有误？");
        write.findViewById(R.id.iv_send).performClick();
        waitForToast("发送成功");
        // A successful send also closes the writer.
        assertTrue(write.isFinishing());

        // The user prefs are cleared between the two sign-ins, so the second sign-in is the
        // recipient's own.
        AppUtils.clearUserPrefs();
        Activity recipientHome = signIn("13800000003", "654321");
        MailBoxActivity.start(recipientHome);
        Activity inbox = next(recipientHome);
        waitForText(inbox, "模考成绩疑问");
        // The sender's nickname is read from the server's user record rather than written into the
        // test.
        Object sender = ScoreTestSupport.server().user("13800000001").get("nickname");
        assertTrue(texts(rowOf((ListView) inbox.findViewById(R.id.listview), "模考成绩疑问")).contains(sender));
    }

    @Test
    public void emptyMailIsNotSent() {
        Activity home = signIn("13800000001", "123456");
        WriteMailActivity.start(home);
        Activity write = next(home);
        write.findViewById(R.id.iv_send).performClick();
        // The toast is read at once because the check runs on the click itself; the title is
        // checked before the content.
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        type(write, R.id.ed_theme, "只有标题");
        write.findViewById(R.id.iv_send).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // After both refusals the writer must still be open.
        assertTrue(!write.isFinishing());
    }

    @Test
    public void readReviewAndReply() {
        Activity home = signIn("13800000001", "123456");
        MarkingActivity.start(home);
        Activity marks = next(home);
        waitForText(marks, "第一周大作文");
        clickRow((ListView) marks.findViewById(R.id.lv_online_review), "第一周大作文");
        final Activity detail = next(marks);
        waitForText(detail, "结构清晰，第二段论据不足。");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("12分"));

        ListView proposals = (ListView) detail.findViewById(R.id.lv_reviewed);
        // The reply popup belongs to the first reviewed proposal row.
        proposals.getChildAt(0).findViewById(R.id.img_reply_reviewd).performClick();
        View reply = popup();
        ((EditText) reply.findViewById(R.id.ed_pop_msg)).setText("谢谢老师，已修改");
        reply.findViewById(R.id.tv_but).performClick();
        waitForToast("回复成功");
        // The reply has to show up on the detail screen.
        waitForText(detail, "谢谢老师，已修改");
    }

    /** Without homework the review tab opens the teacher choice; after handing it in, the list of markings. */
    @Test
    public void handInHomeworkWithPhotos() throws Exception {
        Activity home = signIn("13800000010", "101010");
        home.findViewById(R.id.tab_review).performClick();
        Activity teachers = next(home);
        assertEquals(ChTeacherActivity.class, teachers.getClass());
        waitForText(teachers, "刘老师");
        // The id is spelled `lsitview` in the layout.
        clickRow((ListView) teachers.findViewById(R.id.lsitview), "刘老师");
        Activity add = next(teachers);
        assertTrue(texts(add.getWindow().getDecorView()).contains("刘老师"));
        type(add, R.id.ed_theme, "第二周小作文");
        type(add, R.id.ed_context, "My plan for the summer");

        // Storage and camera permissions are granted before the tap on the first photo cell, so
        // that tap can start the picker checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = (RecyclerView) add.findViewById(R.id.snpl_moment_add_photos);
        photos.getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        // Two real 8×8 RGB JPEG files are written to the cache dir, and their paths become the
        // picker's selection.
        for (String name : new String[] {"page1.jpg", "page2.jpg"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
            chosen.add(file.getPath());
        }
        // The result is fed back as if the picker had returned with the selected image paths.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", chosen));
        add.findViewById(R.id.iv_send).performClick();

        Activity after = next(add);
        assertEquals(MarkingActivity.class, after.getClass());
        waitForText(after, "第二周小作文");
        clickRow((ListView) after.findViewById(R.id.lv_online_review), "第二周小作文");
        Activity detail = next(after);
        waitForText(detail, "老师还没有批改");
        // The detail grid holds one child per handed-in photo, two here.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ng_detail_review)).getChildCount());
        // Once homework exists, the same home's review tab goes straight to the markings list.
        home.findViewById(R.id.tab_review).performClick();
        assertEquals(MarkingActivity.class, next(home).getClass());
    }

    // ---------------------------------------------------------------- helpers

    /** The mock exam list, opened the way the app opens it. */
    private static Activity examsOf(Activity home) {
        // Started the way the app starts it, then taken from `next`.
        MyExaminaActivity.start(home);
        return next(home);
    }

    /** The home's mail badge, once the home shows its main data. */
    private static TextView mailBadge(final Activity home) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty ranking value is the sign that the home's main data has arrived; the
                // badge is read only after it.
                return ((TextView) home.findViewById(R.id.tv_current_ranking_value)).length() > 0;
            }
        });
        return (TextView) home.findViewById(R.id.tv_message_num);
    }

    /** The content of the popup shown last. */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `showedToast` matches any toast shown so far in the test, not only the latest,
                // so an earlier toast with the same text also counts.
                return ShadowToast.showedToast(text);
            }
        });
    }


    private static void waitForText(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches every text under the window's decor view, so text in any part of the
                // screen counts.
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Taps the row of the list that shows the text. */
    private static void clickRow(ListView list, String text) {
        // Only laid-out children are searched, so rows scrolled out of view are never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // The child index is offset by the first visible position to give the adapter
                // position; for example, a first visible position of 2 and a child index of 1 give
                // position 3.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // The failure lists every text the list shows.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /**
     * Same search as `clickRow`, but it returns the row without clicking it.
     */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Drags a row of the list to the left, as a finger does. */
    private static void swipeLeft(ListView list, View row) {
        // The touch runs along the row's vertical middle, starting 10 px from the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 16 ms apart, each 60 px further left, so the finger has moved 300 px when it
        // lifts at 100 ms.
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x - step * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Idling the main looper runs whatever the swipe posted, such as the row's slide.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the text. */
    private static View find(View root, String text) {
        // The text must equal the view's text exactly. The search is depth-first, returns the
        // first match, and returns null when nothing under `root` matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
