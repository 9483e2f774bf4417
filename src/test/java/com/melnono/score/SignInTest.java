/*
 * Exercises the account screens under Robolectric: logging in, registering with an SMS code,
 * resetting and changing a password, and choosing a branch, project and subject. Tests type into
 * fields, click, and follow each started activity with ScoreTestSupport.next. They read outcomes
 * from toasts, stored preferences and the server's user records through ScoreTestSupport.server().
 * Where a result depends on the server, toastIs and loaded poll with waitFor; checks the screen
 * makes before any request are asserted at once. The two tests that change a password use numbers
 * that no other test here uses.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import com.melnono.score.login.BranchSelectionActivity;
import com.melnono.score.login.ImproveActivity;
import com.melnono.score.login.LoginActivity;
import com.melnono.score.login.ProjectSelectActivity;
import com.melnono.score.login.RegisterForObtainConfirmPwdActivity;
import com.melnono.score.login.RetrPasswordActivity;
import com.melnono.score.login.SubjectSelectActivity;
import com.melnono.score.personal.ChangePwdActivity;
import com.melnono.score.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in, registering, recovering and changing a password, choosing a subject. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Polls until the most recent toast's text equals text exactly; earlier toasts with other text
     * do not count.
     */
    private static void toastIs(final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits for an adapter with at least one item, so that item clicks have rows to hit.
     */
    private static void loaded(final AdapterView<?> list) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
    }

    private static Activity loginScreen() {
        // Called before the launch so that the screen after the launcher is the login screen;
        // StartApp shows a first run going through the guide instead.
        ScoreTestSupport.openedBefore();
        return ScoreTestSupport.next(ScoreTestSupport.launch());
    }

    /**
     * Types the phone and password, taps login and returns the activity that the tap started.
     */
    private static Activity login(Activity login, String phone, String password) {
        ScoreTestSupport.type(login, R.id.et_moblie_login, phone);
        ScoreTestSupport.type(login, R.id.et_pwd_login, password);
        login.findViewById(R.id.rl_login).performClick();
        return ScoreTestSupport.next(login);
    }

    /** From the code screen of a flow (1 register, 2 recovery): asks for a code and confirms it. */
    private static Activity confirmCode(Activity codeScreen, final String phone) {
        ScoreTestSupport.type(codeScreen, R.id.tv_inputPhoneNum, phone);
        codeScreen.findViewById(R.id.tv_get_verificationCode).performClick();
        // A one-element array carries the code out of the anonymous Callable, which can only
        // capture final locals.
        final String[] code = new String[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last code the server sent to this phone, or null until one has been sent.
                code[0] = ScoreTestSupport.server().lastSmsCode(phone);
                return code[0] != null;
            }
        });
        ScoreTestSupport.type(codeScreen, R.id.et_moblie_login, code[0]);
        codeScreen.findViewById(R.id.tv_next_step).performClick();
        return ScoreTestSupport.next(codeScreen);
    }

    @Test
    public void loginStoresTheProfileAndGoesHome() {
        assertTrue(ScoreTestSupport.signIn("13800000001", "123456") instanceof HomeActivity);
        // The user id, the subject code and a non-empty access token are stored in preferences.
        assertEquals("1001", AppUtils.getPrefString(null, "key_sp_userid", ""));
        assertEquals("S1011", AppUtils.getPrefString(null, "key_sp_subject_code", ""));
        assertTrue(AppUtils.getPrefString(null, "key_sp_accessToken", "").length() > 0);
        // a later start of the app goes from the splash straight home
        assertTrue(ScoreTestSupport.next(ScoreTestSupport.launch()) instanceof HomeActivity);
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        Activity login = loginScreen();
        // Local checks run in order: an empty phone, then an empty password, then the password
        // length, each with its own toast and no request.
        login.findViewById(R.id.rl_login).performClick();
        assertEquals(login.getString(R.string.mobile_input), ShadowToast.getTextOfLatestToast());
        ScoreTestSupport.type(login, R.id.et_moblie_login, "13800000001");
        login.findViewById(R.id.rl_login).performClick();
        assertEquals(login.getString(R.string.pwd_login_input), ShadowToast.getTextOfLatestToast());
        // Five characters fail the length check.
        ScoreTestSupport.type(login, R.id.et_pwd_login, "12345");
        login.findViewById(R.id.rl_login).performClick();
        assertEquals(login.getString(R.string.pwd_length), ShadowToast.getTextOfLatestToast());
        // Six characters pass the local checks; the server's refusal comes later, so its toast is
        // awaited, and the logged-in flag stays false.
        ScoreTestSupport.type(login, R.id.et_pwd_login, "654321");
        login.findViewById(R.id.rl_login).performClick();
        toastIs("密码错误");
        assertFalse(AppUtils.getPrefBoolean(null, "key_sp_iflogin"));
    }

    @Test
    public void registerWithAnSmsCodeThenChooseBranchProjectAndSubject() {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        Activity codeScreen = ScoreTestSupport.next(login);
        assertTrue(codeScreen instanceof RegisterForObtainConfirmPwdActivity);
        // a wrong code is refused
        ScoreTestSupport.type(codeScreen, R.id.tv_inputPhoneNum, "13800000077");
        codeScreen.findViewById(R.id.tv_get_verificationCode).performClick();
        toastIs("短信发送成功，请耐心等待！");
        // Whichever code the server sent, the other of the two fixed codes is typed, so the code
        // entered is always wrong.
        String wrong = "000000".equals(ScoreTestSupport.server().lastSmsCode("13800000077")) ? "111111" : "000000";
        ScoreTestSupport.type(codeScreen, R.id.et_moblie_login, wrong);
        codeScreen.findViewById(R.id.tv_next_step).performClick();
        toastIs("验证码错误");
        // The real code is entered, and the flow goes on to ImproveActivity.
        ScoreTestSupport.type(codeScreen, R.id.et_moblie_login, ScoreTestSupport.server().lastSmsCode("13800000077"));
        codeScreen.findViewById(R.id.tv_next_step).performClick();

        Activity improve = ScoreTestSupport.next(codeScreen);
        assertTrue(improve instanceof ImproveActivity);
        ScoreTestSupport.type(improve, R.id.ed_name, "新同学");
        ScoreTestSupport.type(improve, R.id.ed_password, "pass1234");
        ScoreTestSupport.type(improve, R.id.ed_new_password, "pass1234");
        improve.findViewById(R.id.tv_next_step).performClick();

        // a new account has no subject yet: branch, project, subject
        Activity branches = ScoreTestSupport.next(improve);
        assertTrue(branches instanceof BranchSelectionActivity);
        AdapterView<?> branchList = (AdapterView<?>) branches.findViewById(R.id.listView);
        loaded(branchList);
        // Branch row 1, project row 0 and subject row 1 lead to the P201 and S2012 codes asserted
        // below.
        branchList.performItemClick(null, 1, 1);
        Activity projects = ScoreTestSupport.next(branches);
        assertTrue(projects instanceof ProjectSelectActivity);
        AdapterView<?> projectGrid = (AdapterView<?>) projects.findViewById(R.id.gv_examsubject);
        loaded(projectGrid);
        projectGrid.performItemClick(null, 0, 0);
        Activity subjects = ScoreTestSupport.next(projects);
        assertTrue(subjects instanceof SubjectSelectActivity);
        AdapterView<?> subjectGrid = (AdapterView<?>) subjects.findViewById(R.id.gv_examsubject);
        loaded(subjectGrid);
        // The subject is picked by clicking the view the adapter builds for position 1;
        // rl_main_right then confirms it.
        subjectGrid.getAdapter().getView(1, null, subjectGrid).performClick();
        subjects.findViewById(R.id.rl_main_right).performClick();
        assertTrue(ScoreTestSupport.next(subjects) instanceof HomeActivity);
        // Once the subject is confirmed, the project screen is finishing as well.
        assertTrue(projects.isFinishing());
        // The server's record for the new number holds the chosen codes.
        Map<String, Object> user = ScoreTestSupport.server().user("13800000077");
        assertEquals("P201", user.get("projectCode"));
        assertEquals("S2012", user.get("subjectCode"));

        // the new account logs in and, with its subject chosen, goes home
        LoginActivity.launch(subjects);
        // The login screen is opened from the subject screen, and the new password leads home.
        assertTrue(login(ScoreTestSupport.next(subjects), "13800000077", "pass1234") instanceof HomeActivity);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_getpassword).performClick();
        Activity reset = confirmCode(ScoreTestSupport.next(login), "13800000008");
        assertTrue(reset instanceof RetrPasswordActivity);
        ScoreTestSupport.type(reset, R.id.ed_password, "newpass8");
        // Two passwords that differ are refused at once with a toast, before any request.
        ScoreTestSupport.type(reset, R.id.ed_new_password, "newpass9");
        reset.findViewById(R.id.tv_next_step).performClick();
        assertEquals("新旧密码不一致", ShadowToast.getTextOfLatestToast());
        ScoreTestSupport.type(reset, R.id.ed_new_password, "newpass8");
        reset.findViewById(R.id.tv_next_step).performClick();
        // After a successful reset the flow returns to LoginActivity, where the new password
        // works.
        Activity again = ScoreTestSupport.next(reset);
        assertTrue(again instanceof LoginActivity);
        assertTrue(login(again, "13800000008", "newpass8") instanceof HomeActivity);
    }

    @Test
    public void changePasswordChecksTheOldOneThenTheNewOneLogsIn() {
        Activity home = ScoreTestSupport.signIn("13800000009", "999999");
        ChangePwdActivity.start(home);
        Activity change = ScoreTestSupport.next(home);
        // A wrong old password is refused by the server, so its toast is awaited.
        ScoreTestSupport.type(change, R.id.et_oldpwd, "000000");
        ScoreTestSupport.type(change, R.id.et_newpwd, "changed9");
        ScoreTestSupport.type(change, R.id.et_newtpwd, "changed9");
        change.findViewById(R.id.rl_btn).performClick();
        toastIs("原密码错误");
        ScoreTestSupport.type(change, R.id.et_oldpwd, "999999");
        change.findViewById(R.id.rl_btn).performClick();
        toastIs("修改成功，请使用新密码登录");
        // The screen finishes on success, and only the new password is used afterwards.
        assertTrue(change.isFinishing());
        LoginActivity.launch(home);
        assertTrue(login(ScoreTestSupport.next(home), "13800000009", "changed9") instanceof HomeActivity);
    }

    @Test
    public void aRequestWithATokenTheServerDidNotIssueIsRefused() {
        Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        // Replaces the stored token with one the server never issued; the sign-in itself used a
        // valid token.
        AppUtils.putPrefString(null, "key_sp_accessToken", "not-issued");
        BranchSelectionActivity.launch(home);
        Activity branches = ScoreTestSupport.next(home);
        toastIs(branches.getString(R.string.server_error));
        // The refused request leaves the branch list's adapter empty.
        assertTrue(((AdapterView<?>) branches.findViewById(R.id.listView)).getAdapter().isEmpty());
    }
}
