/*
 * Collects a video report: the video id arrives as the "b_video_id" intent extra, the user picks a
 * category on a second screen opened for a result, types a reason, and submit hands all three to
 * VideoReportPresenter. The presenter is attached in initData and detached in onDestroy. Its reply
 * comes back through showToast, which shows the server message and closes this screen.
 */
package com.example.huatu01.doufen.report.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.report.presenter.VideoReportContract;
import com.example.huatu01.doufen.report.presenter.VideoReportPresenter;
import com.melnono.score.R;

/**
 * description：视频举报
 */
public class VideoReportActivity extends BaseActivity implements VideoReportContract {


    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_report_classification)
    TextView mTvReportClassification;
    @BindView(R.id.edt_report_why)
    EditText mEdtReportWhy;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    // 获取视频id
    private String b_video_id;
    // 获取举报原因
    private int reason_id = -1;
    //mvp
    private VideoReportPresenter mVideoReportPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_report;

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // 获取视频id
        b_video_id = getIntent().getStringExtra("b_video_id");
        // The video id is stored as given, so a missing extra leaves it null, and it is still
        // passed on at submit.
        mVideoReportPresenter = new VideoReportPresenter(Api.getInstance());
        mVideoReportPresenter.attachView(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoReportPresenter.detachView();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        ToastTool.showShort(mActivity, msg);
        // Any server reply delivered here closes the screen once its message is shown.
        finish();
    }

    /**
     * 接收选择的举报原因
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的原因标题和id
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode请求码  resultCode结果码
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // Clearing the hint leaves only the chosen title visible.
            mTvReportClassification.setHint("");
            //获得String数据
            mTvReportClassification.setText(data.getStringExtra("title"));
            // 获取原因id
            reason_id = data.getIntExtra("reason_id", -1);
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_submit, R.id.tv_report_classification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // 返回
                finish();
                break;
            case R.id.tv_submit:
                // 提交
                if (reason_id == -1) {
                    ToastTool.showShort(mActivity, "请选择举报原因");
                } else if (TextUtils.isEmpty(mEdtReportWhy.getText().toString())) {
                    ToastTool.showShort(mActivity, "请填写举报理由");
                } else {
                    // This is reached only when a category is chosen and the reason text is
                    // non-empty; a reason_id of 3 is sent as the string "3".
                    mVideoReportPresenter.getVideoReport(b_video_id, reason_id + "", mEdtReportWhy.getText().toString());
                }

                break;
            case R.id.tv_report_classification:
                // 举报种类
                startActivityForResult(new Intent(this, VideoReportClassificationActivity.class), 1);
                break;
        }
    }


}
