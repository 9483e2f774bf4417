/*
 * Drawer screen that builds on MainActivity and routes each drawer entry to its own screen.
 * onCreate attaches this activity as the click listener for every id in ENTRIES, and onClick maps
 * each id to a launch call. Ids it does not list go to MainActivity.onClick. The teachers and
 * schedule screens get a classId that currentClassId looks up by matching the stored class number
 * against MainActivity's classList.
 */
package com.melnono.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.huatu01.doufen.main.MainVideoActivity;
import com.melnono.score.courses.MyCoursesActivity;
import com.melnono.score.bean.MainBean;
import com.melnono.score.courses.ScoreScheduleActivity;
import com.melnono.score.courses.ScoreTeachersActivity;
import com.melnono.score.learnpath.LearnPathActivity;
import com.melnono.score.moldtest.MyExaminaActivity;
import com.melnono.score.personal.CodestyleActivity;
import com.melnono.score.personal.LecturesActivity;
import com.melnono.score.personal.MyCoinsActivity;
import com.melnono.score.personal.ScoreReportActivity;
import com.melnono.score.personal.SetupActivity;
import com.melnono.score.personal.SignActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.personal.TestChatActivity;
import com.melnono.score.vipexercise.MyDataActivity;
import com.melnono.score.wechat.WechatActivity;
import com.telvotor.pen.activity.Main2Activity;

import cn.xiaoneng.chat2.ChatSdk;

/**
 * 主页: 学习首页(成绩雷达、班级、讲义、抽屉和批阅/提分/我的三个页签)，
 * 抽屉里另有学习路径、模考、金币、练习报告、VIP 资料、设置、我的课程、班级、在线客服、微聊和智能笔的入口
 */
public class HomeActivity extends MainActivity {
    /**
     * Every id listed here must exist in the layout, because onCreate uses the findViewById result
     * directly. Each one needs a case in onClick, or its tap reaches MainActivity.onClick instead.
     */
    private static final int[] ENTRIES = {R.id.iia_learn_path_silde, R.id.iia_mold_test_silde,
            R.id.iia_coins_silde, R.id.iia_report_silde, R.id.iia_vip_silde, R.id.iia_setup_silde,
            R.id.iia_courses_silde, R.id.iia_teachers_silde, R.id.iia_lectures_silde, R.id.iia_sign_silde,
            R.id.iia_code_silde, R.id.iia_schedule_silde, R.id.iia_chat_silde, R.id.iia_wechat_silde,
            R.id.iia_pen_silde, R.id.iia_video_silde};

    /**
     * Static entry point: callers pass their own activity as the context, and no extras are
     * attached.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * After the parent's setup, each ENTRIES view gets this activity as its listener, so every
     * drawer tap arrives in onClick below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ENTRIES ids are handled here. Any other view, such as one MainActivity
        // registered itself, falls to the default branch and super.onClick.
        switch (v.getId()) {
            case R.id.iia_learn_path_silde:
                LearnPathActivity.start(this);
                break;
            case R.id.iia_mold_test_silde:
                MyExaminaActivity.start(this);
                break;
            case R.id.iia_coins_silde:
                MyCoinsActivity.start(this);
                break;
            case R.id.iia_report_silde:
                ScoreReportActivity.start(this);
                break;
            case R.id.iia_vip_silde:
                MyDataActivity.launch(this);
                break;
            case R.id.iia_setup_silde:
                SetupActivity.start(this);
                break;
            case R.id.iia_courses_silde:
                MyCoursesActivity.start(this);
                break;
            case R.id.iia_teachers_silde:
                // currentClassId returns 0 when no class matches, so the teachers screen can
                // receive 0.
                ScoreTeachersActivity.launch(this, currentClassId());
                break;
            case R.id.iia_lectures_silde:
                LecturesActivity.start(this);
                break;
            case R.id.iia_sign_silde:
                // The sign screen gets the raw stored class number string, empty if none is saved,
                // rather than a resolved classId.
                SignActivity.start(this, AppUtils.getPrefString(null, "key_sp_class_number", ""));
                break;
            case R.id.iia_code_silde:
                startActivity(new Intent(this, CodestyleActivity.class));
                break;
            case R.id.iia_schedule_silde:
                ScoreScheduleActivity.start(this, currentClassId());
                break;
            case R.id.iia_chat_silde:
                // Chat goes through the ChatSdk singleton using two string resources and
                // TestChatActivity as the chat page class, so no local launch method is involved.
                ChatSdk.getInstance().openChat(this, getString(R.string.xn_settingid),
                        getString(R.string.simple_sdk_groupname), null, TestChatActivity.class);
                break;
            case R.id.iia_wechat_silde:
                WechatActivity.start(this);
                break;
            case R.id.iia_pen_silde:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.iia_video_silde:
                startActivity(new Intent(this, MainVideoActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 主页数据里当前班级(classNumber)的 classId，没有时为 0
     */
    private int currentClassId() {
        // Example: stored number "C02" with classList [C01→11, C02→12] returns 12. If two entries
        // share a number, the first match wins.
        String number = AppUtils.getPrefString(null, "key_sp_class_number", "");
        // classList can be null before the main data arrives, and the method then falls through to
        // 0.
        if (classList != null) {
            for (MainBean.ClassListBean bean : classList) {
                if (number.equals(bean.getNumber())) {
                    return bean.getClassId();
                }
            }
        }
        return 0;
    }
}
