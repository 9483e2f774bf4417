/*
 * Lets the user pick one report category and returns it to the screen that started this one.
 * initView attaches the presenter, installs the adapter and then requests the categories, which
 * arrive through getVideoReportCategory and fill the adapter. Tapping a row marks it, puts its
 * title and reason_id in the result with result code 1, and finishes. The presenter is detached in
 * onDestroy.
 */
package com.example.huatu01.doufen.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.report.adapter.VideoReportClassificationAdapter;
import com.example.huatu01.doufen.report.model.ReportClassificationBean;
import com.example.huatu01.doufen.report.presenter.VideoReportClassificationContract;
import com.example.huatu01.doufen.report.presenter.VideoReportClassificationPresenter;
import com.melnono.score.R;

import java.util.List;

/**
 * description：举报分类
 */
public class VideoReportClassificationActivity extends BaseActivity implements VideoReportClassificationContract {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.lv_classification)
    ListView mLvClassification;
    //mvp
    private VideoReportClassificationPresenter mVideoReportClassificationPresenter;
    private VideoReportClassificationAdapter mVideoReportClassificationAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_report_classification;

    }

    @Override
    protected void setListener() {
        // The listener reads the adapter only when a row is tapped, and rows exist only after
        // initView has set the adapter and its data.
        mLvClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 标记选中项
                mVideoReportClassificationAdapter.setSelectPos(position);
                // The refresh shows the selection mark before the screen closes.
                mVideoReportClassificationAdapter.notifyDataSetChanged();
                //返回举报原因
                Intent data = new Intent();
                data.putExtra("title", mVideoReportClassificationAdapter.getData().get(position).getTitle());
                data.putExtra("reason_id", mVideoReportClassificationAdapter.getData().get(position).getReason_id());
                // Result code 1 is the value VideoReportActivity checks before reading the extras;
                // the position indexes the same list the adapter displays.
                setResult(1, data);
                //  结束当前界面
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
        mVideoReportClassificationPresenter = new VideoReportClassificationPresenter(Api.getInstance());
        mVideoReportClassificationPresenter.attachView(this);
        mVideoReportClassificationAdapter = new VideoReportClassificationAdapter(this);
        // The adapter is set before the request so the reply has somewhere to land.
        mLvClassification.setAdapter(mVideoReportClassificationAdapter);
        mVideoReportClassificationPresenter.getVideoReportCategory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoReportClassificationPresenter.detachView();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void getVideoReportCategory(List<ReportClassificationBean> data) {
        // The presenter calls this on the main thread with the category list from the server.
        mVideoReportClassificationAdapter.setData(data);
    }


}
