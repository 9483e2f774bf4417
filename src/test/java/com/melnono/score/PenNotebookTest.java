package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvotor.pen.activity.HistoryListActivity;
import com.telvotor.pen.activity.Main2Activity;
import com.telvotor.pen.pen.BluetoothLEService;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.PreferenceUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The pen's notebook, its live stream and its history lists, from the pen home against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PenNotebookTest {

    @Before
    public void bluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothLEService service = Robolectric.setupService(BluetoothLEService.class);
        Intent intent = new Intent(app, BluetoothLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BluetoothLEService.class), service.onBind(intent));
        PenHelper.token = "";
        ReflectionHelpers.setStaticField(PreferenceUtils.class, "sharedPreferences", null);
    }

    /** Signs in, opens the pen home from the drawer and waits for its pen token. */
    private static Main2Activity penHome(String phone, String password) {
        Activity home = ScoreTestSupport.signIn(phone, password);
        home.findViewById(R.id.img_me_main).performClick();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
        home.findViewById(R.id.iia_pen_silde).performClick();
        Main2Activity pen = (Main2Activity) ScoreTestSupport.next(home);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PenHelper.token.isEmpty();
            }
        });
        return pen;
    }

    /** Clicks a view of the pen screens, whose base drops a click within 600 ms of the last one. */
    private static void tap(View view) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out and returns its rows (header rows included) once one shows this text. */
    private static RecyclerView rows(final View list, final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                return ScoreTestSupport.texts(list).contains(text);
            }
        });
        return (RecyclerView) list;
    }

    /** The list's row showing this text. */
    private static View row(View list, String text) {
        RecyclerView rows = rows(list, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ScoreTestSupport.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The tab's list of the history screen. */
    private static View tab(HistoryListActivity history, int index) {
        ViewPager pager = (ViewPager) history.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        List<android.support.v4.app.Fragment> fragments = history.getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fragments) {
            if (f.getClass().getSimpleName().equals(new String[] {"ListLectureFragment", "ListExerciseFragment", "ListPaperFragment"}[index])) {
                return f.getView().findViewById(R.id.lrv_history);
            }
        }
        throw new AssertionError("no tab " + index);
    }

    @Test
    public void lecturesExercisesAndPapersFromTheServer() {
        Main2Activity home = penHome("13800000001", "123456");
        tap(home.findViewById(R.id.sdv_history));
        HistoryListActivity history = (HistoryListActivity) ScoreTestSupport.next(home);

        // the handouts of the user's classes (301, 302), not of class 303
        View lectures = tab(history, 0);
        List<String> texts = ScoreTestSupport.texts(rows(lectures, "第一讲 集合"));
        assertFalse(texts.contains("第三讲 概率"));
        tap(row(lectures, "第一讲 集合"));
        Activity pages = ScoreTestSupport.next(history);
        RecyclerView grid = rows(pages.findViewById(R.id.lrv_list), "第2页");
        tap(row(grid, "第1页"));
        Activity image = ScoreTestSupport.next(pages);
        assertTrue(ScoreTestSupport.texts(image.findViewById(R.id.hvg_iamge)).contains("1 / 2"));

        // an exercise's attempts, and its pages done or not
        View exercises = tab(history, 1);
        tap(row(exercises, "函数练习").findViewById(R.id.tv_question_his));
        Activity attempts = ScoreTestSupport.next(history);
        texts = ScoreTestSupport.texts(rows(attempts.findViewById(R.id.lrv_history), "80%"));
        assertTrue(texts.contains("90%"));
        tap(row(exercises, "函数练习"));
        Activity all = ScoreTestSupport.next(history);
        texts = ScoreTestSupport.texts(rows(all.findViewById(R.id.lrv_list), "1"));
        assertTrue(texts.contains("2"));
        assertTrue(texts.contains(all.getString(R.string.pen_done)));
        assertTrue(texts.contains(all.getString(R.string.pen_not_done)));

        // a paper opens its pages with the reviewed ones
        View papers = tab(history, 2);
        tap(row(papers, "期中测试"));
        pages = ScoreTestSupport.next(history);
        tap(row(rows(pages.findViewById(R.id.lrv_list), "第3页"), "第2页"));
        image = ScoreTestSupport.next(pages);
        assertEquals(3, ((ViewPager) image.findViewById(R.id.hvg_iamge)).getAdapter().getCount());
    }

    @Test
    public void aDeletedHandoutLeavesTheList() {
        Main2Activity home = penHome("13800000001", "123456");
        tap(home.findViewById(R.id.sdv_history));
        HistoryListActivity history = (HistoryListActivity) ScoreTestSupport.next(home);
        View lectures = tab(history, 0);
        row(lectures, "第二讲 数列").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (ScoreTestSupport.texts(buttons.getChildAt(i)).contains("确定")) {
                buttons.getChildAt(i).performClick();
            }
        }
        final View list = lectures;
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ScoreTestSupport.texts(rows(list, "第一讲 集合")).contains("第二讲 数列");
            }
        });
        // the server no longer lists it
        tap(history.findViewById(R.id.sdv_back));
        tap(home.findViewById(R.id.sdv_history));
        history = (HistoryListActivity) ScoreTestSupport.next(home);
        assertFalse(ScoreTestSupport.texts(rows(tab(history, 0), "第一讲 集合")).contains("第二讲 数列"));
    }
}
