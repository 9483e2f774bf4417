/*
 * Fetches followed users' video items for the attached AttentionContract view. The request runs on
 * the io scheduler and results come back on the main thread, where the view may be touched.
 * Success hands listBaseBean.data to attentionList, and failure calls showErr, which the fragment
 * uses to end refresh or load-more and step the page back.
 */
package com.example.huatu01.doufen.attention;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AttentionPresenter extends BasePresenter<AttentionContract> {
    private Api mApi;

    public AttentionPresenter(Api mApi) {
        this.mApi = mApi;
    }

    /**
     * page starts at 1 and pageSize is the item count per page, which the fragment always passes
     * as 10.
     */
    public void getAttentionList(int page,int pageSize) {
        mApi.getUserFollowProds(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback<BaseBean<List<RecommendBean.DataBean>>>() {

                    @Override
                    public void onNext(BaseBean<List<RecommendBean.DataBean>> listBaseBean) {
                        // getView() is null if detachView ran before the response arrived.
                        if (getView() != null) {
                            getView().attentionList(listBaseBean.data);
                        }
                    }

                    @Override
                    public void onError() {
                        if (getView() != null) {
                            getView().showErr();
                        }
                    }
                }));
    }
}
