/*
 * Drives the app's short-video screens end to end under Robolectric. Each test signs in through
 * ScoreTestSupport, opens the video host from the home's drawer entry, then clicks, types and
 * waits on its views. It checks the results against the server, read through the app's own Api and
 * ApiService clients. Waiting goes through ScoreTestSupport.waitFor, and lists are measured and
 * laid out at 1080 by 1920 so that RecyclerViews bind rows that can be inspected. Pop-ups,
 * dialogs, toasts, broadcasts and started activities are read back through Robolectric shadows.
 */
package com.melnono.score;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.RankBean;
import com.example.huatu01.doufen.common.DownManager;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.main.MainVideoActivity;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.new_main.H5Activity;
import com.melnono.score.utils.AppUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video part from the app's start against the stand-in server: signed in through the
 * login, the home's drawer entry opens the video host; its home page, rankings and feed are driven
 * through their screens. The server is shared by the test classes: what a test changes is put back,
 * or belongs to a private video that only its owner sees.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** Runs a call of the app's Api as its screens do and returns the data that reached onNext. */
    private static Object call(Observable<? extends BaseBean<?>> call) {
        // A one-element array lets the anonymous callback hand its result out of the closure,
        // since captured locals must be effectively final.
        final Object[] got = new Object[1];
        // Set by onError so that the wait below also ends when the request fails; in that case
        // call returns null, and a caller that casts the result gets a null.
        final boolean[] failed = new boolean[1];
        ((Observable<BaseBean<?>>) call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only the envelope's data field is kept, so callers cast it to the bean
                        // that the Api method carries, as with RankBean below.
                        got[0] = baseBean.data;
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                }));
        // observeOn(AndroidSchedulers.mainThread()) delivers onNext and onError on the main
        // thread, so the polled flags change only when that thread's queue is run.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null || failed[0];
            }
        });
        return got[0];
    }

    private static ApiService apiService() {
        // Builds an ApiService on the same base path the app uses. Unlike call, its results are
        // read synchronously through toBlocking().first(), outside the app's observer and
        // callbacks.
        return RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class);
    }

    /** Signs in, opens the drawer's short-video entry and returns the video host on its home page. */
    private static Activity videoHome(String phone, String password) {
        // signIn returns the home screen, and open goes from there to the video host.
        return open(ScoreTestSupport.signIn(phone, password));
    }

    /** Opens the home's short-video drawer entry and returns the video host. */
    private static Activity open(Activity home) {
        ScoreTestSupport.freshVideoPages();
        home.findViewById(R.id.iia_video_silde).performClick();
        // next starts the activity that the drawer click asked for and returns it; the assert
        // checks that this entry leads to MainVideoActivity.
        Activity video = ScoreTestSupport.next(home);
        assertTrue(video instanceof MainVideoActivity);
        return video;
    }

    /** Lays the list out on a phone-sized screen until it shows rows, and returns it. */
    private static RecyclerView rows(final RecyclerView list) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A RecyclerView with no size lays out no children, so the list is given an exact
                // 1080 by 1920 size on each poll until at least one row is bound.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    @Test
    public void theHomePageShowsTheServersBannerRankTopsAndRowsAndABannerOpensItsPage() {
        final Activity video = videoHome("13800000001", "123456");
        final RecyclerView teachers = video.findViewById(R.id.rcvTeacher);
        // An adapter on the teachers' list is taken as the sign that the home page's data has come
        // back; the counts below are read only after that.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teachers.getAdapter() != null;
            }
        });
        // rows by group: teachers' 501 and 502, students' 503, 504 and 506, the activity's 505
        assertEquals(2, teachers.getAdapter().getItemCount());
        // The counts follow the grouping of the server's videos given above: two teacher rows,
        // three student rows and one activity row.
        assertEquals(3, ((RecyclerView) video.findViewById(R.id.rcvStudent)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) video.findViewById(R.id.rcvActivity)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, video.findViewById(R.id.leftOne).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rightOne).getVisibility());
        // laid out, the teachers' pull-out header waits past the right edge
        ViewGroup refresh = video.findViewById(R.id.refresh_teacher);
        // The refresh layout is measured at 1080 by 400. After layout its last child is the
        // pull-out header, and a translationX equal to the header's width moves it exactly its own
        // width to the right.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 400);
        View header = refresh.getChildAt(refresh.getChildCount() - 1);
        assertTrue(header.getWidth() > 0);
        // The delta of 0 requires the float translation to match the integer width exactly.
        assertEquals(header.getWidth(), header.getTranslationX(), 0);

        ViewGroup banner = video.findViewById(R.id.cbHead);
        // The banner's first child holds the slide pages and its second holds the indicator, so
        // two dots mean two slides.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        assertEquals(2, ((ViewGroup) banner.getChildAt(1)).getChildCount()); // a dot a slide
        pages.getChildAt(0).performClick(); // the first slide: a page to open
        Activity page = ScoreTestSupport.next(video);
        assertTrue(page instanceof H5Activity);
        // The H5 page receives an absolute url, made of the server's base url and the slide's
        // path.
        assertEquals(ScoreTestSupport.server().url() + "/h5/notice.html", page.getIntent().getStringExtra("url"));
    }

    /** The video home's ranking of teachers, once it shows rows. */
    private static RecyclerView teacherRanking(final Activity video) {
        // Waits for the home to load as the home test does, because the right-hand entry is
        // clicked only after that.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) video.findViewById(R.id.rcvTeacher)).getAdapter() != null;
            }
        });
        // rlRight opens the ranking screen, and its rcvLeft list is returned once rows has laid it
        // out.
        video.findViewById(R.id.rlRight).performClick();
        return rows((RecyclerView) ScoreTestSupport.next(video).findViewById(R.id.rcvLeft));
    }

    @Test
    public void aUserIsFollowedAndUnfollowedFromTheRankings() {
        // teachers: 张明's own place first, his row (two likes, no follow button), then 王芳
        RecyclerView list = teacherRanking(videoHome("13800000001", "123456"));
        // Row 0 is the caller's own place, row 1 is his entry in the ranking with its follow
        // button hidden, and row 2 is the next teacher. The checks depend on this server order.
        assertEquals("排名1", ((TextView) list.getChildAt(0).findViewById(R.id.tvRank)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btnAttention).getVisibility());
        final TextView follow = list.getChildAt(2).findViewById(R.id.btnAttention);
        assertEquals("王芳", ((TextView) list.getChildAt(2).findViewById(R.id.tvOtherName)).getText().toString());
        assertEquals("关注", follow.getText().toString());

        // After the click, the button must read 已关注, and the ranking fetched again (page 1, size
        // 20) must report is_follow 1 at index 2.
        follow.performClick();
        waitForText(list, 2, "已关注");
        RankBean teachers = (RankBean) call(Api.getInstance().getRankData("key_sp_userid", "", 1, 1, 20));
        assertEquals(1, teachers.getRank_list().get(2).getIs_follow());

        // Unfollowing goes through a pop-up: the second click opens it and its tvCancelAttention
        // confirms. Afterwards the server reports is_follow 0 again, as it was before the test.
        list.getChildAt(2).findViewById(R.id.btnAttention).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvCancelAttention).performClick();
        waitForText(list, 2, "关注");
        teachers = (RankBean) call(Api.getInstance().getRankData("key_sp_userid", "", 1, 1, 20));
        assertEquals(0, teachers.getRank_list().get(2).getIs_follow());

        // 吴磊 (after a logout, which clears the prefs) has made no videos yet: unranked, he has no own
        // place, and the ranking starts with 张明
        AppUtils.getDefaultPrefs().edit().clear().commit();
        // A second user signs in on the cleared prefs. With no videos he has no own place, so
        // rlMine in row 0 is hidden and row 0 holds the top-ranked teacher.
        list = teacherRanking(videoHome("13800000006", "666666"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rlMine).getVisibility());
        assertEquals("张明", ((TextView) list.getChildAt(0).findViewById(R.id.tvOtherName)).getText().toString());
    }

    /** Waits until the row's follow button reads the text. */
    private static void waitForText(final RecyclerView list, final int row, final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the list out again, so a row that was rebound after the server's
                // answer shows its new button text.
                rows(list);
                return text.equals(((TextView) list.getChildAt(row).findViewById(R.id.btnAttention)).getText().toString());
            }
        });
    }

    /** Opens the feed tab of the video host and returns its list once the server's videos show. */
    private static RecyclerView feed(Activity video) {
        // Idling the main looper after the tab click lets the tab switch finish before rv_find is
        // looked up.
        video.findViewById(R.id.tv_tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = video.findViewById(R.id.rv_find);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's item count is polled rather than the children, since children
                // appear only after rows lays the list out.
                return list.getAdapter().getItemCount() > 0;
            }
        });
        return rows(list);
    }

    @Test
    public void theFeedShowsTheNewestVideosAndNearbyOnesByTheDevicesLocation() {
        final Activity video = videoHome("13800000001", "123456");
        RecyclerView list = feed(video);
        // The signed-in user sees the six public videos, newest first.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("我的错题整理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_find_title)).getText().toString());

        // the device in Beijing: AMap takes the GPS fix (it has no cell or Wi-Fi data here)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission is granted before the nearby tab is clicked, so the location
        // request can start when the tab opens.
        video.findViewById(R.id.tv_find_nearby).performClick();
        final RecyclerView nearby = video.findViewById(R.id.gv_find_nearby);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A fix is sent on every poll, each with a current time and elapsed-realtime
                // stamp, and the looper is then advanced by 100 ms so that the location callback
                // and the nearby request can run.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(39.905);
                fix.setLongitude(116.405);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                        .simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return nearby.getAdapter().getItemCount() > 0;
            }
        });
        // within 50 km, nearest first: 503, then 501 and 506 at one place, 505
        assertEquals(4, rows(nearby).getAdapter().getItemCount());
        // Index 3 is the last of the four results, so its title checks that the nearest-first
        // order ends with the activity video.
        assertEquals("晨读打卡活动", ((TextView) nearby.getChildAt(3).findViewById(R.id.tv_nearby_title)).getText().toString());
    }

    /** Scrolls the feed to the video at the position and returns its page. */
    private static View page(RecyclerView list, int position) {
        // scrollToPosition brings the wanted item to the top, so after rows lays the list out the
        // first child is that video's page.
        list.scrollToPosition(position);
        return rows(list).getChildAt(0);
    }

    /** Waits until the view under the root reads the text. */
    private static void waitForText(final View root, final int id, final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view is looked up again on each poll, so a view that the adapter rebinds is
                // still read under the same root.
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        });
    }

    /** The content of the pop-up window shown last. */
    private static View popup() {
        // Each new pop-up replaces the one returned before, which is why the reply check below
        // compares against the saved comments view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The caller's feed as the server answers it now. */
    private static RecommendBean.DataBean served(int position) {
        // Reads page 1 of the feed with size 10 and picks one entry, so the assertions check what
        // the server stored rather than what the screen shows.
        return apiService().getRecommendList(1, 10).toBlocking().first().getData().get(position);
    }

    @Test
    public void aVideoIsLikedCommentedAndRepliedToAndItsMakerFollowedFromTheFeed() {
        // 13800000005's own private video 507 (nobody else sees it) heads the feed
        RecyclerView list = feed(videoHome("13800000005", "555555"));
        View row = list.getChildAt(0);
        assertEquals("晨读笔记", ((TextView) row.findViewById(R.id.tv_find_title)).getText().toString());
        // Liking and then unliking the same video returns its like count to 0. The server's
        // is_praise and praise_num are compared as strings.
        row.findViewById(R.id.ib_find_good).performClick();
        waitForText(row, R.id.tv_video_parise, "1");
        assertTrue(row.findViewById(R.id.ib_find_good).isSelected());
        assertEquals("1", served(0).getIs_praise());
        row.findViewById(R.id.ib_find_good).performClick();
        waitForText(row, R.id.tv_video_parise, "0");
        assertEquals("0", served(0).getPraise_num());

        // The comment button opens its pop-up after a request, hence the wait until a pop-up
        // exists.
        row.findViewById(R.id.ib_find_comment).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        View comments = popup();
        assertEquals("0条评论", ((TextView) comments.findViewById(R.id.tv_comment_count)).getText().toString());
        // tv_comment_send opens a further pop-up with the input box, so popup() is read again for
        // each of the next two steps rather than reusing comments.
        comments.findViewById(R.id.tv_comment_send).performClick();
        ((TextView) popup().findViewById(R.id.et_comment_send)).setText("坚持打卡");
        popup().findViewById(R.id.btn_send).performClick();
        // Both the feed row's comment count and the first comment row must update before the
        // server's discuss_num is checked.
        waitForText(row, R.id.tv_video_comment, "1");
        final RecyclerView commentRows = comments.findViewById(R.id.rv_comment_content);
        waitForText(rows(commentRows).getChildAt(0), R.id.tv_comment_content, "坚持打卡");
        assertEquals("1", served(0).getDiscuss_num());

        // a reply to the comment: tap its row, send, then its replies open
        commentRows.getChildAt(0).performClick();
        ((TextView) popup().findViewById(R.id.et_comment_send)).setText("一起加油");
        // Tapping the comment row first makes the next send a reply to that comment, not a new
        // comment on the video.
        popup().findViewById(R.id.btn_send).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The comment row is laid out again on each poll until its reply counter reads one
                // reply.
                return "查看1条回复".equals(((TextView) rows(commentRows).getChildAt(0).findViewById(R.id.tv_reply_counts)).getText().toString());
            }
        });
        commentRows.getChildAt(0).findViewById(R.id.tv_reply_counts).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView replies = popup().findViewById(R.id.rv_comment_content);
                // The replies are shown in a pop-up other than the saved comments pop-up, and its
                // single row must be the reply just sent.
                return popup() != comments && replies != null && replies.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("一起加油", ((TextView) rows((RecyclerView) popup().findViewById(R.id.rv_comment_content))
                .getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());

        // 504's maker, 13800000008, followed from the video
        final View other = page(list, 3);
        // Index 3 is another user's video, so its follow button works here, unlike on the caller's
        // own video.
        assertEquals("三天刷完真题", ((TextView) other.findViewById(R.id.tv_find_title)).getText().toString());
        other.findViewById(R.id.ib_find_add).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return other.findViewById(R.id.ib_find_add).isSelected();
            }
        });
        // Once the server reports is_follow "1", the follow is cancelled through the Api with the
        // maker's id; that answer is not checked.
        RecommendBean.DataBean followed = served(3);
        assertEquals("1", followed.getIs_follow());
        // the server is shared by the test classes: leave its follows as they were
        call(Api.getInstance().getCancelAttention(followed.getVideo_user_id()));
    }

    @Test
    public void aVideoIsSharedItsLinkCopiedAndItIsDownloaded() throws Exception {
        RecyclerView list = feed(videoHome("13800000005", "555555"));
        list.getChildAt(0).findViewById(R.id.ib_find_share).performClick();
        View share = popup();
        // no WeChat app on the device: the share fails; installed, it goes to WeChat
        share.findViewById(R.id.ib_share_wechat).performClick();
        // Without the platform's package installed, the share reports failure. After install
        // registers com.tencent.mm, the same click records a ShareAction for SHARE_MEDIA.WEIXIN
        // whose link is the server url plus /h5/video/507.
        assertTrue(ShadowToast.showedToast(" 分享失败"));
        ScoreTestSupport.install("com.tencent.mm");
        share.findViewById(R.id.ib_share_wechat).performClick();
        ShareAction shared = ShareAction.sharedList().get(ShareAction.sharedList().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        String link = ScoreTestSupport.server().url() + "/h5/video/507";
        assertEquals(link, shared.getWeb().toUrl());
        assertTrue(ShadowToast.showedToast(" 分享成功"));

        // Copying the link puts the same url on the clipboard as the first clip item.
        share.findViewById(R.id.ib_share_copylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The media store is prepared with no rows before the save, so the last entry in ENTERED
        // afterwards is the one from this download.
        ScoreTestSupport.mediaStore(null, new String[0], new long[0]);
        share.findViewById(R.id.ib_share_save).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "视频下载完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The video is fetched straight from the server with its token and compared byte for byte
        // with doufen_507.mp4 in the download folder. The non-empty check keeps two empty files
        // from passing.
        byte[] served = new URL(ScoreTestSupport.server().url() + "/bjcloud/video/507?token=vt507").openStream().readAllBytes();
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(new File(DownManager.getDownPath(), "doufen_507.mp4").toPath()));
        // The last values inserted into the media store must carry the file name as the video's
        // title.
        assertEquals("doufen_507.mp4", ScoreTestSupport.ENTERED.get(ScoreTestSupport.ENTERED.size() - 1)
                .getAsString(MediaStore.Video.Media.TITLE));
    }

    @Test
    public void anOwnVideoIsMadePublicAndPrivateThenDeleted() {
        // 13800000003's own private video 508 (nobody else sees it) heads the feed
        final RecyclerView list = feed(videoHome("13800000003", "654321"));
        assertEquals("口算练习", ((TextView) list.getChildAt(0).findViewById(R.id.tv_find_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.ib_find_share).performClick();
        View share = popup();
        // The label reads 设为公开 while the video is private. Each toggle flips both the label and
        // the server's is_open between "0" and "1", so the second toggle restores the private
        // state.
        assertEquals("设为公开", ((TextView) share.findViewById(R.id.tv_share_inform)).getText().toString());
        share.findViewById(R.id.ib_share_inform_secret).performClick();
        waitForText(share, R.id.tv_share_inform, "设为私密");
        assertEquals("1", served(0).getIs_open());
        share.findViewById(R.id.ib_share_inform_secret).performClick();
        waitForText(share, R.id.tv_share_inform, "设为公开");
        assertEquals("0", served(0).getIs_open());

        // Deleting needs the alert dialog's positive button. The feed's count falling to six marks
        // the removal, since the own private video had been a seventh item.
        share.findViewById(R.id.ib_share_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With 508 gone, the server's first item is the newest public video, the same one that
        // heads the other users' feed.
        assertEquals("我的错题整理", served(0).getTitle());
    }

    @Test
    public void aRefusedTokenShowsItsMessageOnTheVideoHome() {
        Activity home = ScoreTestSupport.signIn("13800000001", "123456");
        // The stored token is replaced after sign-in but before the video host opens. The host's
        // first requests therefore carry a token that the server refuses, and the app shows its
        // re-login message as a toast.
        AppUtils.getDefaultPrefs().edit().putString("key_sp_accessToken", "expired").commit();
        open(home);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("登录已失效，请重新登录");
            }
        });
    }
}
