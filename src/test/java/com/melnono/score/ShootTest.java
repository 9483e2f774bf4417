/*
 * Drives the short-video flow end to end under Robolectric: each test starts signed in, seeds the
 * media store with clips or photos, and clicks its way from the shooting screen through picking,
 * editing, the next screen and publishing. It then checks the durations shown, activity results
 * and the compiled file. The compiled file is text, so tests read it and look for its clip, fx,
 * caption, audio and watermark lines. The helpers build on each other in order (shootScreen,
 * pickTwo, editNext, publishScreen), and later() advances the main looper after each tap that
 * starts a timed step. Media players and the recorder are shadowed so that lengths come from
 * registered metadata.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huatu01.doufen.bean.DraftsBean;
import com.example.huatu01.doufen.bean.HomePage;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.shoot.EditActivity;
import com.example.huatu01.doufen.shoot.EditNextActivity;
import com.example.huatu01.doufen.shoot.EditTransitionsActivity;
import com.example.huatu01.doufen.shoot.PublishSucceedActivity;
import com.example.huatu01.doufen.shoot.PublishVideoActivity;
import com.example.huatu01.doufen.shoot.ShootInfoActivity;
import com.example.huatu01.doufen.shoot.view.NvsTimelineTimeSpan;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Shooting, editing and publishing in the short-video part, against the stand-in server, with the
 * Meicam engine's stand-in running unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootTest {

    /**
     * Runs before every test, so each test begins signed in; videoHost() is called only after the
     * sign-in has returned.
     */
    @Before
    public void signIn() {
        ScoreTestSupport.signIn("13800000002", "abc12345");
        ScoreTestSupport.videoHost();
    }

    /** A recorded clip on the device: some bytes whose length the media metadata gives. */
    static String clip(String name, long ms) {
        // A relative name goes into the app's cache directory. An absolute one, such as the path
        // the recorder shadow passes, is used as it is and overwritten.
        File file = new File(name).isAbsolute() ? new File(name) : new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 2048 zero bytes; the length a MediaMetadataRetriever reports comes
            // from the metadata registered below, not from these bytes.
            out.write(new byte[2048]);
        } catch (IOException e) {
            // Rethrown unchecked so that the recorder shadow's stop(), which declares no
            // IOException, can call clip.
            throw new IllegalStateException(e);
        }
        // Keyed by the absolute path, so a retriever given that same path reports ms as its
        // duration; for example, clip("first.mp4", 8000) reports "8000".
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file.getAbsolutePath();
    }

    /** The shooting screen, with the camera, microphone and storage granted as the OS would. */
    private static Activity shootScreen() {
        // Granted before the activity starts, so its permission checks pass without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the screen asks a player that was handed no music for its length: none (Robolectric's
        // player has no length before it is handed a source)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("none"), new ShadowMediaPlayer.MediaInfo(0, 0));
        // The listener stays set for the rest of the test, so players that later screens create
        // also start on "none". That source's info has to be registered first, as it is above.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                shadow.doSetDataSource(DataSource.toDataSource("none"));
            }
        });
        return ScoreTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ShootInfoActivity.class));
    }

    /** From the shooting screen: "local", then the two items of a tab's grid (0 videos, 1 photos) picked. */
    private static Activity pickTwo(Activity shoot, int tab, int thumb) {
        shoot.findViewById(R.id.shootLocationLL).performClick();
        Activity select = ScoreTestSupport.next(shoot);
        select.findViewById(tab == 0 ? R.id.selectVideoView : R.id.selectPhotoView).performClick();
        // The fragment index equals the tab: fragment 0 is taken as the video grid and fragment 1
        // as the photo grid.
        final RecyclerView grid = (RecyclerView) ((FragmentActivity) select).getSupportFragmentManager()
                .getFragments().get(tab).getView().findViewById(R.id.mRecyclerView);
        // Polls until both seeded items are laid out; clicking any earlier would find no child to
        // click.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        grid.getChildAt(0).findViewById(thumb).performClick();
        grid.getChildAt(1).findViewById(thumb).performClick();
        // Runs the tasks the two clicks posted, so the selection and its total duration are on
        // screen before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return select;
    }

    /** The shooting screen's "local" with the device's two videos, of 8 and 6 seconds, picked. */
    private static Activity pickTwoVideos() {
        // Clips registered as 8000 ms and 6000 ms give the 8 s + 6 s = 14 s total that the tests
        // expect; the same lengths are passed to the media store alongside the paths.
        ScoreTestSupport.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{clip("first.mp4", 8000), clip("second.mp4", 6000)}, new long[]{8000, 6000});
        return pickTwo(shootScreen(), 0, R.id.selectVideoImg);
    }

    /** Runs the main looper's clock on, for the screens' short timers (a compile's 500 ms pause). */
    private static void later() {
        // 600 ms covers a 500 ms pause with 100 ms to spare, so one call follows each tap that
        // starts such a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Picks the two videos and goes on through the edit screen to the next one. */
    private static Activity editNext() {
        Activity select = pickTwoVideos();
        select.findViewById(R.id.select_next_btn).performClick();
        Activity edit = ScoreTestSupport.next(select);
        edit.findViewById(R.id.shoot_next).performClick();
        // Lets the compile's timer fire before the screen that it opens is looked up.
        later();
        return ScoreTestSupport.next(edit);
    }

    /** The next screen's "next": the video compiled with its watermark, then the publishing screen. */
    private static Activity publishScreen(Activity next) {
        next.findViewById(R.id.shoot_next).performClick();
        later();
        return ScoreTestSupport.next(next);
    }

    @Test
    public void pickTwoPhotosIntoOneVideo() throws IOException {
        // Two blank 90x160 PNGs are written to the cache directory so the picker has real image
        // files; new long[2] gives each of them a zero duration.
        File photos = RuntimeEnvironment.getApplication().getCacheDir();
        String[] paths = {new File(photos, "first.png").getAbsolutePath(), new File(photos, "second.png").getAbsolutePath()};
        for (String path : paths) {
            ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", new File(path));
        }
        ScoreTestSupport.mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths, new long[2]);
        Activity select = pickTwo(shootScreen(), 1, R.id.selectPhotoImg);
        // each photo counts three seconds here
        assertEquals("00:06", text(select, R.id.selectMediaDurationTV));
        select.findViewById(R.id.select_next_btn).performClick();
        Activity transitions = ScoreTestSupport.next(select);
        // Photos pass through EditTransitionsActivity before the edit screen, whereas videos go
        // straight to EditActivity in the next test.
        assertEquals(EditTransitionsActivity.class, transitions.getClass());
        Activity edit = ScoreTestSupport.next(transitions);
        assertEquals(EditActivity.class, edit.getClass());
        // the engine shows each for four
        assertEquals("00:08", text(edit, R.id.durationTv));
        edit.findViewById(R.id.shoot_next).performClick();
        later();
        // The screen after edit is handed the compiled file's path as m_compilePath.
        String video = read(ScoreTestSupport.next(edit).getIntent().getStringExtra("m_compilePath"));
        // Each clip line ends with three numbers in microseconds. The second photo's last number
        // is 4000000, exactly the first photo's 4 s, so the photos play back to back.
        assertTrue(video, video.contains(" " + paths[0] + " 0 4000000 0\n"));
        assertTrue(video, video.contains(" " + paths[1] + " 0 4000000 4000000\n"));
    }

    private static String text(Activity activity, int id) {
        // The cast fails if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickTwoVideosThenSpeedUpAndTrim() {
        Activity select = pickTwoVideos();
        assertEquals("00:14", text(select, R.id.selectMediaDurationTV));
        select.findViewById(R.id.select_next_btn).performClick();
        Activity edit = ScoreTestSupport.next(select);
        assertEquals(EditActivity.class, edit.getClass());
        assertEquals("00:14", text(edit, R.id.durationTv));

        // Fast speed turns 14 s into 11.2 s, shown as 00:11; this is a factor of 14 / 11.2 = 1.25.
        edit.findViewById(R.id.fast_speed).performClick();
        later();
        assertEquals("00:11", text(edit, R.id.durationTv));
        // the trim frame's right handle dragged a quarter of the screen to the left: 2.8 of 11.2 seconds
        List<NvsTimelineTimeSpan> spans = new ArrayList<>();
        // Collects every NvsTimelineTimeSpan under the window; the last one in traversal order is
        // the one that gets dragged.
        find(edit.getWindow().getDecorView(), NvsTimelineTimeSpan.class, spans);
        NvsTimelineTimeSpan span = spans.get(spans.size() - 1);
        // The drag starts one pixel inside the span's right edge.
        float x = span.getWidth() - 1;
        float quarter = edit.getResources().getDisplayMetrics().widthPixels / 4f;
        // Only DOWN and UP are sent, with the UP a quarter of the screen width to the left of the
        // DOWN.
        span.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        span.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x - quarter, 10, 0));
        // 11.2 s − 2.8 s = 8.4 s, which is shown as 00:08.
        assertEquals("00:08", text(edit, R.id.durationTv));

        edit.findViewById(R.id.shoot_next).performClick();
        later();
        Activity next = ScoreTestSupport.next(edit);
        assertEquals(EditNextActivity.class, next.getClass());
        // The trimmed, sped-up length carries over to EditNextActivity's total.
        assertEquals("00:08", text(next, R.id.clipEdit_totalDuaration));
    }

    /** Taps a row of a list on the screen, scrolled into view. */
    private static void choose(Activity activity, int list, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        // Scrolling first and then running later() lets the row be laid out; otherwise
        // findViewHolderForAdapterPosition returns null for a row that is not on screen.
        view.scrollToPosition(position);
        later();
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the filter panel on the next screen, taps the filters at these rows in turn and closes it. */
    private static void filters(Activity next, int... positions) {
        // Opens the panel and waits for it; each row is then tapped in turn, and shootFchoose
        // closes the panel afterwards.
        next.findViewById(R.id.shootFilterLL).performClick();
        later();
        for (int position : positions) {
            choose(next, R.id.filterList, position);
        }
        next.findViewById(R.id.shootFchoose).performClick();
    }

    private static String read(String path) throws IOException {
        // Reads the whole file as UTF-8, which the caption's Chinese text needs.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void aFilterASoundAndTheWatermarkGoIntoTheVideo() throws IOException {
        Activity next = editNext();
        // another filter first: the second replaces it
        filters(next, 2, 3);
        // In the sound panel, row 2 of the effect list is the choice that the file must show as
        // the Male Voice fx; shootSchoose then closes the panel.
        next.findViewById(R.id.shootSoundLL).performClick();
        later();
        choose(next, R.id.effectList, 2);
        next.findViewById(R.id.shootSchoose).performClick();

        String video = read(publishScreen(next).getIntent().getStringExtra("m_compilePath"));
        // Row 3 of the filters gives Gray, and the Sharpen fx must be absent from the file.
        assertTrue(video, video.contains("\nfx Gray\n"));
        assertTrue(video, !video.contains("\nfx Sharpen\n"));
        assertTrue(video, video.contains("\nfx Male Voice\n"));
        assertTrue(video, video.contains("\nwatermark assets:/doufen_water.png"));
        // and the engine's own: it runs unlicensed
        assertTrue(video, video.endsWith("\nwatermark\n"));
    }

    @Test
    public void aSubtitleIsAddedToTheVideoThenAFilter() throws IOException {
        Activity next = editNext();
        // The Gray filter (row 3) is chosen before the subtitle is added.
        filters(next, 3);
        next.findViewById(R.id.shootSubtitlesLL).performClick();
        Activity subtitles = ScoreTestSupport.next(next);
        subtitles.findViewById(R.id.addSubtitle).performClick();
        EditText input = (EditText) subtitles.findViewById(R.id.add_Subtitle);
        input.setText("第一天早读");
        // The Done action on the input commits the typed text as the subtitle.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        subtitles.findViewById(R.id.editaddchoose).performClick();
        later();
        assertTrue(subtitles.isFinishing());
        // the next screen stays open to take the result
        assertTrue(!next.isFinishing());
        // 103 is the result code the subtitle screen returns, together with its compiled file as
        // m_compilePath_next.
        assertEquals(103, shadowOf(subtitles).getResultCode());
        String video = read(shadowOf(subtitles).getResultIntent().getStringExtra("m_compilePath_next"));
        // The caption line spans 0 to 5,000,000 µs, the first five seconds.
        assertTrue(video, video.contains("\ncaption 0 5000000 第一天早读\n"));

        // back on the next screen, the same filter again goes into the video made from the subtitled one
        shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivityForResult().intent, 103, shadowOf(subtitles).getResultIntent());
        filters(next, 3);
        // The final video is made from the subtitled one, and Gray has to show up in it again
        // after being chosen a second time.
        video = read(publishScreen(next).getIntent().getStringExtra("m_compilePath"));
        assertTrue(video, video.contains("\nfx Gray\n"));
    }

    @Test
    public void aCoverFrameIsChosenFromTheVideo() {
        Activity publish = publishScreen(editNext());
        publish.findViewById(R.id.selectCover).performClick();
        Activity cover = ScoreTestSupport.next(publish);
        // Runs the cover screen's pending timers before the frame strip is looked up.
        later();
        // the frame strip scrolled half its length on: the frame 7 of the 14 seconds
        List<NvsMultiThumbnailSequenceView> strips = new ArrayList<>();
        find(cover.getWindow().getDecorView(), NvsMultiThumbnailSequenceView.class, strips);
        NvsMultiThumbnailSequenceView strip = strips.get(0);
        // Scrolled by half the first child's width: half of 14 s is 7 s, which comes back as a
        // timeStamp of 7,000,000 µs.
        strip.scrollTo(strip.getChildAt(0).getWidth() / 2, 0);
        cover.findViewById(R.id.coverFinsh).performClick();
        assertTrue(cover.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        assertEquals(7000000, shadowOf(cover).getResultIntent().getLongExtra("timeStamp", -1));
        // Hands the cover result back to the publish screen; the test passes only if the publish
        // screen takes it without throwing.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(cover).getResultIntent());
    }

    /** The device's microphone: a recording's file holds as long as it ran (Robolectric's recorder writes none). */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The output path set by the app, which stop() writes the recording's file to.
         */
        private String path;
        /**
         * Uptime in milliseconds at the moment the recording began.
         */
        private long started;

        @Override
        @Implementation
        protected void setOutputFile(String path) {
            // The base shadow is called first so its own state stays as Robolectric keeps it.
            super.setOutputFile(path);
            this.path = path;
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            // Writes the file with the elapsed time as its duration; for example, three seconds of
            // looper time give 3000 ms, or one tick more.
            clip(path, SystemClock.uptimeMillis() - started);
        }
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceOverIsRecordedOverTheVideo() throws IOException {
        // The shadow above replaces MediaRecorder only in this test, through @Config.
        Activity next = editNext();
        // the ringer is silenced while recording: the user lets the app do so, as the OS asks
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        // Opens the dubbing screen from the next screen.
        next.findViewById(R.id.shootdubLL).performClick();
        Activity dub = ScoreTestSupport.next(next);
        dub.findViewById(R.id.record_begin_btn).performClick();
        View stop = dub.findViewById(R.id.record_stop_btn);
        // Right after recording starts, the stop button is shown but cannot yet be pressed.
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertTrue(!stop.isEnabled());
        // three seconds spoken over the playing video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of main-looper time the stop button is enabled.
        assertTrue(stop.isEnabled());
        stop.performClick();
        // recordSchoose confirms the recording; after later(), the dub screen finishes with result
        // 103.
        dub.findViewById(R.id.recordSchoose).performClick();
        later();
        assertTrue(dub.isFinishing());
        assertEquals(103, shadowOf(dub).getResultCode());
        String video = read(shadowOf(dub).getResultIntent().getStringExtra("m_compilePath_next"));
        // the voice is placed from the start for its three seconds (to the clock's next tick)
        assertTrue(video, video.matches("(?s).*\naudio \\S+\\.m4a 0 30\\d{5}\n.*"));
    }

    private static <T> void find(View view, Class<T> type, List<T> out) {
        // A matching view is added and not searched further. Any other group is searched
        // depth-first in child order, so out keeps the order of the layout.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static void pick(PopupWindow pop, int list) {
        ListView view = (ListView) pop.getContentView().findViewById(list);
        // Idles the main looper first so the list's adapter is in place before its row-0 view is
        // built and clicked.
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        // Row 0 with id 0, so each category level takes its first item.
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
    }

    private static HomePage mine() {
        // Blocks on the first emission of the home-page request and returns its data, which holds
        // the user's works, drafts and draft count.
        return Api.getInstance().getHomePage("1").blockingFirst().data;
    }

    @Test
    public void publishingWithoutATitleOrACategoryIsRefused() {
        Activity publish = publishScreen(editNext());
        // With neither a title nor a category, publishing is refused with a toast.
        publish.findViewById(R.id.imagePublish).performClick();
        assertTrue(ShadowToast.showedToast("请完善信息后发布视频"));
        // Cleared so that the next check only sees a toast shown after it.
        ShadowToast.reset();
        ScoreTestSupport.type(publish, R.id.videoTitle, "我的晨读");
        publish.findViewById(R.id.imagePublish).performClick();
        assertTrue(ShadowToast.showedToast("请完善信息后发布视频"));
        // A title on its own is still refused: the screen stays and no activity is started.
        assertEquals(PublishVideoActivity.class, publish.getClass());
        assertEquals(null, shadowOf(publish).getNextStartedActivity());
    }

    @Test
    public void publishWithATitleAndACategoryShowsInMyWorksAndOffersSharing() {
        final Activity publish = publishScreen(editNext());
        ScoreTestSupport.type(publish, R.id.videoTitle, "我的晨读");
        ScoreTestSupport.type(publish, R.id.videoDescription, "第一天");
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clicked again on every poll until the application reports a popup window.
                publish.findViewById(R.id.testClassification).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Four levels, each taking row 0 of its list, make up the four-part label checked below.
        pick(pop, R.id.one);
        pick(pop, R.id.two);
        pick(pop, R.id.three);
        pick(pop, R.id.four);
        assertEquals("考研 英语 阅读理解 主旨大意", ScoreTestSupport.texts(publish.findViewById(R.id.titleIfication)).get(0));

        publish.findViewById(R.id.imagePublish).performClick();
        Activity succeed = ScoreTestSupport.next(publish);
        assertEquals(PublishSucceedActivity.class, succeed.getClass());
        // The first entry of productions is taken as the work just published.
        RecommendBean.DataBean work = mine().productions.get(0);
        assertEquals("我的晨读", work.getTitle());

        // Registers the package as installed before the share button is tapped; the last recorded
        // ShareAction is the one that tap produced.
        ScoreTestSupport.install("com.tencent.mm");
        succeed.findViewById(R.id.wxImg).performClick();
        ShareAction shared = ShareAction.sharedList().get(ShareAction.sharedList().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // The shared web link ends with the new work's video id.
        assertTrue(shared.getWeb().toUrl().endsWith("/h5/video/" + work.getB_video_id()));
        // the server is shared by the test classes: leave my works as they were
        RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class)
                .deletVideo(work.getB_video_id()).toBlocking().first();
    }

    @Test
    public void aDraftShowsInMyDraftsAndTheFlowCloses() {
        List<String> before = new ArrayList<>();
        for (DraftsBean draft : mine().drafts) {
            // Draft ids that existed before the test, so that only the draft it adds is deleted
            // afterwards.
            before.add(draft.b_video_id);
        }
        Activity publish = publishScreen(editNext());
        publish.findViewById(R.id.saveAsDraft).performClick();
        // Polls until the upload's success toast appears; the screen is expected to be finishing
        // by then.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("上传成功");
            }
        });
        assertTrue(publish.isFinishing());
        HomePage mine = mine();
        // Saving exactly one draft raises drafts_num by one.
        assertEquals(before.size() + 1, mine.user_info.drafts_num);
        for (DraftsBean draft : mine.drafts) {
            if (!before.contains(draft.b_video_id)) {
                // the server is shared by the test classes: leave my drafts as they were
                assertEquals("删除成功", Api.getInstance().getDraftDelete(draft.b_video_id).blockingFirst().msg);
            }
        }
        // After the deletes, the count is back to where it started.
        assertEquals(before.size(), mine().user_info.drafts_num);
    }
}
