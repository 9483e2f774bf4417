package com.example.huatu01.doufen.report.presenter;

import com.example.huatu01.doufen.mvp.BaseView;

/**
 * description：视频举报的视图接口
 */

public interface VideoReportContract extends BaseView {
}
