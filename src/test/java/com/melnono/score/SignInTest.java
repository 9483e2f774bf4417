package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melnono.score.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void loginStoresTheProfileAndGoesHome() {
        Activity next = ScoreTestSupport.signIn("13800000001", "123456");
        assertTrue(next instanceof HomeActivity);
        assertEquals("1001", AppUtils.getPrefString(null, "key_sp_userid", ""));
        assertTrue(AppUtils.getPrefString(null, "key_sp_accessToken", "").length() > 0);
    }
}
