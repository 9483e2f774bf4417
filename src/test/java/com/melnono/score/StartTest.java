/*
 * Checks where the launcher leads, depending on three saved preferences: whether the app was
 * opened before, the logged-in flag and the access token. Each test writes those preferences,
 * launches the splash and checks the class of the activity that follows it. With no preferences
 * written, the splash hides its countdown view and opens the guide. A logged-in flag with an empty
 * token still goes to login, while a non-empty token reaches the home.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.melnono.score.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's routing: first run, logged out, logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * All three keys are written together, so each test sets the whole state. commit() stores them
     * synchronously, before the launch reads them.
     */
    private static void prefs(boolean opened, boolean loggedIn, String token) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_sp_isfrist_open_teacheronline", opened)
                .putBoolean("key_sp_iflogin", loggedIn)
                .putString("key_sp_accessToken", token)
                .commit();
    }

    @Test
    public void firstRunOpensTheGuideWhichLeadsToLogin() {
        // No preferences are written here, so the launch sees the first-run state.
        Activity splash = ScoreTestSupport.launch();
        assertEquals(View.GONE, splash.findViewById(R.id.tv_time_splash).getVisibility());
        Activity guide = ScoreTestSupport.next(splash);
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_guide_start).performClick();
        assertTrue(ScoreTestSupport.next(guide) instanceof LoginActivity);
    }

    @Test
    public void loggedOutStartOpensLoginWithItsFields() {
        // Opened before, logged out, empty token.
        prefs(true, false, "");
        Activity login = ScoreTestSupport.next(ScoreTestSupport.launch());
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_moblie_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_pwd_login).getVisibility());
    }

    @Test
    public void loggedInWithoutTokenOpensLogin() {
        // The flag alone is not enough: with an empty token the splash still routes to login.
        prefs(true, true, "");
        assertTrue(ScoreTestSupport.next(ScoreTestSupport.launch()) instanceof LoginActivity);
    }

    @Test
    public void loggedInStartOpensHomeAndSoDoesSkip() {
        prefs(true, true, "token");
        Activity splash = ScoreTestSupport.launch();
        // Clicking the countdown view skips the wait.
        splash.findViewById(R.id.tv_time_splash).performClick();
        assertTrue(ScoreTestSupport.next(splash) instanceof HomeActivity);
        // A second launch, this time without the click, also reaches the home.
        assertTrue(ScoreTestSupport.next(ScoreTestSupport.launch()) instanceof HomeActivity);
    }
}
