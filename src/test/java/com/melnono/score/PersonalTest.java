/*
 * Drives the app's personal screens under Robolectric, each test first signing in through the
 * login screen against the server from ScoreTestSupport. A test opens a screen with that screen's
 * static start or launch method, then uses next to wait for the intent it fires and start the
 * activity it names. The screens get their data from the server asynchronously, so checks first
 * run the main looper until a text or toast appears. Results are checked in three places: the
 * texts a window shows, the intents and permission requests a screen issues, and the user record
 * the server keeps.
 */
package com.melnono.score;

import static com.melnono.score.ScoreTestSupport.next;
import static com.melnono.score.ScoreTestSupport.server;
import static com.melnono.score.ScoreTestSupport.signIn;
import static com.melnono.score.ScoreTestSupport.texts;
import static com.melnono.score.ScoreTestSupport.type;
import static com.melnono.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.login.BranchSelectionActivity;
import com.melnono.score.login.LoginActivity;
import com.melnono.score.personal.AboutActivity;
import com.melnono.score.personal.ChangePwdActivity;
import com.melnono.score.personal.CoinsDetailActivity;
import com.melnono.score.personal.FeedDetailsActivity;
import com.melnono.score.personal.FeedListActivity;
import com.melnono.score.personal.MofiedNameActivity;
import com.melnono.score.personal.MyCoinsActivity;
import com.melnono.score.personal.NewFeedBackActivity;
import com.melnono.score.personal.PersonalAccountActivity;
import com.melnono.score.personal.ScoreReportActivity;
import com.melnono.score.personal.SetupActivity;
import com.melnono.score.personal.WheelView.WheelView;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.vipexercise.LeaTeacherActivity;
import com.melnono.score.vipexercise.MyDataActivity;
import com.melnono.score.vipexercise.MyDatapptActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.xiaoneng.engine.ChatEngine;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal screens: settings and logout, profile, nickname, about, feedback, coins, VIP. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    // ---------------------------------------------------------------- helpers

    private static List<String> shown(Activity activity) {
        // Walks the window's decor view, so it sees every visible TextView of the screen, with an
        // empty field giving its hint instead; popups and dialogs have windows of their own and
        // are not seen here.
        return texts(activity.getWindow().getDecorView());
    }

    /** Runs the main looper until a view of the activity shows the text. */
    private static void waitShown(final Activity activity, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity).contains(text);
            }
        });
    }

    /**
     * Only the latest toast's text is compared, so if that toast already shows the text before the
     * action, the wait ends at once.
     */
    private static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Takes the popup window shown last in the whole application, so it is called right after the
     * click that opens the popup, before anything else can show another.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    // ---------------------------------------------------------------- settings and logout

    @Test
    public void settingsShowTheSubjectAndLinkToTheOtherScreens() {
        Activity home = signIn("13800000001", "123456");
        SetupActivity.start(home);
        Activity setup = next(home);
        // The subject comes from the server after the screen starts, so it is awaited; the version
        // line is already there and is checked directly.
        waitShown(setup, "考研-英语");
        assertTrue(shown(setup).contains("当前版本号：1.0.0"));

        // The two arrays are paired by index: clicking rows[i] must start screens[i].
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own start and not an earlier one.
        int[] rows = {R.id.rl_person, R.id.rl_examination, R.id.rl_rl_changePwd, R.id.rl_feedback, R.id.rl_socre};
        Class<?>[] screens = {PersonalAccountActivity.class, BranchSelectionActivity.class, ChangePwdActivity.class,
                FeedListActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setup.findViewById(rows[i]).performClick();
            Intent started = shadowOf(setup).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        Activity home = signIn("13800000001", "123456");
        // Records that sign-in set the chat engine's user id, so the logout check below has a
        // before value.
        assertEquals("1001", ChatEngine.getInstance().userId);
        SetupActivity.start(home);
        Activity setup = next(home);
        setup.findViewById(R.id.tv_exit).performClick();
        // The exit row lives in the confirmation popup that the exit text opens.
        popup().findViewById(R.id.rl_exit).performClick();

        // Logout starts the login screen and finishes both the settings screen and the home under
        // it.
        assertTrue(next(setup) instanceof LoginActivity);
        assertTrue(setup.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("", AppUtils.getPrefString(null, "key_sp_userid", ""));
        assertNull(ChatEngine.getInstance().userId);
        assertFalse(RongIM.getInstance().connected);
    }

    // ---------------------------------------------------------------- profile and nickname

    /** Turns a wheel to the row showing the text, as a user's drag does. */
    private static void turn(WheelView wheel, String text) {
        // Scans the wheel's adapter for the first row whose text matches exactly and selects it.
        // For example, turning the year wheel to "2000年" selects the row reading "2000年". A text
        // with no matching row fails the test.
        for (int i = 0; i < wheel.getViewAdapter().getItemsCount(); i++) {
            if (text.equals(wheel.getViewAdapter().getItemText(i).toString())) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The phone number appearing marks that the profile has loaded from the server, so the
     * returned screen is ready for edits.
     */
    private static Activity openProfile(String phone, String password) {
        Activity from = signIn(phone, password);
        PersonalAccountActivity.start(from);
        Activity profile = next(from);
        waitShown(profile, phone);
        return profile;
    }

    @Test
    public void profileSavesSexBirthdayCitySignatureAndShowsThemAgain() {
        Activity profile = openProfile("13800000005", "555555");
        profile.findViewById(R.id.rl_sex).performClick();
        popup().findViewById(R.id.rl_woman).performClick();

        profile.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Year and month are turned before the day, so the day row is looked up once February 2000
        // is chosen; saving should give 2000-02-29.
        turn((WheelView) picker.findViewById(R.id.year), "2000年");
        turn((WheelView) picker.findViewById(R.id.month), "2月");
        turn((WheelView) picker.findViewById(R.id.day), "29日");
        picker.findViewById(R.id.btnSubmit).performClick();

        profile.findViewById(R.id.rl_city).performClick();
        View wheels = popup();
        // The province is turned before the city, so the city row is looked up after the province
        // is set.
        turn((WheelView) wheels.findViewById(R.id.id_province), "广东省");
        turn((WheelView) wheels.findViewById(R.id.id_city), "深圳市");
        wheels.findViewById(R.id.btn_confirm).performClick();

        type(profile, R.id.ed_qm, "每天进步一点");
        // The right button of the title bar saves the profile; the success toast marks the
        // server's answer.
        profile.findViewById(R.id.tv_main_right).performClick();
        waitToast("保存成功");

        Map<String, Object> user = server().user("13800000005");
        // Choosing the woman row is expected to store the code "10002", which the reopened screen
        // shows as 女.
        assertEquals("10002", user.get("sex"));
        assertEquals("2000-02-29", user.get("birthday"));
        assertEquals("广东省", user.get("province"));
        assertEquals("深圳市", user.get("city"));
        assertEquals("每天进步一点", user.get("introductions"));

        PersonalAccountActivity.start(profile);
        Activity again = next(profile);
        // The reopened screen shows province and city joined by a comma in one text.
        waitShown(again, "广东省,深圳市");
        assertTrue(shown(again).containsAll(Arrays.asList("女", "2000-02-29", "每天进步一点")));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // External storage is marked mounted before the profile opens, since the gallery and crop
        // files below are written to its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity profile = openProfile("13800000005", "555555");
        profile.findViewById(R.id.iv_personal_face).performClick();
        // The chooser's second item, index 1, is the one that must lead to the ACTION_GET_CONTENT
        // request checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // the gallery answers with a picture, the crop screen writes the square it cut
        File picture = new File(Environment.getExternalStorageDirectory(), "gallery.jpg");
        writeJpeg(picture);
        // getNextStartedActivityForResult gives the request the app made, so the gallery's answer
        // can be sent back against it.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Once the gallery answers, the app starts a crop with the camera's CROP action.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped square is written before the crop answers, because the crop's answer carries
        // no data. Only the file named 1005.jpg can lead to the stored face path ending in
        // /face/1005.jpg.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "1005.jpg"));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitToast("保存成功");
        assertTrue(String.valueOf(server().user("13800000005").get("face")).endsWith("/face/1005.jpg"));
    }

    /**
     * Writes a real JPEG, a blank 40 by 40 bitmap at quality 90, so anything that decodes the file
     * gets a valid picture.
     */
    private static void writeJpeg(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void profileShowsTheServersRefusal() {
        Activity profile = openProfile("13800000001", "123456");
        // An empty nickname is sent on save; the server's refusal shows as a toast, and the stored
        // nickname stays as it was.
        type(profile, R.id.et_nickname, "");
        profile.findViewById(R.id.tv_main_right).performClick();
        waitToast("昵称不能为空");
        assertEquals("张明", server().user("13800000001").get("nickname"));
    }

    /** The nickname screen checks the length and then only builds its callback: nothing is sent. */
    @Test
    public void nicknameIsCheckedButNotSent() {
        Activity home = signIn("13800000001", "123456");
        MofiedNameActivity.start(home);
        Activity name = next(home);
        // With an empty field, then three characters, each click is refused by a toast before
        // anything else happens.
        name.findViewById(R.id.rl_ok).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "abc");
        name.findViewById(R.id.rl_ok).performClick();
        assertEquals("请输入4个或以上字符！", ShadowToast.getTextOfLatestToast());
        // Four characters pass the length check, yet the screen stays open and the server's
        // nickname does not change.
        type(name, R.id.et_name, "新的昵称");
        name.findViewById(R.id.rl_ok).performClick();
        assertFalse(name.isFinishing());
        assertEquals("张明", server().user("13800000001").get("nickname"));
    }

    // ---------------------------------------------------------------- about

    /**
     * Its update check takes the home's path: offering and downloading the new version are HomeTest's.
     * Calling the number asks for the phone permission first.
     */
    @Test
    public void aboutShowsTheVersionAndCallsTheNumber() {
        Activity home = signIn("13800000001", "123456");
        AboutActivity.start(home);
        Activity about = next(home);
        assertTrue(shown(about).contains("V1.0.0"));

        about.findViewById(R.id.iv_iconForAlipy).performClick();
        // The expected number is read from the same view that was tapped, so the tel: address is
        // compared with what the screen shows.
        String number = ((TextView) about.findViewById(R.id.iv_iconForAlipy)).getText().toString();
        // btn_pos is the confirming button of the dialog the tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        shadowOf(about).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver a permission answer by itself. The shadow grants the
        // permission, and the screen's callback is then called with the request's own code and a
        // granted result.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void feedbackListOpensAnItemWithItsReply() {
        Activity home = signIn("13800000001", "123456");
        FeedListActivity.start(home);
        Activity list = next(home);
        // The reply status is awaited before the tap, since the rows arrive from the server.
        waitShown(list, "已回复");
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // performItemClick with row 0 runs the list's item listener as a tap on the first row
        // would.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = next(list);
        assertTrue(detail instanceof FeedDetailsActivity);
        waitShown(detail, "感谢建议，按知识点筛选已在开发中");
        assertTrue(shown(detail).contains("希望错题本可以按知识点筛选"));
    }

    /** A user who never wrote feedback goes from the settings straight to the form. */
    @Test
    public void newFeedbackWithAScreenshotIsStoredAndListed() throws Exception {
        // This account has a different subject and no feedback of its own. Unlike the first
        // account's settings, which start the feedback list, the feedback row here opens the form
        // directly.
        Activity home = signIn("13800000006", "666666");
        SetupActivity.start(home);
        Activity setup = next(home);
        waitShown(setup, "考研-数学");
        setup.findViewById(R.id.rl_feedback).performClick();
        Activity form = next(setup);
        assertTrue(form instanceof NewFeedBackActivity);

        // Submitting with no text is refused by a toast before any picture is chosen.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());

        // "+" opens the photo picker, which answers with one picture
        ((ViewGroup) form.findViewById(R.id.snpl_feedback_photos)).getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        writeJpeg(shot);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(shot.getPath());
        // The form reads the chosen paths from the EXTRA_SELECTED_IMAGES string list of the
        // picker's answer.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        type(form, R.id.ed_feedback, "做题页面字体太小");
        form.findViewById(R.id.tv_submit).performClick();
        waitToast("反馈成功！");
        // After a successful submit the form finishes itself.
        assertTrue(form.isFinishing());

        FeedListActivity.start(setup);
        Activity list = next(setup);
        // The new item shows the not-yet-replied status, which marks that the list has loaded it.
        waitShown(list, "未回复");
        ListView rows = (ListView) list.findViewById(R.id.listview);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = next(list);
        waitShown(detail, "做题页面字体太小");
        // The detail's grid holds one cell, the screenshot sent with the feedback.
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- coins

    @Test
    public void coinsShowTheTotalTasksAndThePagedDetail() {
        Activity home = signIn("13800000001", "123456");
        MyCoinsActivity.start(home);
        Activity coins = next(home);
        // The coin total comes from the server; once it shows, the task names and their rewards
        // are checked together.
        waitShown(coins, "120");
        assertTrue(shown(coins).containsAll(Arrays.asList("每日签到", "+5", "连续学习7天", "+30")));
        coins.findViewById(R.id.tv_detail_my_coins).performClick();
        Activity detail = next(coins);
        assertTrue(detail instanceof CoinsDetailActivity);
        waitShown(detail, "2024-03-10 08:11:00");
        ListView rows = (ListView) detail.findViewById(R.id.listview);
        // The adapter's count includes the footer rows, so they are subtracted: 10 entries are
        // shown on the first page.
        assertEquals(10, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // A spent entry shows with a minus sign.
        assertTrue(shown(detail).contains("-30"));
    }

    // ---------------------------------------------------------------- screens whose requests are gone

    /**
     * The practice report, the VIP list and the teacher message screen send nothing (their requests
     * are gone from the code); a VIP material opens its file.
     */
    @Test
    public void reportVipMaterialsAndTeacherMessages() {
        Activity home = signIn("13800000001", "123456");
        ScoreReportActivity.start(home);
        assertTrue(shown(next(home)).contains("做题报告"));

        MyDataActivity.launch(home);
        Activity data = next(home);
        assertTrue(shown(data).contains("我的资料"));
        ListView materials = (ListView) data.findViewById(R.id.listview);
        // With no material rows, the adapter holds only its footer, so the count minus the footers
        // is 0.
        assertEquals(0, materials.getAdapter().getCount() - materials.getFooterViewsCount());
        // a tap on the loading row opens nothing
        materials.performItemClick(materials.getAdapter().getView(0, null, materials), 0, 0);
        assertNull(shadowOf(data).getNextStartedActivity());

        MyDatapptActivity.launch(home, "301", "考研英语阅读精讲");
        final Activity material = next(home);
        assertTrue(shown(material).contains("考研英语阅读精讲"));
        // The web view loads its address asynchronously, so the looper runs until some address has
        // been loaded before comparing it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((WebView) material.findViewById(R.id.wv_material)).getLastLoadedUrl() != null;
            }
        });
        assertEquals("https://files.score-app.example/materials/301.pdf",
                shadowOf((WebView) material.findViewById(R.id.wv_material)).getLastLoadedUrl());

        LeaTeacherActivity.launch(home, "2001", "陈老师");
        Activity message = next(home);
        assertTrue(shown(message).contains("陈老师"));
        // Sending an empty message is refused by a toast on the spot.
        message.findViewById(R.id.tv_send).performClick();
        assertEquals("留言内容不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
