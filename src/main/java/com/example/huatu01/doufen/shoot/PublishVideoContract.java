/*
 * Callbacks through which the presenter reports to PublishVideoActivity: messages, categories,
 * empty results, failure and the two kinds of upload success.
 */
package com.example.huatu01.doufen.shoot;

import com.example.huatu01.doufen.bean.ExaminationBean;
import com.example.huatu01.doufen.bean.UploadBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface PublishVideoContract extends BaseView {
    void showData(String data);

    void getExaminationBean(List<ExaminationBean> examinationBeans);

    void empty();

    void err();
    void succeedUpload(UploadBean uploadBean);
    void succeed();
}
