/*
 * Drives the class screens end to end under Robolectric with native graphics. Every test starts
 * from home(), which signs in and waits for the home to fill. It then clicks drawer entries, rows
 * and buttons and asserts on the texts, toasts, dialogs and pop-ups that follow. The helpers share
 * no state: waiting is done by polling a Callable through ScoreTestSupport.waitFor, and the screen
 * a click starts is taken with ScoreTestSupport.next. Row texts come from fresh views built by the
 * unwrapped adapter, so the assertions do not depend on what the list has laid out. Going offline
 * is simulated by clearing the active network on the shadow ConnectivityManager.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melnono.score.courses.AddMsgListActivity;
import com.melnono.score.courses.DetailsNoticeActivity;
import com.melnono.score.courses.ScoreScheduleActivity;
import com.melnono.score.personal.CodestyleActivity;
import com.melnono.score.personal.SignActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A class's schedule, teachers and messages, a notice from a push, lecture passes, sign-ins and the sign calendar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassTest {

    /** Signs in as 张明 and waits until the home holds the main data (the current class). */
    private static HomeActivity home() {
        // The result of signIn is cast to HomeActivity, and the wait polls the current-ranking
        // text until it is non-empty, so later drawer clicks do not run before the home has its
        // data.
        final HomeActivity home = (HomeActivity) ScoreTestSupport.signIn("13800000001", "123456");
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.tv_current_ranking_value)).length() > 0;
            }
        });
        return home;
    }

    private static Activity open(Activity from, int id) {
        // Works for any view whose click starts a screen; the returned Activity is whatever
        // ScoreTestSupport.next yields for the source, so callers cast it to the type they expect.
        from.findViewById(id).performClick();
        return ScoreTestSupport.next(from);
    }

    /** The list's own adapter once it holds this many rows. */
    private static ListAdapter rows(final ListView list, final int count) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the first load, so it is checked first. A
                // footer must also be gone, and the count is taken from the unwrapped adapter, so
                // a list with 2 data rows and a footer does not match a count of 2 until the
                // footer is removed.
                return list.getAdapter() != null && list.getFooterViewsCount() == 0 && adapter(list).getCount() == count;
            }
        });
        return adapter(list);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // unwrapping gives the adapter the screen set, whose count and positions cover data rows
        // only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row, so the texts reflect
        // the data at that position even when that row is not laid out on screen.
        return ScoreTestSupport.texts(adapter(list).getView(position, null, list));
    }

    private static void toast(final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShadowToast keeps every toast shown so far, so this matches a toast with this
                // text even if a later toast has since replaced it.
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static View popup() {
        // The application shadow keeps the most recently shown PopupWindow, so this returns the
        // pop-up the last click opened, and a new one once another opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void scheduleShowsTheLessonsOfEachDayAndAKnowledgePointOpensItsPage() {
        HomeActivity home = home();
        final ScoreScheduleActivity schedule = (ScoreScheduleActivity) open(home, R.id.iia_schedule_silde);
        final ListView lessons = (ListView) schedule.findViewById(R.id.lv_knowledge_score_schedule);
        // The schedule opens on a day with two lessons; the header fields then show that day's day
        // number, weekday and month.
        rows(lessons, 2);
        assertEquals("7", ((TextView) schedule.findViewById(R.id.tv_day_score_schedule)).getText().toString());
        assertEquals("星期六", ((TextView) schedule.findViewById(R.id.tv_weekday_score_schedule)).getText().toString());
        assertEquals("2026年03月", ((TextView) schedule.findViewById(R.id.tv_date_score_schedule)).getText().toString());
        assertTrue(row(lessons, 0).containsAll(java.util.Arrays.asList("09:00", "10:30", "阅读理解：定位与精读")));

        final RecyclerView dates = (RecyclerView) schedule.findViewById(R.id.rv_date_score_schedule);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The date strip is a RecyclerView whose children exist only after layout, so the
                // test waits for its three day cells before clicking them by index.
                return dates.getChildCount() == 3;
            }
        });
        dates.getChildAt(1).findViewById(R.id.tv_day_schedule).performClick();
        // The second date has no lessons, so the empty-data layout is shown in place of the list.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.rl_no_data).getVisibility());
        dates.getChildAt(2).findViewById(R.id.tv_day_schedule).performClick();
        assertEquals(View.VISIBLE, lessons.getVisibility());
        assertTrue(row(lessons, 0).contains("写作：图画作文"));
        // The lesson of the third date has its play icon hidden, which row 0 of the rebuilt list
        // shows.
        assertEquals(View.GONE, adapter(lessons).getView(0, null, lessons).findViewById(R.id.img_play_schedule).getVisibility());

        dates.getChildAt(0).findViewById(R.id.tv_day_schedule).performClick();
        // Back on the first date, the play icon of its first lesson opens a page whose title is
        // the lesson name and whose WebView loads a local file at the lesson's anchor.
        adapter(lessons).getView(0, null, lessons).findViewById(R.id.img_play_schedule).performClick();
        Activity page = ScoreTestSupport.next(schedule);
        assertEquals("阅读理解：定位与精读", ((TextView) page.findViewById(R.id.tv_main_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_h5_detail)).getLastLoadedUrl();
        // The URL is checked only by its prefix and suffix, so the folder holding the HTML file
        // does not matter.
        assertTrue(url, url.startsWith("file:") && url.endsWith("class-knowledge.html#reading"));

        // a class without lessons shows the empty page
        ScoreScheduleActivity.start(home, 302);
        // start launches the schedule for class id 302 straight from the home, and next picks up
        // the screen it started.
        final Activity empty = ScoreTestSupport.next(home);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty view appears only after the load finishes, so it is polled rather than
                // checked at once.
                return empty.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.findViewById(R.id.lv_knowledge_score_schedule).getVisibility());

        // offline, the schedule comes from the cache
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline, so the schedule opened next must
        // come from what the first open in this test stored.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity cached = open(home, R.id.iia_schedule_silde);
        ListView cachedLessons = (ListView) cached.findViewById(R.id.lv_knowledge_score_schedule);
        // The cached rows are read without a wait, so they are expected to be in the adapter as
        // soon as the screen is started.
        assertTrue(row(cachedLessons, 0).contains("阅读理解：定位与精读"));
        assertEquals(2, adapter(cachedLessons).getCount());
    }

    @Test
    public void teachersListClassMessagesTakeANewMessageAndAReply() {
        Activity teachers = open(home(), R.id.iia_teachers_silde);
        ListView list = (ListView) teachers.findViewById(R.id.listview);
        assertEquals(2, rows(list, 2).getCount());
        List<String> first = row(list, 0);
        // containsAll ignores order, so row 0 only has to show the course, both teachers with
        // their roles and the two numeric texts somewhere among its views; the row's texts are
        // given as the failure message.
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("阅读理解", "陈老师", "主讲老师", "刘老师", "班主任", "1", "2")));
        assertTrue(row(list, 1).contains("王老师"));

        // The first teacher row already has messages, so clicking its student icon opens the
        // message list directly, unlike the second row in the next test.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_student).performClick();
        AddMsgListActivity messages = (AddMsgListActivity) ScoreTestSupport.next(teachers);
        ListView msgList = (ListView) messages.findViewById(R.id.listview);
        rows(msgList, 2);
        assertTrue(row(msgList, 0).containsAll(java.util.Arrays.asList("张明", "阅读理解总是做不完，有什么提速的办法？")));
        assertTrue(row(msgList, 1).contains("下次课的讲义什么时候发？"));

        // an empty message is not sent: the pop-up stays open
        messages.findViewById(R.id.rl_add_msg).performClick();
        // The add button opens a PopupWindow; tapping send with the text still empty leaves it
        // showing, which is how the test sees that nothing was sent.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_but).performClick();
        assertTrue(window.isShowing());
        ((TextView) window.getContentView().findViewById(R.id.ed_pop_msg)).setText("作文怎么提分？");
        window.getContentView().findViewById(R.id.tv_but).performClick();
        toast("留言成功！");
        rows(msgList, 3);
        // After a successful send the list reloads to three rows with the new message at row 0, so
        // the newest message is listed first.
        assertTrue(row(msgList, 0).contains("作文怎么提分？"));

        // a reply to the teacher's comment on the student's own message
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // lv_comment is read from laid-out child views, which exist only once the list has
                // laid out at least two rows.
                return msgList.getChildCount() >= 2;
            }
        });
        // Row 1 is the student's earlier message; its nested comment list holds the teacher's
        // answer as its first child.
        ListView comments = (ListView) msgList.getChildAt(1).findViewById(R.id.lv_comment);
        assertEquals("陈老师：先读题干再读文章，定位后精读相关段落。", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_zj_name)).getText().toString());
        // Clicking a comment opens the reply pop-up; popup() is called again for each step so the
        // latest window is the one used.
        comments.getChildAt(0).performClick();
        ((TextView) popup().findViewById(R.id.ed_pop_msg)).setText("谢谢老师");
        popup().findViewById(R.id.tv_but).performClick();
        toast("回复成功！");
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reply reloads the whole list, so the check waits for three rows and then
                // builds a fresh row 1 view to find the new second comment, since views fetched
                // earlier hold the old data.
                if (adapter(msgList).getCount() != 3) {
                    return false;
                }
                ListView comments = (ListView) adapter(msgList).getView(1, null, msgList).findViewById(R.id.lv_comment);
                return comments.getAdapter().getCount() == 2
                        && row(comments, 1).contains("张明回复陈老师：谢谢老师");
            }
        });
    }

    @Test
    public void firstMessageToATeacherIsWrittenInAPopupThenListed() {
        Activity teachers = open(home(), R.id.iia_teachers_silde);
        ListView list = (ListView) teachers.findViewById(R.id.listview);
        rows(list, 2);
        // The second teacher has no messages yet, so the click opens the write pop-up on the
        // teachers screen, and the message list starts only after the send succeeds.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_student).performClick();
        ((TextView) popup().findViewById(R.id.ed_pop_msg)).setText("图画作文怎么开头？");
        popup().findViewById(R.id.tv_but).performClick();
        toast("留言成功！");
        AddMsgListActivity messages = (AddMsgListActivity) ScoreTestSupport.next(teachers);
        ListView msgList = (ListView) messages.findViewById(R.id.listview);
        rows(msgList, 1);
        assertTrue(row(msgList, 0).containsAll(java.util.Arrays.asList("张明", "图画作文怎么开头？")));
        // tv_module shows the course name and the lesson time separated by three spaces, matched
        // here as one string.
        assertTrue(ScoreTestSupport.texts(messages.findViewById(R.id.tv_module)).contains("写作   2026-03-14 09:00"));
    }

    @Test
    public void noticePushOpensTheNoticeWhichIsConfirmedAndTakesAMessage() throws Exception {
        HomeActivity home = home();
        // The push is built from JSON in the shape the push library parses, and its extra field
        // carries the id of the notice the app should open.
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"after_open\":\"go_app\",\"title\":\"强化班开课通知\",\"text\":\"开课\"},"
                + "\"extra\":{\"noticeId\":\"901\"}}"));
        message.clickOrDismiss = true;
        // The registered click handler is called directly, as the notification bar would; the
        // activity it starts is recorded by the application shadow and then launched by
        // ScoreTestSupport.start.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final DetailsNoticeActivity notice = (DetailsNoticeActivity) ScoreTestSupport.start(opened);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title stays empty until the notice has loaded.
                return ((TextView) notice.findViewById(R.id.tv_title)).length() > 0;
            }
        });
        // The whole window is scanned, so each asserted text may sit in any view; before
        // confirming, the count reads one person.
        List<String> shown = ScoreTestSupport.texts(notice.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("强化班开课通知", "信息类型：开课通知",
                "时间：2026-03-05 18:00", "强化班定于3月7日9:00开课，请提前十分钟到达教室。", "已有1人确定", "确认收到")));

        // an unconfirmed notice asks for the receipt instead of leaving
        notice.findViewById(R.id.rl_main_left).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(notice.isFinishing());
        // Dismissing the dialog leaves the notice as it was, so the next click reaches the confirm
        // button.
        ShadowDialog.getLatestDialog().dismiss();
        // Confirming raises the count from one to two and turns the receipt label to confirmed,
        // after which back no longer brings up the dialog.
        notice.findViewById(R.id.rl_confirm).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScoreTestSupport.texts(notice.findViewById(R.id.tv_num)).contains("已有2人确定");
            }
        });
        assertEquals("已确认", ((TextView) notice.findViewById(R.id.tv_receipt)).getText().toString());

        notice.findViewById(R.id.tv_leave).performClick();
        ((TextView) popup().findViewById(R.id.ed_pop_msg)).setText("收到谢谢老师");
        popup().findViewById(R.id.tv_but).performClick();
        toast("留言成功");
        final ListView messages = (ListView) notice.findViewById(R.id.lisiview);
        rows(messages, 2);
        // After sending, the notice's own message list reloads to two rows with the new message
        // last, unlike the class messages, which list the newest first.
        assertTrue(row(messages, 1).containsAll(java.util.Arrays.asList("张明", "收到谢谢老师")));

        // opened from the notification bar, back leads to the home
        notice.findViewById(R.id.rl_main_left).performClick();
        // Because the notice was started from a push rather than from the home, back starts
        // HomeActivity and finishes the notice.
        assertEquals(HomeActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void lecturePassesComeFromTheServer() {
        Activity lectures = open(home(), R.id.iia_lectures_silde);
        ListView list = (ListView) lectures.findViewById(R.id.listview);
        rows(list, 2);
        // The rows come in the server's order; the first pass is valid and the second is not yet
        // in effect.
        assertTrue(row(list, 0).containsAll(java.util.Arrays.asList("考研英语", "班号：C1011B", "座位号：A-12", "有效")));
        assertTrue(row(list, 1).containsAll(java.util.Arrays.asList("考研英语", "班号：C1011A", "未生效")));
    }

    /** A picture holding this text as a QR code, as the album would hand it over. */
    private static Intent picked(String text) throws Exception {
        // ZXing encodes the text into a 240 by 240 matrix, and each set module becomes a black
        // pixel, so the bitmap decodes back to the same text.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The PNG goes to a temp file, and its file Uri is set as the result data, the shape a
        // content picker returns for ACTION_GET_CONTENT.
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Opens the QR sign-in from the home's drawer and picks a QR picture from the album. */
    private static void scan(HomeActivity home, String text) throws Exception {
        CodestyleActivity scanner = (CodestyleActivity) open(home, R.id.iia_code_silde);
        scanner.findViewById(R.id.rl_btn).performClick();
        // rl_btn starts the album with startActivityForResult, which the shadow records so the
        // test can answer it.
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, picked(text));
        // The scanner finishes after reading the picture whatever the outcome, so each call opens
        // a new scanner from the home.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void classroomQrCodeSignsInAndTheCalendarMarksToday() throws Exception {
        HomeActivity home = home();
        // The classroom code is JSON naming a class id and a speaker id.
        scan(home, "{\"classId\":301,\"speakerId\":2001}");
        toast("签到成功");
        SignActivity calendar = (SignActivity) open(home, R.id.iia_sign_silde);
        ListView weeks = (ListView) calendar.findViewById(R.id.listview);
        LocalDate today = LocalDate.now();
        // Weeks start on Monday: the first day's DayOfWeek value minus one gives the leading
        // blanks, and the row count is that plus the days, rounded up to whole weeks. A 31-day
        // month starting on a Wednesday (3) needs (2 + 31 + 6) / 7 = 5 rows.
        int rowsOfMonth = (today.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + today.lengthOfMonth() + 6) / 7;
        rows(weeks, rowsOfMonth);
        // Today's row is (leading blanks + day - 1) / 7. In that month, day 6 falls on a Monday
        // and gives (3 - 2 + 6) / 7 = 1, the second row.
        int week = (today.withDayOfMonth(1).getDayOfWeek().getValue() - 2 + today.getDayOfMonth()) / 7;
        // A signed day shows its number and the signed mark on two lines of one text.
        assertTrue(row(weeks, week).contains(today.getDayOfMonth() + "\n已签"));
    }

    @Test
    public void signInCodesAreCheckedByTheServer() throws Exception {
        HomeActivity home = home();
        // Codes with the sign: prefix are checked by the server: a known code signs in and an
        // unknown one is refused. Text in neither form is rejected as the wrong QR code.
        scan(home, "sign:K302B4");
        toast("签到成功！！");
        scan(home, "sign:NOSUCH");
        toast("签到码无效");
        scan(home, "not a class code");
        toast("请扫描正确的二维码！");
    }
}
