package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.RankBean;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.ranking.RankingActivity;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.main.MainVideoActivity;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.new_main.NewMainBean;
import com.example.huatu01.doufen.report.activity.VideoReportActivity;
import com.melnono.score.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video part's network layer against the stand-in server, signed in through the app's
 * login: the home page data, the rankings with a follow, a like signed with token/ts/sign, and a
 * refused token.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** Signs in through the login screen; the video API takes the login's token. */
    private static Activity signIn(String phone, String password) {
        Activity home = ScoreTestSupport.signIn(phone, password);
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        return home;
    }

    /** Runs a call of the app's Api as its screens do and returns the data that reached onNext. */
    private static Object call(Observable<? extends BaseBean<?>> call) {
        final Object[] got = new Object[1];
        final boolean[] failed = new boolean[1];
        ((Observable<BaseBean<?>>) call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        got[0] = baseBean.data;
                    }

                    @Override
                    public void onError() {
                        failed[0] = true;
                    }
                }));
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null || failed[0];
            }
        });
        return got[0];
    }

    private static ApiService apiService() {
        return RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class);
    }

    @Test
    public void homePageDataAndRankingsWithAFollow() {
        signIn("13800000002", "abc12345");
        NewMainBean main = (NewMainBean) call(Api.getInstance().getMainData());
        assertEquals(ScoreTestSupport.server().url() + "/h5/notice.html", main.getSlideshow().get(0).getJump_url());
        assertEquals(3, main.getRecommend().size());
        assertEquals("阅读理解三步法", main.getRecommend().get(0).getList().get(0).getTitle());
        assertEquals(2, main.getRank_list().size());

        // teachers (type 1): the student's own row first (not ranked), then 张明 (two likes), already followed
        RankBean rank = (RankBean) call(Api.getInstance().getRankData("key_sp_userid", "", 1, 1, 20));
        assertEquals("李华", rank.getRank_list().get(0).getNickname());
        assertEquals(-1, rank.getRank_list().get(0).getRank());
        assertEquals("张明", rank.getRank_list().get(1).getNickname());
        assertEquals(1, rank.getRank_list().get(1).getIs_follow());
        assertEquals("王芳", rank.getRank_list().get(2).getNickname());
        assertEquals(0, rank.getRank_list().get(2).getIs_follow());

        call(Api.getInstance().getAttention(rank.getRank_list().get(2).getUser_id()));
        rank = (RankBean) call(Api.getInstance().getRankData("key_sp_userid", "", 1, 1, 20));
        assertEquals(1, rank.getRank_list().get(2).getIs_follow());
    }

    @Test
    public void theDrawerEntryOpensTheVideoHomeWithTheServersRows() {
        Activity home = signIn("13800000001", "123456");
        home.findViewById(R.id.iia_video_silde).performClick();
        Activity video = ScoreTestSupport.next(home);
        assertTrue(video instanceof MainVideoActivity);
        final RecyclerView teachers = video.findViewById(R.id.rcvTeacher);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teachers.getAdapter() != null;
            }
        });
        // the teachers' row: the server's two public videos of group 0
        assertEquals(2, teachers.getAdapter().getItemCount());
    }

    @Test
    public void theUserRankingListsUsersByTheirLikes() {
        signIn("13800000002", "abc12345");
        final RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        final RecyclerView list = ranking.findViewById(R.id.rv_ranking);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() > 0;
            }
        });
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ranking_rank)).getText().toString());
        assertEquals("张明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ranking_name)).getText().toString());
    }

    @Test
    public void aVideoIsReportedForAReasonPickedFromTheList() {
        signIn("13800000002", "abc12345");
        final Activity report = ScoreTestSupport.start(new Intent(RuntimeEnvironment.getApplication(),
                VideoReportActivity.class).putExtra("b_video_id", "503"));
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        report.findViewById(R.id.tv_report_classification).performClick();
        Activity reasons = ScoreTestSupport.next(report);
        final ListView list = reasons.findViewById(R.id.lv_classification);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        list.performItemClick(null, 2, 2);
        shadowOf(report).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        assertEquals("侵犯版权", ((TextView) report.findViewById(R.id.tv_report_classification)).getText().toString());

        ScoreTestSupport.type(report, R.id.edt_report_why, "搬运别人的视频");
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.tv_submit).performClick();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return report.isFinishing();
            }
        });
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeIsSignedAndCounted() {
        signIn("13800000002", "abc12345");
        String ts = MD5Util.getTime();
        String token = CustomApplication.authToken;
        CommonNullBean refused = apiService().praise(token, ts, "0000", "502").toBlocking().first();
        assertEquals("签名错误", refused.getMsg());

        CommonNullBean liked = apiService().praise(token, ts, MD5Util.md5Code(token + ts), "502").toBlocking().first();
        assertEquals(0, liked.getCode());
        RecommendBean feed = apiService().getRecommendList(1, 10).toBlocking().first();
        RecommendBean.DataBean video = feed.getData().get(4);
        assertEquals("502", video.getB_video_id());
        assertEquals("1", video.getIs_praise());
        assertEquals("2", video.getPraise_num());
    }

    @Test
    public void aRefusedTokenShowsItsMessage() {
        signIn("13800000002", "abc12345");
        CustomApplication.authToken = "expired";
        assertEquals(null, call(Api.getInstance().getMainData()));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
    }
}
