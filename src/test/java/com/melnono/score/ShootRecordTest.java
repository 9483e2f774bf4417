/*
 * Follows the shooting flow through its screens and checks it on the streaming engine's single
 * shared instance, read afresh on each call. Before each test the device gets a back camera at
 * index 0 and a front one at index 1, and every media player reports zero length. After each test
 * the engine is stopped. The helpers sign in and reach the record screen, record a segment with
 * two clicks around a looper idle, and read the text files that the editor intent points to. The
 * tests cover the banner to the activity page and its rule video, permission-gated preview,
 * segments with their settings and deletion, a recording too short to finish, and the duet started
 * from the share popup of one's own video.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.BJPlayerView;
import com.example.huatu01.doufen.new_main.VideoActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.example.huatu01.doufen.shoot.EditNextActivity;
import com.example.huatu01.doufen.shoot.HarmonyShootInfoActivity;
import com.example.huatu01.doufen.shoot.ShootActivitiesActivity;
import com.example.huatu01.doufen.shoot.ShootInfoActivity;
import com.meicam.sdk.NvsStreamingContext;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shooting in the short-video part: the activity page from the home banner, recording in segments
 * on the Meicam engine's stand-in (unlicensed), and the duet beside a video of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootRecordTest {
    /**
     * The order matches the order in which the record screen asks. The first test's loop expects
     * exactly this order, one permission per request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A phone with a back and a front camera. */
    @Before
    public void device() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Index 0 is the back camera, and the compile file later names it as "camera 0".
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // a media player not handed any media yet gives its length as 0, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(0, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // Each new player gets a data source at once, so calls made before the app sets
                // its own source are answered from the provider above.
                shadow.doSetDataSource(DataSource.toDataSource("none"));
            }
        });
    }

    /** What the shooting screens ask for, granted beforehand. */
    private static void grant() {
        // Granting all three up front keeps the record screen from stopping on requests. The first
        // test skips this because it checks those requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The camera a device would have let go: the engine is stopped. */
    @After
    public void close() {
        // getInstance gives null when no screen created the engine, and then there is nothing to
        // stop.
        if (engine() != null) {
            engine().stop();
        }
    }

    private static NvsStreamingContext engine() {
        return NvsStreamingContext.getInstance();
    }

    private static void idle(int ms) {
        // This moves the looper's clock forward by ms and runs the tasks that fall due. idle(0)
        // runs only what is due now, such as posted UI updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signed in, the activity page as the find pages open it, then "take part": the record screen. */
    private static Activity recordScreen() {
        grant();
        // The test signs in first, so that videoHost() then finds a signed-in user's token.
        ScoreTestSupport.signIn("13800000002", "abc12345");
        ScoreTestSupport.videoHost();
        // The page is started directly with activity id 7, as the find pages do, so no banner is
        // needed here.
        Activity page = ScoreTestSupport.start(new Intent(RuntimeEnvironment.getApplication(),
                ShootActivitiesActivity.class).putExtra("actvityID", 7));
        page.findViewById(R.id.iv_joinactivities).performClick();
        return ScoreTestSupport.next(page);
    }

    /**
     * Records one segment of the given length on the record button. Segments are named by the
     * wall clock's second, which the looper's clock doesn't move: a new second is waited for.
     */
    private static void record(Activity shoot, int ms) {
        long second = System.currentTimeMillis() / 1000;
        // The loop polls every 10 ms until the wall clock's second changes. For example, a call at
        // 12.3 s returns at 13.0 s, so each call gives a later name than the one before.
        while (System.currentTimeMillis() / 1000 == second) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shoot.findViewById(R.id.shootStart).performClick();
        // Recording lasts ms on the looper's clock between the start click and the stop click, and
        // that clock is what the screen's timer uses.
        idle(ms);
        shoot.findViewById(R.id.shootStart).performClick();
        idle(0);
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The page of the banner the pager shows (the one the user taps). */
    private static View shownPage(ViewPager pager) {
        // Robolectric does not lay out views, so the pager is measured and laid out at a fixed
        // 1080 by 400. The shown page is the child whose left edge equals the pager's scroll
        // offset.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 400);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void theActivityPageFromTheBannerPlaysItsRuleVideoAndLeadsToShooting() {
        Activity main = ScoreTestSupport.videoHost("13800000001", "123456");
        final Activity home = main;
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup banner = home.findViewById(R.id.cbHead);
                // The pager gets its adapter only once the banner data has arrived, so the test
                // waits for that.
                return banner != null && ((ViewPager) banner.getChildAt(0)).getAdapter() != null;
            }
        });
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.cbHead)).getChildAt(0);
        // the second banner (flag 3) is the activity 7: swipe on to it
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        // The click goes to the page the user would see, not to whichever child comes first.
        shownPage(pager).performClick();
        final Activity page = ScoreTestSupport.next(main);
        assertEquals(ShootActivitiesActivity.class, page.getClass());
        final TextView title = page.findViewById(R.id.tv_title);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title fills in only after the page's request for activity 7 is answered.
                return title.length() > 0;
            }
        });
        assertEquals("晨读打卡", title.getText().toString());
        assertEquals("128次播放", ((TextView) page.findViewById(R.id.tv_playnum)).getText().toString());

        page.findViewById(R.id.iv_play).performClick();
        Activity video = ScoreTestSupport.next(page);
        assertEquals(VideoActivity.class, video.getClass());
        BJPlayerView player = video.findViewById(R.id.bjp_video);
        // The rule video opens in its own screen, which starts playing the video id 7001 at once.
        // The back button finishes that screen and returns to the activity page.
        assertEquals(7001, player.getVideoItem().videoId);
        assertTrue(player.isPlaying());
        video.findViewById(R.id.ib_video_back).performClick();
        assertTrue(video.isFinishing());

        page.findViewById(R.id.iv_joinactivities).performClick();
        Activity shoot = ScoreTestSupport.next(page);
        assertEquals(ShootInfoActivity.class, shoot.getClass());
        // The id reaches the record screen as a string extra.
        assertEquals("7", shoot.getIntent().getStringExtra("is_acitivityID"));
        // camera, microphone and storage are asked for one at a time; the preview waits for all three
        for (String permission : PERMISSIONS) {
            // Before each grant the engine is still stopped, because the preview waits for all
            // three permissions.
            assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED, engine().getStreamingEngineState());
            ShadowActivity.PermissionsRequest asked = shadowOf(shoot).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            // The test grants the permission and then delivers the result by hand. That is what
            // makes the screen ask for the next permission, or start the preview after the third.
            shoot.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW, engine().getStreamingEngineState());
        assertTrue(shoot.findViewById(R.id.shootStart).isEnabled());
    }

    @Test
    public void segmentsAreRecordedWithTheirSettingsAndTheLastDeletedThenFinishGoesToEditing() {
        Activity shoot = recordScreen();
        // the back camera, with the flash on
        shoot.findViewById(R.id.shootOver).performClick();
        // After the switch the back camera, index 0, is in use, and the flash is checked on the
        // engine, not on the view.
        shoot.findViewById(R.id.shoorFlicker).performClick();
        assertTrue(engine().isFlashOn());
        // beauty: smoothing to 0.8
        shoot.findViewById(R.id.shootBeautyLL).performClick();
        assertEquals(View.VISIBLE, shoot.findViewById(R.id.showBeautyLL).getVisibility());
        ((SeekBar) shoot.findViewById(R.id.seekBarStrength)).setProgress(80);
        shoot.findViewById(R.id.shootBchoose).performClick();
        assertEquals(View.GONE, shoot.findViewById(R.id.showBeautyLL).getVisibility());
        assertEquals("Beauty", engine().getCaptureVideoFxByIndex(0).getBuiltinCaptureVideoFxName());
        assertEquals(0.8, engine().getCaptureVideoFxByIndex(0).getFloatVal("Strength"), 0.001);
        // a filter from the list
        shoot.findViewById(R.id.shootFilterLL).performClick();
        RecyclerView filters = shoot.findViewById(R.id.filterList);
        // The list is measured wide enough for position 3 to have a bound holder; otherwise
        // findViewHolderForAdapterPosition gives null. The filter chosen there is added as capture
        // effect index 1.
        filters.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 2000, 200);
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        shoot.findViewById(R.id.shootFchoose).performClick();
        assertEquals("Gray", engine().getCaptureVideoFxByIndex(1).getBuiltinCaptureVideoFxName());
        // fast: 1.25
        shoot.findViewById(R.id.shootShiftingLL).performClick();
        shoot.findViewById(R.id.fast_speed).performClick();
        // The fast choice shows its label in the speed field.
        assertEquals("快", ((TextView) shoot.findViewById(R.id.tvShifting)).getText().toString());

        // the countdown: recording starts after it
        shoot.findViewById(R.id.shoorCount).performClick();
        shoot.findViewById(R.id.shootStart).performClick();
        // At 1.5 s the countdown is still on screen and the engine is only previewing. By 4 s
        // recording has started, and it then runs 4 s more before the stop click.
        idle(1500);
        assertEquals(View.VISIBLE, shoot.findViewById(R.id.tvCount).getVisibility());
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW, engine().getStreamingEngineState());
        idle(2500);
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING, engine().getStreamingEngineState());
        idle(4000);
        shoot.findViewById(R.id.shootStart).performClick();
        idle(0);
        // 4 s shot fast play 3.2 s
        TextView timer = shoot.findViewById(R.id.timerRockon);
        // The timer drops the fraction, so 3.2 s shows as "00:03".
        assertEquals("00:03", timer.getText().toString());
        // The countdown is switched off again so that record() starts at once.
        shoot.findViewById(R.id.shoorCount).performClick();

        record(shoot, 2000);
        // 2 s at 1.25 times speed is 1.6 s, so the total is 3.2 + 1.6 = 4.8 s, shown as "00:04".
        assertEquals("00:04", timer.getText().toString());
        shoot.findViewById(R.id.shootDeleteLL).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Deleting asks in a popup, and only the yes button removes the last segment, which brings
        // the total back to 3.2 s.
        confirm.getContentView().findViewById(R.id.yes).performClick();
        assertEquals("00:03", timer.getText().toString());

        record(shoot, 3000);
        // 3 s at speed 1.25 is 2.4 s, so the total is 3.2 + 2.4 = 5.6 s, shown as "00:05".
        assertEquals("00:05", timer.getText().toString());
        shoot.findViewById(R.id.shootPreviewLL).performClick();
        // The editor is started after the finish click's posted work, so the looper runs for 200
        // ms first.
        idle(200);
        Intent edit = shadowOf(shoot).getNextStartedActivity();
        assertEquals(EditNextActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Shoot", edit.getStringExtra("comeFrom"));
        assertTrue(edit.getBooleanExtra("is_activity", false));
        assertEquals("7", edit.getStringExtra("is_acitivityID"));
        // the two kept segments, fast, unlicensed: 3.2 s + 2.4 s with the watermark
        String[] video = read(edit.getStringExtra("m_compilePath")).split("\n");
        // The header's second field is the length in microseconds. 5.6 s is 5 600 000, and 5 600
        // 000 / 100 000 rounds to 56.
        assertEquals(56, Math.round(Long.parseLong(video[0].split(" ")[1]) / 100000.0));
        assertEquals(5, video.length);
        String first = read(video[2].split(" ")[2]);
        assertTrue(first.contains("camera 0 flash"));
        assertTrue(first.contains("Strength=0.8"));
        assertTrue(first.contains("fx Gray"));
        // The last of the five lines adds the watermark.
        assertEquals("watermark", video[4]);
    }

    @Test
    public void aSegmentTooShortIsNotFinished() {
        Activity shoot = recordScreen();
        record(shoot, 3000);
        // under 5 s the hint stands in place of the timer, and finishing does nothing
        assertEquals(View.VISIBLE, shoot.findViewById(R.id.titleRockon).getVisibility());
        // 3 s is under 5 s, so the hint replaces the timer.
        assertEquals(View.GONE, shoot.findViewById(R.id.timerRockon).getVisibility());
        shoot.findViewById(R.id.shootPreviewLL).performClick();
        idle(200);
        // No editor is started and the compile page stays hidden.
        assertEquals(null, shadowOf(shoot).getNextStartedActivity());
        assertEquals(View.GONE, shoot.findViewById(R.id.compilePage).getVisibility());
    }

    @Test
    public void theDuetRecordsBesideMyVideoFromTheList() {
        grant();
        Activity main = ScoreTestSupport.videoHost("13800000001", "123456");
        // The tab shows the signed-in user's own works, which load from the server.
        main.findViewById(R.id.tv_tab_mine).performClick();
        final Activity home = main;
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView works = home.findViewById(R.id.mgv_mine);
                return works != null && works.getAdapter() != null && works.getAdapter().getCount() > 0;
            }
        });
        GridView works = main.findViewById(R.id.mgv_mine);
        // The grid is not laid out, so the first cell is built straight from the adapter. Clicking
        // its view runs the cell's own listener.
        works.getAdapter().getView(0, null, works).findViewById(R.id.prl).performClick();
        final Activity list = ScoreTestSupport.next(main);
        assertEquals(OtherVideoListActivity.class, list.getClass());
        final RecyclerView videos = list.findViewById(R.id.rv_find);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is measured and laid out on every poll, because children appear only
                // after layout once the adapter has items.
                videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                videos.layout(0, 0, 1080, 1920);
                return videos.getChildCount() > 0;
            }
        });
        // the list fetches the video meanwhile: wait until its download has reported done
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This private field is set only when the download finishes, and the duet needs
                // that file.
                return ReflectionHelpers.getField(list, "video_path") != null;
            }
        });
        // share, then the duet
        videos.getChildAt(0).findViewById(R.id.ib_find_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share popup must offer the duet entry before the test taps it.
        assertEquals(View.VISIBLE, share.getContentView().findViewById(R.id.ll_share_hepaicircle).getVisibility());
        share.getContentView().findViewById(R.id.ib_share_hepaicircle).performClick();
        Intent duet = shadowOf(list).getNextStartedActivity();
        assertEquals(HarmonyShootInfoActivity.class.getName(), duet.getComponent().getClassName());
        String sample = duet.getStringExtra("video_path");
        // The duet screen gets the path of the downloaded video, which has to exist as a file.
        assertTrue(new File(sample).isFile());
        Activity harmony = ScoreTestSupport.start(duet);

        // No speed was chosen on this screen, so 6 s of recording gives 6 s of video.
        record(harmony, 6000);
        harmony.findViewById(R.id.shootPreviewLL).performClick();
        idle(200);
        Intent edit = shadowOf(harmony).getNextStartedActivity();
        assertEquals(EditNextActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("harmony", edit.getStringExtra("type"));
        // my segment on the first track, the video beside it on the second, 6 s long
        String[] video = read(edit.getStringExtra("m_compilePath")).split("\\n");
        // 6 s is 6 000 000 microseconds, and 6 000 000 / 100 000 = 60.
        assertEquals(60, Math.round(Long.parseLong(video[0].split(" ")[1]) / 100000.0));
        assertTrue(video[2].startsWith("clip 0 "));
        // Track 1 holds the downloaded video at the path the duet intent carried.
        assertTrue(video[4].startsWith("clip 1 " + sample + " "));
    }
}
