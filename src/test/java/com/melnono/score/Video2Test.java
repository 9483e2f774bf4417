package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.example.huatu01.doufen.main.MesssageCountBean;
import com.example.huatu01.doufen.message.activity.MyFansActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The short-video part's second half against the stand-in server, signed in through the app's
 * login: from the video host (the home drawer's entry) the attention tabs, the messages tab with
 * its notices, fans and friends, the mine tab with a draft deleted, and push messages opening the
 * screens their types name.
 */
@RunWith(RobolectricTestRunner.class)
public class Video2Test {

    /**
     * 李华 (who follows 张明 and has drafts) has chosen no project, so the login leads to the branch
     * selection instead of the home: the host is opened as the drawer entry opens it.
     */
    private Activity hostOfLiHua() {
        ScoreTestSupport.signIn("13800000002", "abc12345");
        return ScoreTestSupport.videoHost();
    }

    /** Waits until the screen (laid out as on a phone) shows all these texts, and returns what it shows. */
    private static List<String> waitShown(final View view, final String... texts) {
        final List<?>[] shown = new List<?>[1];
        try {
            ScoreTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    view.layout(0, 0, 1080, 1920);
                    shown[0] = ScoreTestSupport.texts(view);
                    return shown[0].containsAll(Arrays.asList(texts));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + shown[0], e);
        }
        @SuppressWarnings("unchecked")
        List<String> got = (List<String>) shown[0];
        return got;
    }

    private static List<String> waitShown(Activity activity, String... texts) {
        return waitShown(activity.getWindow().getDecorView(), texts);
    }

    /** Shows a tab of the host. */
    private static void tab(Activity host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the host, then starts the screen that the click opened. */
    private static Activity open(Activity host, int id) {
        host.findViewById(id).performClick();
        return ScoreTestSupport.next(host);
    }

    @Test
    public void attentionTabsShowTheFollowedUsersAndTheirVideos() {
        Activity video = hostOfLiHua();
        tab(video, R.id.tv_tab_attention);
        // the followed list: 张明 with his videos
        waitShown(video.findViewById(R.id.rv_attention), "张明");

        tab(video, R.id.tv_tab_follow_prods);
        final RecyclerView grid = video.findViewById(R.id.gv_attention);
        waitShown(grid, "阅读理解三步法", "张明");
        // a video opens the video list of followed users' videos
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(video).getNextStartedActivity();
        assertEquals(OtherVideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));
    }

    @Test
    public void noticesFansAndFriendsFromTheMessagesTabWithTheirDotsCleared() {
        final Activity video = ScoreTestSupport.videoHost("13800000001", "123456");
        tab(video, R.id.tv_tab_message);
        // a dot shows once the server counts unseen notices of its kind
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View dot = video.findViewById(R.id.iv_good_point);
                return dot != null && dot.isShown();
            }
        });
        final View praiseDot = video.findViewById(R.id.iv_good_point);
        assertTrue(video.findViewById(R.id.iv_comment_point).isShown());
        waitShown(open(video, R.id.ll_praise), "@周婷 等2人赞了你的作品");
        assertEquals(View.GONE, praiseDot.getVisibility());
        waitShown(open(video, R.id.ll_comments), "@周婷 等1人评论了你的作品");
        // the server counts them as seen, the fans not yet
        MesssageCountBean.DataBean counts = apiService().getMessageCounts().toBlocking().first().getData();
        assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(counts.getZanCount(), counts.getCommentCount(), counts.getFansCount()));

        // a fan followed back becomes a friend, found by search
        final Activity fans = open(video, R.id.ll_myfans);
        waitShown(fans, "李华关注了您", "+ 关注");
        final ListView fanList = fans.findViewById(R.id.lv_myfans);
        fanList.getChildAt(0).findViewById(R.id.tv_focus_on).performClick();
        waitShown(fans, "互相关注");
        Activity friends = open(video, R.id.ll_friends);
        waitShown(friends, "李华");
        final ListView friendList = friends.findViewById(R.id.lv_friend);
        final Object all = friendList.getAdapter();
        ScoreTestSupport.type(friends, R.id.edt_search, "李");
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friendList.getAdapter() != all;
            }
        });
        waitShown(friends, "李华");
        // cleared before its answer comes, a search leaves the friend list
        ScoreTestSupport.type(friends, R.id.edt_search, "李");
        ScoreTestSupport.type(friends, R.id.edt_search, "");
        ScoreTestSupport.idleFor(1500);
        assertSame(all, friendList.getAdapter());
        // undone: the server's follows stay as the other tests expect
        fanList.getChildAt(0).findViewById(R.id.tv_focus_on).performClick();
        waitShown(fans, "+ 关注");
    }

    @Test
    public void minePageWithWorksFollowsAndDraftsWithOneDeleted() {
        final Activity video = hostOfLiHua();
        // after publishing, the host goes to mine
        EventBus.getDefault().post(new ComeMineEvent("4"));
        final View mine = video.findViewById(R.id.fl_video_content);
        List<String> shown = waitShown(mine, "李华", "作品 1");
        assertTrue(video.findViewById(R.id.tv_tab_mine).isSelected());
        waitShown(open(video, R.id.tv_mine_attention), "张明");

        // drafts: the one ready (not in review or transcoding) deleted
        int drafts = 0;
        for (String text : shown) {
            if (text.startsWith("草稿 ")) {
                drafts = Integer.parseInt(text.substring(3));
            }
        }
        assertTrue(drafts > 0);
        video.findViewById(R.id.tv_mine_draft).performClick();
        waitShown(mine);
        AbsListView grid = video.findViewById(R.id.mgv_mine);
        assertEquals(drafts, grid.getAdapter().getCount());
        int ready = -1;
        int held = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.item_style).getVisibility() == View.GONE) {
                ready = i;
            } else {
                held = i;
            }
        }
        // the ready draft's row reused for one in review: its delete does nothing
        View row = grid.getChildAt(ready);
        Dialog before = ShadowDialog.getLatestDialog();
        grid.getAdapter().getView(held, row, grid).findViewById(R.id.ib_mine_delete).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        grid.getAdapter().getView(ready, row, grid).findViewById(R.id.ib_mine_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitShown(mine, "草稿 " + (drafts - 1));
    }

    @Test
    public void pushMessagesOpenTheScreensTheirTypesName() throws Exception {
        ScoreTestSupport.signIn("13800000001", "123456");
        // a new process: the video host has not been opened, so no token is held yet
        CustomApplication.authToken = null;
        waitShown(push("mes_praise_list"), "@周婷 等2人赞了你的作品");
        assertEquals(MyFansActivity.class, push("mes_fans").getClass());

        // a followed user's new video, as it arrives, tells the open lists to refresh
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message("mes_follow_prods"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("push", sent.get(sent.size() - 1).getAction());
    }

    /** A notification of the short video's push with this message type, as the push SDK hands it. */
    private static UMessage message(String type) throws Exception {
        return new UMessage(new JSONObject("{\"msg_id\":\"v1\",\"display_type\":\"notification\","
                + "\"body\":{\"after_open\":\"go_app\",\"title\":\"得分短视频\",\"text\":\"新消息\"},"
                + "\"extra\":{\"ext\":{\"messageType\":\"" + type + "\"}}}"));
    }

    /** Hands a tapped notification of this type to the push SDK's click handler; returns the screen it opens. */
    private static Activity push(String type) throws Exception {
        UMessage message = message(type);
        message.clickOrDismiss = true;
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message);
        return ScoreTestSupport.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static ApiService apiService() {
        return RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class);
    }
}
