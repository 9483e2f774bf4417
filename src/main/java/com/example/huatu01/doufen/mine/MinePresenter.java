/*
 * Presenter for the profile screen that loads the homepage data and three paged lists (works,
 * likes, drafts), deletes drafts, and reports each outcome to a MineContract view from getView().
 * The list requests go through Api on the io scheduler and their results are observed on the
 * Android main thread. Each list keeps its own page counter, which advances only when a page comes
 * back non-empty. getMine loads page 1 itself and then resets all three counters to 2, so list
 * calls made after it continue from the second page.
 */
package com.example.huatu01.doufen.mine;

import android.text.TextUtils;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.Drafts;
import com.example.huatu01.doufen.bean.HomePageW;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.common.LogTool;
import com.example.huatu01.doufen.common.MD5Utils;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.recyclerview.TimeUtils;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.google.gson.Gson;
import com.melnono.score.CustomApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineContract> {


    /**
     * Retrofit-style API used by every request except getMine, which builds its own HTTP call.
     */
    private Api mApi;

    public MinePresenter( Api api) {
         this.mApi=api;
    }
//个人作品
    private int pageWorks=1;
    /**
     * Requests the page in pageWorks; for example, after getMine the counter is 2, a non-empty
     * reply shows page 2 and moves it to 3, while an empty reply calls empty() and leaves it at 2
     * so the next call asks for the same page.
     */
    public void getWorks() {
        mApi.getProductions(String.valueOf(pageWorks))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data != null) {
                            try {

                                // If data is not a Productions, the cast throws; the catch only
                                // prints it, so the view gets neither data nor an empty or error
                                // callback.
                                Productions productions = (Productions) bean.data;
                                if (productions.productions != null && productions.productions.size() > 0) {
                                    // The page number is passed before it is incremented, so the
                                    // view receives the number of the page it is showing.
                                    getView().showmineworkData(productions,pageWorks);
                                    pageWorks++;
                                } else {
                                    getView().empty();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getView().empty();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }
//喜欢
    private int pageLike=1;
    /**
     * Same paging rule as getWorks, using pageLike and a Likes payload.
     */
    public void getLike() {
        mApi.getLikes(String.valueOf(pageLike))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data != null) {
                            try {

                                Likes likes = (Likes) bean.data;
                                if (likes.likes != null && likes.likes.size() > 0) {
                                    getView().showminelikeData(likes,pageLike);
                                    pageLike++;

                                } else {
                                    getView().empty();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getView().empty();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }
//草稿
    private int pageDraft=1;
    /**
     * Same paging rule with pageDraft, except that the view is not given the page number.
     */
    public void getDraft() {
        mApi.getDrafts(String.valueOf(pageDraft))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data != null) {
                            try {
                                Drafts drafts = (Drafts) bean.data;

                                if (drafts.drafts != null && drafts.drafts.size() > 0) {
                                    getView().showminedraftData(drafts);
                                    pageDraft++;
                                } else {
                                    getView().empty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getView().empty();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }

//获取个人信息
    public void getMine() {
        // The bearer token from CustomApplication is sent as the Authorization header.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + CustomApplication.authToken);
        // Sends the timestamp, a signature made by passing the auth token plus the time string
        // through MD5Utils.md5Password, page 1 and pagesize 15.
        OkHttpUtils
                .g()
                .a("https://score-api.example/api/v1/user/homepage")
                .a("ts", TimeUtils.getTime())
                .a("sign", MD5Utils.md5Password(CustomApplication.authToken + TimeUtils.getTime()))
                .a("page", "1")
                .a("pagesize", "15")
                .c(headers)
                .a()
                .b(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogTool.d("e", e.toString());
                        getView().showErr();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's code field is compared as the string "0"; any other
                            // value counts as a failure.
                            if (object.getString("code").equals("0")) {
                                // All three counters move to 2 because this response already holds
                                // the first page.
                                pageWorks=2;
                                pageLike=2;
                                pageDraft=2;
                                // fails with JSONException when the response has no "data"
                                object.getString("data");
                                Gson gson = new Gson();
                                // The full response text, not only its data field, is parsed into
                                // HomePageW.
                                com.example.huatu01.doufen.bean.HomePageW homePageW = gson.fromJson(response, HomePageW.class);
                                // pageWorks is 2 at this point, so the view is told this load
                                // stands for the first page.
                                getView().showMineData(homePageW, pageWorks);
                            } else {
                                // On a non-zero code the server's msg is shown as a toast and the
                                // view is not updated.
                                ToastUtils.shortToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing code or msg, ends up here and is only
                            // printed; the view gets no callback.
                            e.printStackTrace();
                        }
                    }
                });
    }
//删除草稿
    public void getDraftDelete(String id) {
        // Deletes the draft with this id; a code of "0" shows the server message and calls
        // deleteScress, and any other code calls empty().
        mApi.getDraftDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createObserver(new HttpCallback() {
                    @Override
                    public void onNext(BaseBean bean) {
                        if (TextUtils.equals("0", bean.code)) {
                            ToastUtils.shortToast(bean.msg);
                            getView().deleteScress();
                        } else {
                            getView().empty();
                        }
                    }

                    @Override
                    public void onError() {
                        getView().showErr();
                    }
                }));
    }
}
