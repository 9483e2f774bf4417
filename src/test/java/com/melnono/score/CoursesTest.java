/*
 * Tests the course list and the lesson player under Robolectric. Each test signs in and opens the
 * course list from the home's drawer; most then open the player for the class in row 1. Row texts
 * are built from fresh adapter views, and item clicks go through the ListView's own listeners. The
 * player's speed and definition pop-ups are reached through fields with ReflectionHelpers. network
 * switches the shadow ConnectivityManager and, on reconnect, broadcasts the change so the screens
 * can react.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;
import com.baijiayun.download.DownloadService;
import com.melnono.score.courses.MyCoursesActivity;
import com.melnono.score.courses.PlayerActivityForBjysdkActivity;
import com.melnono.score.courses.bean.ScheduleBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My courses and the course player, opened from the home's drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /** Signs in as 13800000001 (classes 302 without lessons, 301 with) and opens my courses. */
    private static MyCoursesActivity courses(Activity home) {
        // Each call clicks the drawer entry again and returns a new course list; the wait ends
        // once any row is shown.
        home.findViewById(R.id.iia_courses_silde).performClick();
        final MyCoursesActivity courses = (MyCoursesActivity) ScoreTestSupport.next(home);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(courses, R.id.lv_my_courses).size() > 0;
            }
        });
        return courses;
    }

    /** The texts of each row a list's adapter shows (footers left out). */
    private static List<List<String>> rows(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        ListAdapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        // Footer views are subtracted from the count so they are not read as rows; getView with a
        // null convertView builds each row fresh.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(ScoreTestSupport.texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    private static void clickRow(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        // performItemClick calls the list's OnItemClickListener with a freshly built row view and
        // passes the position as the row id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void longClickRow(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        // The long-click listener is called directly with a null view; in
        // aCachedLessonIsListedAndDeleted this starts the choosing that the following row clicks
        // then fill.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** Opens the second class (301) and waits for its four lessons. */
    private static PlayerActivityForBjysdkActivity player(MyCoursesActivity courses) {
        // Row 1 is class 301, whose four lessons fill the player's list; row 0 is the class
        // without lessons.
        clickRow(courses, R.id.lv_my_courses, 1);
        final PlayerActivityForBjysdkActivity player = (PlayerActivityForBjysdkActivity) ScoreTestSupport.next(courses);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(player, R.id.listview).size() == 4;
            }
        });
        return player;
    }

    private static BJPlayerView video(Activity player) {
        // The video view is the first child of the live container.
        return (BJPlayerView) ((FrameLayout) player.findViewById(R.id.fra_live_container)).getChildAt(0);
    }

    /** Clicks a view; the bound views take one click a frame (ButterKnife's debouncing), so the frame is run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper also lets anything the click posted run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks an item of the pop-up the screen holds in the named field. */
    private static void choose(Activity player, String field, int id) {
        // The named field holds an object whose own locationPopup field is the PopupWindow; it
        // must be showing before the click, and choosing an item closes it.
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(player, field), "locationPopup");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning on builds a connected Wi-Fi NetworkInfo; turning off only clears the active
        // network.
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        if (on) {
            // Only the reconnect is broadcast, so receivers registered for CONNECTIVITY_ACTION see
            // it; going offline sends nothing.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        }
    }

    @Test
    public void myCoursesComeFromTheServerAndShowFromTheCacheOffline() {
        Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        MyCoursesActivity courses = courses(home);
        assertEquals("我的课程", text(courses, R.id.tv_main_title));
        List<List<String>> online = rows(courses, R.id.lv_my_courses);
        assertEquals(2, online.size());
        // Each course row must show its name, its class number and a time, in any order.
        assertTrue(online.get(0).containsAll(Arrays.asList("考研英语基础班", "C1011A", "2026-09-01 00:00")));
        assertTrue(online.get(1).contains("考研英语强化班"));

        // a second load updates the stored classes rather than adding them again
        assertEquals(online, rows(courses(home), R.id.lv_my_courses));
        // Offline the list must equal the online one, so it is built from the classes stored by
        // the two loads above.
        network(false);
        assertEquals(online, rows(courses(home), R.id.lv_my_courses));
    }

    @Test
    public void aLessonPlaysPausesAndTakesTheChosenSpeedAndDefinition() {
        PlayerActivityForBjysdkActivity player = player(courses(ScoreTestSupport.signIn("13800000001", "123456")));
        assertEquals(Arrays.asList("09:00", "10:30", "阅读理解：定位与精读"), rows(player, R.id.listview).get(0));
        // Clicking a row plays that lesson and puts its name in the title.
        clickRow(player, R.id.listview, 2);
        assertEquals("写作：图画作文", text(player, R.id.tv_main_title));
        BJPlayerView video = video(player);
        assertTrue(video.isPlaying());

        // The play button toggles between pause and play.
        click(player, R.id.iv_play);
        assertFalse(video.isPlaying());
        click(player, R.id.iv_play);
        assertTrue(video.isPlaying());

        click(player, R.id.tv_player_speed);
        choose(player, "speedPopup", R.id.tv_speed_quick2);
        // Choosing the 1.5X item sets the player rate to 15 and labels the speed button with the
        // new speed.
        assertEquals(15, video.getVideoRate());
        assertEquals("1.5X", text(player, R.id.tv_player_speed));
        click(player, R.id.tv_player_definition);
        choose(player, "definitionPopup", R.id.tv_hd_definition);
        // Choosing the high-definition item sets definition 1.
        assertEquals(1, video.getVideoDefinition());
        assertEquals("高清", text(player, R.id.tv_player_definition));

        // the timetable groups the lessons by date; a lesson with no video says so
        click(player, R.id.tv_schedule);
        ExpandableListView timetable = (ExpandableListView) player.findViewById(R.id.lv_live_fullscreen);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_live_timetable).getVisibility());
        // Four lessons over three dates give three groups; the second child of group 2 is the last
        // lesson.
        assertEquals(3, timetable.getExpandableListAdapter().getGroupCount());
        assertTrue(ScoreTestSupport.texts(timetable.getExpandableListAdapter().getChildView(2, 1, true, null, timetable)).contains("课后答疑"));
        clickRow(player, R.id.listview, 3);
        // Row 3 has no video, so the error text shows and playback stops.
        assertEquals("本节课暂无视频", text(player, R.id.tv_error_info));
        assertFalse(video.isPlaying());
    }

    @Test
    public void aCachedLessonIsListedAndDeleted() {
        PlayerActivityForBjysdkActivity player = player(courses(ScoreTestSupport.signIn("13800000001", "123456")));
        longClickRow(player, R.id.listview, 1);
        clickRow(player, R.id.listview, 1);
        clickRow(player, R.id.listview, 2);
        // A long click starts choosing, and clicking rows 1 and 2 marks two lessons, which
        // tv_catch_num counts.
        assertEquals("已选2个", text(player, R.id.tv_catch_num));
        final ListAdapter lessons = ((ListView) player.findViewById(R.id.listview)).getAdapter();
        ((ScheduleBean) lessons.getItem(2)).setToken("tk0");   // the video cloud refuses a token not the lesson's
        // Confirming downloads the chosen lessons. The wait ends when row 1 holds down state 400
        // and row 2, whose token was changed, holds 500.
        click(player, R.id.tv_catch_ok);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "400".equals(((ScheduleBean) lessons.getItem(1)).getDownState())
                        && "500".equals(((ScheduleBean) lessons.getItem(2)).getDownState());
            }
        });
        // Only the first lesson's file is written, at 4096 bytes, yet the download manager holds
        // both tasks.
        assertEquals(4096, new File(RuntimeEnvironment.getApplication().getFilesDir(), "880102.mp4").length());
        assertEquals(2, DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getAllTasks().size());

        click(player, R.id.rl_hcgl);
        // one row a date, each with its own lessons
        List<List<String>> cached = rows(player, R.id.listview);
        // Both tasks appear, each under its lesson's date, and the first row's second text starts
        // with that date's cached count.
        assertEquals(2, cached.size());
        assertEquals("2026-03-07", cached.get(0).get(0));
        assertTrue(cached.get(0).get(1).startsWith("已缓存1个"));
        assertEquals("2026-03-14", cached.get(1).get(0));

        longClickRow(player, R.id.listview, 0);
        clickRow(player, R.id.listview, 0);
        assertEquals("删除", text(player, R.id.tv_catch_ok));
        click(player, R.id.tv_catch_ok);
        // A long click and then a click pick the first date, and the confirm button now reads
        // delete; deleting drops that date's row and its task, leaving one of each.
        assertEquals("2026-03-14", rows(player, R.id.listview).get(0).get(0));
        assertEquals(1, DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getAllTasks().size());
    }

    @Test
    public void offlineThePlayerShowsTheCachedScheduleAndReloadsWhenTheNetworkComesBack() {
        Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        // The first open, while online, stores the schedule that the offline open below relies on.
        player(courses(home));
        network(false);
        final PlayerActivityForBjysdkActivity player = player(courses(home));
        // Offline the no-network bar shows, and clicking a lesson does not start the video.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_no_net).getVisibility());
        clickRow(player, R.id.listview, 0);
        assertFalse(video(player).isPlaying());

        network(true);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the reconnect broadcast the player hides the bar on its own, so the test
                // polls for it before playing a lesson.
                return player.findViewById(R.id.rl_no_net).getVisibility() == View.GONE;
            }
        });
        clickRow(player, R.id.listview, 0);
        assertTrue(video(player).isPlaying());
    }

    @Test
    public void aClassWithoutLessonsSaysSo() {
        MyCoursesActivity courses = courses(ScoreTestSupport.signIn("13800000001", "123456"));
        // Row 0 is class 302, which has no lessons, so the click shows a toast saying so.
        clickRow(courses, R.id.lv_my_courses, 0);
        assertEquals("暂无课程安排", ShadowToast.getTextOfLatestToast());
    }
}
