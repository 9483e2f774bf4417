package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.find.same_subject.SameSubjectActivity;
import com.example.huatu01.doufen.report.activity.VideoReportActivity;
import com.melnono.score.utils.AppUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video part's second half against the stand-in server, signed in through the app's
 * login: reporting a video with a category, the videos of one theme.
 */
@RunWith(RobolectricTestRunner.class)
public class Video2Test {

    /** Signs in through the login screen; the video API takes the login's token. */
    private static void signIn() {
        ScoreTestSupport.signIn("13800000002", "abc12345");
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        return ScoreTestSupport.start(intent.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    private static void waitForToast(final String text) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    @Test
    public void aVideoIsReportedWithACategory() {
        signIn();
        Activity report = open(VideoReportActivity.class, new Intent().putExtra("b_video_id", "502"));
        report.findViewById(R.id.tv_submit).performClick();
        assertTrue(ShadowToast.showedToast("请选择举报原因"));
        shadowOf(Looper.getMainLooper()).idle();

        report.findViewById(R.id.tv_report_classification).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        final Activity categories = ScoreTestSupport.start(pick);
        final ListView list = categories.findViewById(R.id.lv_classification);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(categories.isFinishing());
        shadowOf(report).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("内容与学习无关", ((android.widget.TextView) report.findViewById(R.id.tv_report_classification)).getText().toString());

        ScoreTestSupport.type(report, R.id.edt_report_why, "和考试无关");
        report.findViewById(R.id.tv_submit).performClick();
        waitForToast("举报成功，我们会尽快处理");
        assertTrue(report.isFinishing());
    }

    @Test
    public void sameThemeVideos() {
        signIn();
        final Activity theme = open(SameSubjectActivity.class, new Intent().putExtra("theme", "速算"));
        final android.widget.GridView grid = theme.findViewById(R.id.mgv_subject);
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        assertEquals("速算", ((android.widget.TextView) theme.findViewById(R.id.tv_subject_title)).getText().toString());
        assertEquals("-视频数3-", ((android.widget.TextView) theme.findViewById(R.id.tv_subject_count)).getText().toString());
        // newest first: the signed-in user's own video, then the others of the theme
        assertEquals("我的错题整理", ((RecommendBean.DataBean) grid.getAdapter().getItem(0)).getTitle());
        assertEquals("数量关系速算", ((RecommendBean.DataBean) grid.getAdapter().getItem(2)).getTitle());
    }
}
