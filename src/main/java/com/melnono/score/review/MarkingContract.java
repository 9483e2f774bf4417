/*
 * Declares the contract between the marking list screen and its presenter: loadMarks takes a
 * refresh flag, page and size, and results return through onDataRequestFinished, showMarks and
 * showError.
 */
package com.melnono.score.review;

import com.melnono.score.bean.MarkBean;
import com.melnono.score.mvp.MvpView;
import com.melnono.score.mvp.Presenter;

import java.util.List;

public class MarkingContract {
    interface MarkingPresenter extends Presenter<MarkingView> {
        void loadMarks(boolean isRefresh,int page,int pageSize, MarkingActivity callback);
    }

    interface MarkingView extends MvpView {
        void showError(String message);

        void onDataRequestFinished(boolean refresh);

        void showMarks(boolean refresh, List<MarkBean.DataEntity> list);
    }
}
