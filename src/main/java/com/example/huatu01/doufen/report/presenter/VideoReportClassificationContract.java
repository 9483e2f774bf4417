/*
 * View side of the category screen: the presenter delivers the loaded category list through its
 * single callback.
 */
package com.example.huatu01.doufen.report.presenter;

import com.example.huatu01.doufen.mvp.BaseView;
import com.example.huatu01.doufen.report.model.ReportClassificationBean;

import java.util.List;

/**
 * description：视频举报分类的视图接口
 */

public interface VideoReportClassificationContract extends BaseView {
    void getVideoReportCategory(List<ReportClassificationBean> data);
}
