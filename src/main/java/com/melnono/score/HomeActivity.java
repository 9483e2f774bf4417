package com.melnono.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnono.score.learnpath.LearnPathActivity;
import com.melnono.score.moldtest.MyExaminaActivity;
import com.melnono.score.personal.MyCoinsActivity;
import com.melnono.score.personal.ScoreReportActivity;
import com.melnono.score.personal.SetupActivity;
import com.melnono.score.vipexercise.MyDataActivity;
import com.telvotor.pen.activity.Main2Activity;

/**
 * 主页: 学习首页(成绩雷达、班级、讲义、抽屉和批阅/提分/我的三个页签)，
 * 抽屉里另有学习路径、模考、金币、练习报告、VIP 资料、设置和智能笔的入口
 */
public class HomeActivity extends MainActivity {
    private static final int[] ENTRIES = {R.id.iia_learn_path_silde, R.id.iia_mold_test_silde,
            R.id.iia_coins_silde, R.id.iia_report_silde, R.id.iia_vip_silde, R.id.iia_setup_silde,
            R.id.iia_pen_silde};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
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
            case R.id.iia_pen_silde:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
