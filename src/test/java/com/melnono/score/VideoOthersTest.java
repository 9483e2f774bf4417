/*
 * Drives the short-video screens that deal with other users and other videos. Each test signs in
 * and opens the video host, then follows the screens the app opens one after another. Views are
 * found by their shown text or by their position in a list, and the test waits until they appear,
 * because the data arrives from the server asynchronously. The helpers find, shown and near locate
 * a visible text and then a control in the same row. The item helper lays out a RecyclerView until
 * it has created the row at a given position. Tests that follow a user undo the follow before they
 * end, so the server's follow state stays as the other tests need it.
 */
package com.melnono.score;

import static com.melnono.score.ScoreTestSupport.next;
import static com.melnono.score.ScoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.find.ranking.RankingActivity;
import com.example.huatu01.doufen.find.same_subject.SameSubjectActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.example.huatu01.doufen.report.activity.VideoReportActivity;
import com.example.huatu01.doufen.search.activity.ComprehensiveSearchActivity;
import com.melnono.score.wechat.ConversationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video part's screens for other users and videos, reached from the video host as the
 * code opens them, against the stand-in server: another user's page with a follow and a private
 * message, the video list player, search, reporting a video and the videos of one theme.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoOthersTest {

    /**
     * Searches depth-first, checking a view before its children in child order, and returns the
     * first TextView whose text contains the given text as a substring. It returns null when
     * nothing matches. Only the view's own visibility is checked, not its parents'. Because
     * matching is by substring, a search for a short word can hit a longer title that contains it,
     * if that title comes first in the tree.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows the text and returns its view. */
    private static View shown(final Activity activity, final String text) {
        // The anonymous Callable can only assign through a final reference, so a one-element array
        // carries the view found in each poll out of it.
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = find(activity.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        // The view found by the last poll, the one that made waitFor stop.
        return found[0];
    }

    /** The view with the id in the row (a parent of the text) that shows the text. */
    private static View near(Activity activity, String text, int id) {
        // Finds the view showing the text, then climbs its parents until one has the id somewhere
        // in its subtree. Since findViewById also searches the view itself and its descendants,
        // the first ancestor that contains the id is normally the row. That is how a list row's
        // own button is picked rather than another row's. The caller must pass an id that exists
        // in some ancestor of the text's view.
        View view = shown(activity, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    @Test
    public void anotherUsersPageIsFollowedAndSentAPrivateMessage() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        // The host's left button opens a list with users' heads. The head in the row that shows
        // the name opens that user's page.
        host.findViewById(R.id.rlLeft).performClick();
        Activity rank = next(host);
        near(rank, "李华", R.id.ivOtherHead).performClick();
        Activity other = next(rank);
        assertTrue(other instanceof OthersInformationActivity);
        shown(other, "作品 1");
        // Before the follow the user has no fans, so the count reads 0.
        assertEquals("0", ((TextView) other.findViewById(R.id.tv_mine_fans)).getText().toString());

        // 李华 follows 张明: following back makes them friends, and the message button shows
        final View letter = other.findViewById(R.id.bt_mine_letter);
        // The message button stays hidden until the follow makes the two users friends.
        assertEquals(View.GONE, letter.getVisibility());
        // The follow goes to the server, so the button change arrives later and the test waits for
        // it.
        other.findViewById(R.id.bt_mine_attention).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return letter.getVisibility() == View.VISIBLE;
            }
        });
        // Once followed, the cancel button shows beside the message button.
        assertEquals(View.VISIBLE, other.findViewById(R.id.bt_mine_cancel).getVisibility());
        letter.performClick();
        Activity chat = next(other);
        assertTrue(chat instanceof ConversationActivity);
        // The typed text must appear in the chat. It must also be the latest message of the
        // private conversation that RongIMClient holds for target 1002.
        ScoreTestSupport.type(chat, R.id.et_message, "张老师好，想请教速算");
        chat.findViewById(R.id.tv_send).performClick();
        shown(chat, "张老师好，想请教速算");
        assertEquals("张老师好，想请教速算", ((TextMessage) RongIMClient.getInstance()
                .conversation(Conversation.ConversationType.PRIVATE, "1002", false).getLatestMessage()).getContent());

        // unfollowed again, as the other tests expect
        other.findViewById(R.id.bt_mine_cancel).performClick();
        // The test waits for the button to hide again, which confirms that the server has undone
        // the follow before the test ends.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return letter.getVisibility() == View.GONE;
            }
        });
    }

    /** The recycler view's item at the adapter position, laid out. */
    private static View item(final RecyclerView list, final int position) {
        // A RecyclerView creates view holders only during layout. So each poll measures and lays
        // it out at 1080 by 1920, until the holder for the position exists, which can be after the
        // adapter's data has arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // The laid-out holder's row view; its child views are looked up by id.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Dispatches only a key-down Enter to the activity, then runs the main looper's queued tasks
     * so that the search's handling finishes before the caller checks a toast or the results.
     */
    private static void enter(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVideoListPlaysAHomeRowAndAUsersWorks() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        // the teachers' row of the home page: 王芳's video second
        item((RecyclerView) host.findViewById(R.id.rcvTeacher), 1).findViewById(R.id.ivImage).performClick();
        // The click on the home row opens the video list player.
        Activity list = next(host);
        assertTrue(list instanceof OtherVideoListActivity);
        // Position 1 of the player's list is the video clicked at position 1 of the home row, with
        // the same author and description.
        View video = item((RecyclerView) list.findViewById(R.id.rv_find), 1);
        assertEquals("王芳", ((TextView) video.findViewById(R.id.tv_find_username)).getText().toString());
        assertEquals("尾数法", ((TextView) video.findViewById(R.id.tv_find_scri)).getText().toString());

        // the author's page, and their works in the list player
        video.findViewById(R.id.civ_find_userhead).performClick();
        Activity other = next(list);
        shown(other, "作品 1");
        GridView works = other.findViewById(R.id.mgv_mine);
        // getView(0, null, works) builds a new row from the adapter, so the first work can be
        // clicked without waiting for the GridView's own layout.
        works.getAdapter().getView(0, null, works).findViewById(R.id.prl).performClick();
        Activity workList = next(other);
        // The works list is opened with the OTHER_PRODUCT type, not the home row's type.
        assertEquals(OtherVideoListActivity.OTHER_PRODUCT, workList.getIntent().getIntExtra("type", 0));
        video = item((RecyclerView) workList.findViewById(R.id.rv_find), 0);
        assertEquals("数量关系速算", ((TextView) video.findViewById(R.id.tv_find_title)).getText().toString());

        // pulled down, the home row's list reloads from the server's playlist and starts at its top
        RecyclerView rows = list.findViewById(R.id.rv_find);
        // Position 0 has no holder, so the player started at the clicked video rather than at its
        // top.
        assertEquals(null, rows.findViewHolderForAdapterPosition(0));
        ((SmartRefreshLayout) list.findViewById(R.id.srl_find_recommend)).autoRefresh();
        assertEquals("张明", ((TextView) item(rows, 0).findViewById(R.id.tv_find_username)).getText().toString());
    }

    @Test
    public void searchKeepsItsHistoryFindsUsersAndVideosAndRefusesAnEmptyWord() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        // Four words are put into the history before the search screen reads it, so the new search
        // has to push one word out.
        ACache.get(host).put("history_search", new ArrayList<>(Arrays.asList("速算", "阅读", "晨读", "真题")));
        host.findViewById(R.id.rlSearch).performClick();
        Activity search = next(host);
        assertTrue(search instanceof ComprehensiveSearchActivity);
        // the server's three themes as hot words
        final RecyclerView hot = search.findViewById(R.id.rv_hot_search);
        // The hot words load asynchronously; the test waits until all three have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getAdapter().getItemCount() == 3;
            }
        });
        // An Enter with an empty box gives only a toast.
        enter(search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // One typed character and Enter search both users and videos.
        ScoreTestSupport.type(search, R.id.edt_search, "周");
        enter(search);
        // a user found is followed from the results, and unfollowed again
        near(search, "@周婷", R.id.tv_is_follow).performClick();
        near(search, "已关注", R.id.tv_is_follow).performClick();
        shown(search, "+ 关注");
        // four words are kept, the oldest dropped
        assertEquals(Arrays.asList("周", "速算", "阅读", "晨读"), ACache.get(search).getAsObject("history_search"));
        ((RadioButton) search.findViewById(R.id.rb_02)).setChecked(true);
        // Checking the second radio button switches the pager; idling lets that switch and its
        // loading run.
        shadowOf(Looper.getMainLooper()).idle();
        // The video results are looked for in the pager's second child.
        RecyclerView videos = (RecyclerView) ((ViewPager) search.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.recyclerView);
        // Two videos match the word.
        assertEquals(2, videos.getAdapter().getItemCount());

        // an emptied box brings the history back; it is cleared there
        ScoreTestSupport.type(search, R.id.edt_search, "");
        // An emptied box brings the history block back once the looper has run the text change.
        shadowOf(Looper.getMainLooper()).idle();
        View history = search.findViewById(R.id.rl_history_search);
        // The newest word comes first in the history list.
        assertEquals("周", ((TextView) item((RecyclerView) search.findViewById(R.id.rv_history_search), 0)
                .findViewById(R.id.tv_history_search)).getText().toString());
        // Deleting hides the history block and removes the cache entry, which then reads null.
        search.findViewById(R.id.ll_delete_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(null, ACache.get(search).getAsObject("history_search"));
    }

    @Test
    public void aThemeFromTheSearchListsItsVideos() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        host.findViewById(R.id.rlSearch).performClick();
        Activity search = next(host);
        // The substring match in find means this text can appear inside other texts. near then
        // takes the theme row around the first visible match in tree order.
        near(search, "阅读", R.id.rl_same_theme).performClick();
        Activity theme = next(search);
        assertTrue(theme instanceof SameSubjectActivity);
        // The theme page shows its video count, and both of its videos by title.
        shown(theme, "-视频数2-");
        assertEquals("阅读", ((TextView) theme.findViewById(R.id.tv_subject_title)).getText().toString());
        shown(theme, "阅读理解三步法");
        shown(theme, "我的背词方法");
    }

    @Test
    public void aVideoFromTheListIsReportedWithACategory() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        item((RecyclerView) host.findViewById(R.id.rcvTeacher), 1).findViewById(R.id.ivImage).performClick();
        Activity list = next(host);
        // The player's report button opens the report screen.
        assertEquals("举报", ((TextView) list.findViewById(R.id.btn_video_inform)).getText().toString());
        list.findViewById(R.id.btn_video_inform).performClick();
        final Activity report = next(list);
        assertTrue(report instanceof VideoReportActivity);
        // Submitting without a category is refused with a toast.
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        report.findViewById(R.id.tv_report_classification).performClick();
        Activity reasons = next(report);
        final ListView categories = reasons.findViewById(R.id.lv_classification);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return categories.getAdapter().getCount() == 4;
            }
        });
        // Picks the fourth of the four categories.
        categories.performItemClick(null, 3, 3);
        // Robolectric does not return the picker's result on its own. So the picker's result code
        // and intent are passed to the report screen by hand.
        shadowOf(report).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        assertEquals("内容不实", ((TextView) report.findViewById(R.id.tv_report_classification)).getText().toString());
        ScoreTestSupport.type(report, R.id.edt_report_why, "和标题不符");
        // Runs the looper so the typed reason is taken in before the submit.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.tv_submit).performClick();
        // The report screen finishes only after the server has accepted the report, so the test
        // waits for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing();
            }
        });
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListsRankingButtonOpensTheUserRanking() {
        Activity host = ScoreTestSupport.videoHost("13800000001", "123456");
        item((RecyclerView) host.findViewById(R.id.rcvTeacher), 1).findViewById(R.id.ivImage).performClick();
        Activity list = next(host);
        // The ranking button sits in each video row of the player; here it is the one at position
        // 1.
        item((RecyclerView) list.findViewById(R.id.rv_find), 1).findViewById(R.id.ib_find_ranking).performClick();
        Activity ranking = next(list);
        assertTrue(ranking instanceof RankingActivity);
        // The ranking's first row is checked for the expected user.
        assertEquals("张明", ((TextView) item((RecyclerView) ranking.findViewById(R.id.rv_ranking), 0)
                .findViewById(R.id.tv_ranking_name)).getText().toString());
    }
}
