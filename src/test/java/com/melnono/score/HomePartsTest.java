package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.FileTask;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the home runs besides its screen: the in-class exercise polling and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomePartsTest {

    /** Signs in, stores the class the main data names and starts TimeService as the home does. */
    private static void pollAs(String phone, String password, String classNumber, String moduleCode) {
        Activity home = ScoreTestSupport.signIn(phone, password);
        AppUtils.putPrefString(null, "key_sp_class_number", classNumber);
        AppUtils.putPrefString(null, "key_sp_module_code", moduleCode);
        AppUtils.putPrefString(null, "key_sp_is_current_flg", "1");
        home.startService(new Intent(home, TimeService.class));
        Robolectric.buildService(TimeService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void waitForBroadcast(final String action) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                    if (action.equals(intent.getAction())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void anOpenClassExerciseIsBroadcast() {
        pollAs("13800000001", "123456", "KY2026-01", "M03");
        waitForBroadcast("action_do_exercise");
    }

    @Test
    public void noOpenExerciseBroadcastsNotDo() {
        pollAs("13800000003", "654321", "GK2026-05", "M04");
        waitForBroadcast("action_not_do_exercise");
    }

    /** Signs in and checks the version as the home does, handing the answer to FileTask. */
    private static Dialog checkVersion() {
        final Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        final boolean[] answered = new boolean[1];
        ScoreApi.fetchAppVersions(new ApiCallback<String[], String>() {
            @Override
            public void onSuccess(final String[] files) {
                new FileTask(home, "fromMainActivity", files, null).execute();
                answered[0] = true;
            }

            @Override
            public void onFailure(String message) {
            }
        });
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered[0];
            }
        });
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_vison) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        Dialog update = checkVersion();
        assertEquals("V1.1.0", ((TextView) update.findViewById(R.id.tv_vison)).getText().toString());
        update.findViewById(R.id.tv_dialog_ok).performClick();
        final Intent[] install = new Intent[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "score_1.1.0.apk");
        assertEquals(40960, apk.length());
    }

    @Test
    public void theSameVersionOffersNothing() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melnono.score").versionName = "1.1.0";
        assertNull(checkVersion());
    }
}
