package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.huatu01.doufen.bean.HomePage;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.shoot.PublishSucceedActivity;
import com.example.huatu01.doufen.shoot.PublishVideoActivity;
import com.meicam.sdk.NvsStreamingContext;
import com.melnono.score.utils.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Shooting, editing and publishing in the short-video part, against the stand-in server, with the
 * Meicam engine's stand-in running unlicensed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootTest {

    @Before
    public void signIn() {
        ScoreTestSupport.signIn("13800000002", "abc12345");
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), "assets:/1569-72-661276861c3b91d89535c7a65fcd0313.lic");
    }

    /** A recorded clip on the device: some bytes whose length the media metadata gives. */
    static String clip(String name, long ms) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file.getAbsolutePath();
    }

    private static Activity publishScreen(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putExtra("m_compilePath", path);
        return ScoreTestSupport.start(intent);
    }

    private static void pick(PopupWindow pop, int list) {
        ListView view = (ListView) pop.getContentView().findViewById(list);
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
    }

    @Test
    public void publishWithTitleAndCategoryShowsInTheFeedAndOffersSharing() {
        final Activity publish = publishScreen(clip("publish.mp4", 8000));
        // no title and no category yet: the screen refuses
        publish.findViewById(R.id.imagePublish).performClick();
        assertTrue(ShadowToast.showedToast("请完善信息后发布视频"));

        ScoreTestSupport.type(publish, R.id.videoTitle, "我的晨读");
        ScoreTestSupport.type(publish, R.id.videoDescription, "第一天");
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                publish.findViewById(R.id.testClassification).performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(pop, R.id.one);
        pick(pop, R.id.two);
        pick(pop, R.id.three);
        pick(pop, R.id.four);
        assertEquals("考研 英语 阅读理解 主旨大意", ScoreTestSupport.texts(publish.findViewById(R.id.titleIfication)).get(0));

        publish.findViewById(R.id.setPrivate).performClick();
        publish.findViewById(R.id.setOpen).performClick();
        publish.findViewById(R.id.imagePublish).performClick();
        Activity succeed = ScoreTestSupport.next(publish);
        assertEquals(PublishSucceedActivity.class, succeed.getClass());

        ApiService api = RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class);
        RecommendBean feed = api.getRecommendList(1, 10).toBlocking().first();
        assertEquals("我的晨读", feed.getData().get(0).getTitle());
        String id = feed.getData().get(0).getB_video_id();

        succeed.findViewById(R.id.wxImg).performClick();
        ShareAction shared = ShareAction.sharedList().get(ShareAction.sharedList().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertTrue(shared.getWeb().toUrl().endsWith("/h5/video/" + id));
        // the server is shared by the test classes: leave its feed as it was
        api.deletVideo(id).toBlocking().first();
    }

    @Test
    public void aDraftIsUploadedAndTheFlowCloses() {
        Activity publish = publishScreen(clip("draft.mp4", 5000));
        CustomApplication.addActivity(publish);
        publish.findViewById(R.id.saveAsDraft).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("上传成功");
            }
        });
        assertTrue(publish.isFinishing());
        assertEquals(View.GONE, publish.findViewById(R.id.compilePage).getVisibility());
        // the draft is the newest of my drafts; the server is shared by the test classes: delete it again
        HomePage mine = Api.getInstance().getHomePage("1").blockingFirst().data;
        assertEquals("vt" + mine.drafts.get(0).b_video_id, mine.drafts.get(0).token);
        assertEquals("0", Api.getInstance().getDraftDelete(mine.drafts.get(0).b_video_id).blockingFirst().code);
    }
}
