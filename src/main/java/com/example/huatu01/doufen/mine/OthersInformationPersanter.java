/*
 * Loads another user's profile data, works and likes through Api, and sends follow or unfollow
 * requests for that user. Each request runs on the io scheduler and delivers its result to the
 * view on the main thread. The works and likes lists are paged by counters that this presenter
 * keeps. A list's counter moves forward only when a non-empty page arrives, and getMine() resets
 * all the counters to 2. The view receives either data, empty(), or showErr().
 */
package com.example.huatu01.doufen.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.FollowBean;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.OthersBean;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Each callback calls getView(), so a view must be attached while requests are in flight.
 */
public class OthersInformationPersanter extends BasePresenter<OthersInformationContract> {
    private Api mApi;
    /**
     * Holds the next works page to ask for. Example: page 1 returns items, the view gets page 1,
     * and the counter becomes 2. If page 2 comes back empty, the counter stays at 2 and the next
     * call asks for page 2 again.
     */
    private int pageWorks = 1;
    private int pageLike = 1;
    /**
     * getDraft() increments this counter and getMine() resets it. No request in this class sends
     * it.
     */
    private int pageDraft = 1;

    public OthersInformationPersanter(Api api) {
        this.mApi = api;
    }

    /**
     * 作品
     * @param user_id
     */
    @SuppressLint("CheckResult")
    public void getWorks(String user_id) {
        // The page number travels to the server as a decimal string, for example 2 becomes "2".
        mApi.getOtherProductions(user_id, String.valueOf(pageWorks))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // When data is null, the view is told the list is empty and the page
                        // counter does not move.
                        if (bean.data == null) {
                            getView().empty();
                            return;
                        }
                        try {
                            // A payload of another type throws ClassCastException here. The catch
                            // only prints it, so the view receives nothing at all.
                            Productions productions = (Productions) bean.data;
                            if (productions.productions != null && productions.productions.size() > 0) {
                                // The view is given the number of the page just loaded, before the
                                // counter advances.
                                getView().showmineworkData(productions, pageWorks);
                                pageWorks += 1;
                            } else {
                                getView().empty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed request leaves pageWorks unchanged, so a retry asks for the
                        // same page.
                        getView().showErr();
                    }
                }));
    }

    /**
     * 喜欢
     * @param user_id
     */
    @SuppressLint("CheckResult")
    public void getLike(String user_id) {
        // Works the same way as getWorks(), but with its own counter, so paging through likes does
        // not move the works page.
        mApi.getOtherLikes(user_id, String.valueOf(pageLike))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data == null) {
                            getView().empty();
                            return;
                        }
                        try {
                            Likes likes = (Likes) bean.data;
                            if (likes.likes != null && likes.likes.size() > 0) {
                                getView().showminelikeData(likes, pageLike);
                                pageLike += 1;
                            } else {
                                getView().empty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }

    /**
     * 草稿箱
     */
    public void getDraft() {
        // Only advances the counter; no network request is made.
        pageDraft += 1;
    }

    /**
     * 主页信息，并重置分页
     * @param user_id
     */
    @SuppressLint("CheckResult")
    public void getMine(String user_id) {
        // The homepage is always requested with page "1", whatever the list counters hold.
        mApi.getOtherHomepage(user_id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data == null) {
                            getView().empty();
                            return;
                        }
                        try {
                            // The counters are reset to 2 only when data is non-null, and before
                            // the cast. If the cast then fails, the counters stay at 2 while the
                            // view shows nothing.
                            pageWorks = 2;
                            pageLike = 2;
                            pageDraft = 2;
                            getView().showMineData((OthersBean) bean.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }

    /**
     * 关注
     * @param user_id
     */
    @SuppressLint("CheckResult")
    public void getAttention(String user_id) {
        mApi.getAttention(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Only the code "0" counts as success. Any other code is ignored, and the
                        // view gets neither a result nor showErr().
                        if (TextUtils.equals("0", bean.code))
                            getView().attentionSucceed((FollowBean) bean.data);
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }

    /**
     * 取消关注
     * @param user_id
     */
    @SuppressLint("CheckResult")
    public void getCancelAttention(String user_id) {
        mApi.getCancelAttention(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Works the same way as getAttention(): any code other than "0" is
                        // silently dropped.
                        if (TextUtils.equals("0", bean.code))
                            getView().attentionCancel();
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }
}
