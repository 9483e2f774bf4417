/*
 * Checks the home screen after a sign-in: the loaded student data, the drawer entries and tabs
 * that open screens, the feedback writer, the lesson evaluation dialog, the update offer and its
 * download, the polling service's broadcasts, and the double back exit. `home` signs in and waits
 * for the main data. `click` steps the drawer's animation after a tap, and `opens` then takes the
 * next started intent and starts it, so a test compares screen classes. Dialogs are found among
 * Robolectric's shown dialogs by a view id that only they contain.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnono.score.learnpath.LearnPathActivity;
import com.melnono.score.learnpath.MyErrorActivity;
import com.melnono.score.learnpath.OldDataActivity;
import com.melnono.score.learnpath.ScorerakActivity;
import com.melnono.score.mailbox.MailBoxActivity;
import com.melnono.score.moldtest.MyExaminaActivity;
import com.melnono.score.personal.AboutActivity;
import com.melnono.score.personal.FeedListActivity;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.personal.MyCoinsActivity;
import com.melnono.score.personal.NewFeedBackActivity;
import com.melnono.score.personal.PersonalAccountActivity;
import com.melnono.score.personal.ScoreReportActivity;
import com.melnono.score.personal.SetupActivity;
import com.melnono.score.review.MarkingActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.vipexercise.MyDataActivity;
import com.melnono.score.widget.radarview.RadarView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home: the learning home after a login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Signs in and waits until the home shows the main data. */
    private static HomeActivity home(String phone, String password) {
        // The cast relies on `signIn` ending on a `HomeActivity`.
        return loaded((HomeActivity) ScoreTestSupport.signIn(phone, password));
    }

    private static HomeActivity loaded(final HomeActivity home) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ranking value becomes non-empty once the main data is shown.
                return text(home, R.id.tv_current_ranking_value).length() > 0;
            }
        });
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view and runs the drawer's animation, which a device's drawing passes step. */
    private static void click(Activity home, int id) {
        home.findViewById(id).performClick();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer);
        // Forty steps of 25 ms advance the main looper by one second. Each step calls
        // `computeScroll`, which moves the drawer's scroller on by one step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }

    /** Clicks a view and returns the screen it opens. */
    private static Class<?> opens(Activity home, int id) {
        click(home, id);
        // A one-element array lets the anonymous condition hand its intent back out.
        final Intent[] next = new Intent[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `getNextStartedActivity` removes the intent it returns, so each call takes the
                // next started activity in turn.
                next[0] = shadowOf(home).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The intent is actually started, so the opened screen runs its creation, and only its
        // class is returned.
        return ScoreTestSupport.start(next[0]).getClass();
    }

    /** A 行测 student: the radar keeps the five 行测 modules; the figures are the learn path's answers of the class in session. */
    @Test
    public void homeShowsTheStudentsDataFromTheServer() {
        HomeActivity home = home("13800000010", "101010");
        assertEquals("陈晨", text(home, R.id.tv_name_personal_slide));
        RadarView radar = (RadarView) home.findViewById(R.id.radarView);
        assertEquals(View.VISIBLE, radar.getVisibility());
        // The radar's labels and values are private fields, read through reflection.
        assertEquals(Arrays.asList("常识", "数量", "言语", "判断", "资料"), ReflectionHelpers.getField(radar, "vertexTexts"));
        assertEquals(Arrays.asList("100%", "0%", "100%", "50%", "0%"), ReflectionHelpers.getField(radar, "vertexTexts2"));
        assertEquals("60", text(home, R.id.tv_correct_rate_value));
        assertEquals("2", text(home, R.id.tv_my_error_exercise_value));
        assertEquals("2", text(home, R.id.tv_current_ranking_value));
        ListView classes = (ListView) home.findViewById(R.id.listview);
        assertEquals(1, classes.getAdapter().getCount());
        assertTrue(ScoreTestSupport.texts(classes.getAdapter().getView(0, null, classes)).contains("公考行测冲刺班"));
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.cv_handouts_main)).getAdapter().getCount());
        // The home also stores the user's points in the prefs, expected here as "30".
        assertEquals("30", AppUtils.getPrefString(null, "key_sp_user_point", ""));
    }

    @Test
    public void drawerAndTabsOpenTheirScreens() {
        HomeActivity home = home("13800000001", "123456");
        // Each drawer entry below follows a click on `img_me_main`, and `click` runs the drawer
        // animation after it, so every entry is tapped with the drawer in the same state.
        click(home, R.id.tab_me);
        assertEquals(PersonalAccountActivity.class, opens(home, R.id.iv_personal_slide));
        click(home, R.id.img_me_main);
        assertEquals(MailBoxActivity.class, opens(home, R.id.iia_head_mail_silde));
        click(home, R.id.img_me_main);
        assertEquals(AboutActivity.class, opens(home, R.id.iia_about_us_silde));
        click(home, R.id.img_me_main);
        assertEquals(FeedListActivity.class, opens(home, R.id.iia_customer_command_silde));
        // These views in the home's body open their screens without the drawer.
        assertEquals(HistorDataActivity.class, opens(home, R.id.tv_correct_rate_value));
        assertEquals(OldDataActivity.class, opens(home, R.id.img_histoty_main));
        assertEquals(MyErrorActivity.class, opens(home, R.id.rl_my_error_main));
        assertEquals(ScorerakActivity.class, opens(home, R.id.rl_my_ranking_main));
        assertEquals(MarkingActivity.class, opens(home, R.id.tab_review));
        // the parts nothing else starts have their entries in the drawer
        Class<?>[] entries = {LearnPathActivity.class, MyExaminaActivity.class, MyCoinsActivity.class,
                ScoreReportActivity.class, MyDataActivity.class, SetupActivity.class};
        // `ids[i]` must pair with `entries[i]`, so both arrays keep the same order and length.
        int[] ids = {R.id.iia_learn_path_silde, R.id.iia_mold_test_silde, R.id.iia_coins_silde,
                R.id.iia_report_silde, R.id.iia_vip_silde, R.id.iia_setup_silde};
        for (int i = 0; i < ids.length; i++) {
            click(home, R.id.img_me_main);
            assertEquals(entries[i], opens(home, ids[i]));
        }
    }

    @Test
    public void withoutFeedbackTheDrawerOpensTheWriter() {
        // This user is expected to get the writer, where the user in the drawer test got the
        // feedback list.
        HomeActivity home = home("13800000010", "101010");
        click(home, R.id.img_me_main);
        assertEquals(NewFeedBackActivity.class, opens(home, R.id.iia_customer_command_silde));
    }

    @Test
    public void theEvaluationPopUpSendsBothRatingsAndTheLessonIsNoLongerAsked() {
        home("13800000001", "123456");
        // The evaluation dialog is the one showing that contains the appraise list.
        final Dialog popUp = appraiseDialog();
        ListView rows = (ListView) popUp.findViewById(R.id.lv_appraise);
        View commit = popUp.findViewById(R.id.btn_comit_appraise);
        // Three rows: rows 1 and 2 carry the teachers' rating bars, and both are rated below.
        assertEquals(3, rows.getAdapter().getCount());
        View teacher = rows.getAdapter().getView(1, null, rows);
        assertTrue(ScoreTestSupport.texts(teacher).contains("陈老师"));
        ((RatingBar) teacher.findViewById(R.id.rb_teacher_main)).setRating(4);
        // One rating alone leaves the commit button disabled; it enables once the second is set.
        assertFalse(commit.isEnabled());
        View supervisor = rows.getAdapter().getView(2, null, rows);
        assertTrue(ScoreTestSupport.texts(supervisor).contains("刘老师"));
        ((RatingBar) supervisor.findViewById(R.id.rb_teacher_main)).setRating(3.5f);
        assertTrue(commit.isEnabled());
        commit.performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !popUp.isShowing();
            }
        });
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A new home started after the evaluation must not ask about the same lesson again.
        loaded((HomeActivity) ScoreTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)));
        assertEquals(null, appraiseDialog());
    }

    /**
     * Returns the first showing dialog that contains the appraise list, or null, so it serves to
     * check both presence and absence.
     */
    private static Dialog appraiseDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.lv_appraise) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        home("13800000001", "123456");
        // the version check answers on its own, after the main data perhaps
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The version check answers on its own, so the dialog is waited for instead of
                // assumed.
                return updateDialog() != null;
            }
        });
        final Dialog update = updateDialog();
        assertEquals("V1.1.0", ((TextView) update.findViewById(R.id.tv_vison)).getText().toString());
        update.findViewById(R.id.tv_dialog_ok).performClick();
        final Intent[] install = new Intent[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The install intent is read from the application's shadow. Intents other than
                // ACTION_VIEW are passed over until one arrives.
                install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK lands in the app's external Download dir under a name that carries the offered
        // version, and it must hold 40960 bytes.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "score_1.1.0.apk");
        assertEquals(40960, apk.length());
    }

    @Test
    public void theSameVersionOffersNothing() {
        // The installed version name is set to the offered one before the sign-in, so the check
        // finds nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melnono.score").versionName = "1.1.0";
        home("13800000001", "123456");
        assertEquals(null, updateDialog());
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_vison) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Signs in, runs the polling service the home started for three seconds, waits for its answer. */
    private static void polls(String phone, String password, final String action) {
        home(phone, password);
        // The home is expected to have started `TimeService`.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // started intent and given one start command.
        Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);
        // Three seconds of main looper time let the service's timed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All broadcasts sent so far are scanned for the expected action.
                for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if (action.equals(intent.getAction())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The home must also hold a receiver for that action, so the broadcast can reach it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(action)));
    }

    @Test
    public void inClassExercisePollingReachesTheHome() {
        // Different users lead to different actions: this one's class has an exercise open.
        polls("13800000001", "123456", "action_do_exercise");
    }

    @Test
    public void aClassInSessionWithNoExerciseOpenBroadcastsNotDo() {
        polls("13800000003", "654321", "action_not_do_exercise");
    }

    @Test
    public void backTwiceLeavesOnceShowsTheHint() {
        HomeActivity home = home("13800000001", "123456");
        // The two back presses are sent with no time between them. The first only shows the hint
        // and leaves the home open; the second finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
