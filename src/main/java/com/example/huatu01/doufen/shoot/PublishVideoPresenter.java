/*
 * Sends a recorded video, its cover image and their details to a production upload or draft-upload
 * address, and reports the result to the view. It also loads the exam category list through the
 * injected Api. Each upload method builds an Authorization header holding a Bearer token from
 * CustomApplication. It adds a ts value and a sign made by MD5-hashing the token joined to the
 * current time. The reply is read as JSON text: a code of "0" becomes an UploadBean or a success
 * call on the view, and any other code shows the server's msg as a toast.
 */
package com.example.huatu01.doufen.shoot;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.UploadBean;
import com.example.huatu01.doufen.common.LogTool;
import com.example.huatu01.doufen.common.MD5Utils;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.recyclerview.TimeUtils;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.google.gson.Gson;
import com.melnono.score.CustomApplication;
import com.zhy.http.okhttp.a.g;
import com.zhy.http.okhttp.b.d;
import com.zhy.http.okhttp.b_2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every result goes to the view through getView(). The stored Api is used only by
 * getExaminationBean; the upload methods build their requests directly and never touch it.
 */
public class PublishVideoPresenter extends BasePresenter<PublishVideoContract> {

    private Api mApi;
    public PublishVideoPresenter(Api api) {
        mApi = api;

    }

    /**
     * 上传数据
     */
    public void getComment(String title, String desc, String projectCode, String subjectCode, String moduleCode, String pointCode,File cover, File video, String lng, String lat, String is_open,String draft_id ) {
        // Sends a video with exam-classification fields. A null or empty draft_id picks the first
        // branch, which sends the classification codes under camelCase names. A non-empty draft_id
        // sends the same values as exam_type_code, subject_code, module_code and point_code, and
        // adds draft_id. Example: draft_id "" sends a projectCode field; draft_id "12" sends
        // exam_type_code plus draft_id "12".
        Map<String, String> headers = new HashMap<>();
        // Plain string concatenation, so a null authToken yields the header value "Bearer null"
        // instead of failing here.
        headers.put("Authorization", "Bearer " + CustomApplication.authToken);
        if(TextUtils.isEmpty(draft_id)){
            // Both branches send the same fields except the four classification names and
            // draft_id, so a field added to one list usually needs adding to the other.
            b_2.g()
                    .a("https://video.example/api/v1/production/upload")
                    .a("cover", "messenger_01.jpg", cover)
                    .a("video", "test1.mp4", video)
                    .a("title", title)
                    .a("desc", desc)
                    .a("projectCode", projectCode)
                    .a("subjectCode", subjectCode)
                    .a("moduleCode", moduleCode)
                    .a("pointCode",pointCode)
                    .a("lng", lng)
                    .a("lat", lat)
                    .a("is_open", is_open)
                    .a("ts",TimeUtils.getTime())
                    .a("sign", MD5Utils.md5Password(CustomApplication.authToken+TimeUtils.getTime()))
                    .c(headers)
                    .a().b(new d() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed request is logged and the view gets err(); no toast is shown for
                    // this case.
                    LogTool.d ("e", e.toString());
                    getView ().err ();
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        // The reply is parsed twice: here only to read code and msg, then again by
                        // Gson into the full UploadBean.
                        JSONObject jsonObject=new JSONObject (response);
                        // getString throws JSONException when code is absent; the catch below only
                        // prints it, so the view gets no callback at all. code is compared as
                        // text: "0" succeeds and anything else takes the else branch.
                        if(jsonObject.getString ("code").equals ("0")){
                            Gson gson = new Gson();
                            UploadBean listBean = gson.fromJson ( response, UploadBean.class );
                            getView ().succeedUpload (listBean);
                        }else {
                            // In this branch a non-zero code only shows the toast; err() is not
                            // called, unlike the draft branch below.
                            ToastUtils.shortToast (jsonObject.getString ("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Progress is only written to the log; the view is not updated.
                    LogTool.d (progress+"" );
                }
            });
        }else{
            // Draft branch: same address, but the classification values go under snake_case names
            // and draft_id is added.
            b_2.g()
                    .a("https://video.example/api/v1/production/upload")
                    .a("cover", "messenger_01.jpg", cover)
                    .a("video", "test1.mp4", video)
                    .a("title", title)
                    .a("desc", desc)
                    .a("exam_type_code", projectCode)
                    .a("subject_code", subjectCode)
                    .a("module_code", moduleCode)
                    .a("point_code",pointCode)
                    .a("lng", lng)
                    .a("lat", lat)
                    .a("is_open", is_open)
                    .a("draft_id",draft_id)
                    .a("ts",TimeUtils.getTime())
                    .a("sign", MD5Utils.md5Password(CustomApplication.authToken+TimeUtils.getTime()))
                    .c(headers)
                    .a().b(new d() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // The view is told first, then the exception is logged.
                    getView ().err ();
                    Log.e ("dad",e.toString ());
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject jsonObject=new JSONObject (response);
                        if(jsonObject.getString ("code").equals ("0")){
                            Gson gson = new Gson();
                            UploadBean listBean = gson.fromJson ( response, UploadBean.class );
                            getView ().succeedUpload (listBean);
                        }else {
                            ToastUtils.shortToast (jsonObject.getString ("msg"));
                            // Here a server-side rejection also reaches err() after the toast, so
                            // the view's error handling runs for it too.
                            getView ().err ();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                }

                // Kept as a plain pass-through; progress is neither logged nor shown in this
                // branch.
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                }
            });
        }

    }


    /**
     * 上传话题数据
     */
    public void getCommentActivity(String desc, File cover, File video, String lng, String lat, String activity_id,String draft_id) {
        // Sends a video tied to an activity_id instead of exam classification, with no title or
        // is_open. As in getComment, a non-empty draft_id adds the draft_id field, but here the
        // other field names are the same in both branches.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + CustomApplication.authToken);

        if(TextUtils.isEmpty(draft_id)){
            b_2.g()
                    .a("https://video.example/api/v1/production/upload")
                    .a("cover", "messenger_01.jpg", cover)
                    .a("video", "test1.mp4", video)
                    .a("desc", desc)
                    .a("activity_id",activity_id)
                    .a("lng", lng)
                    .a("lat", lat)
                    .a("ts",TimeUtils.getTime())
                    .a("sign", MD5Utils.md5Password(CustomApplication.authToken+TimeUtils.getTime()))
                    .c(headers)
                    .a().b(new d() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogTool.d ("e", e.toString());
                    getView ().err ();
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject jsonObject=new JSONObject (response);
                        if(jsonObject.getString ("code").equals ("0")){
                            Gson gson = new Gson();
                            UploadBean listBean = gson.fromJson ( response, UploadBean.class );
                            getView ().succeedUpload (listBean);
                        }else {
                            // A rejected reply in this branch only toasts msg; the view is not
                            // told through err().
                            ToastUtils.shortToast (jsonObject.getString ("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    LogTool.d (progress+"" );
                }
            });
        }else {
            b_2.g()
                    .a("https://video.example/api/v1/production/upload")
                    .a("cover", "messenger_01.jpg", cover)
                    .a("video", "test1.mp4", video)
                    .a("activity_id", activity_id)
                    .a("desc", desc)
                    .a("lng", lng)
                    .a("lat", lat)
                    .a("draft_id",draft_id)
                    .a("ts",TimeUtils.getTime())
                    .a("sign", MD5Utils.md5Password(CustomApplication.authToken+TimeUtils.getTime()))
                    .c(headers)
                    .a().b(new d() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Unlike the non-draft branch, the failure is passed to the view without being
                    // logged.
                    getView ().err ();
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject jsonObject=new JSONObject (response);
                        if(jsonObject.getString ("code").equals ("0")){
                            Gson gson = new Gson();
                            UploadBean listBean = gson.fromJson ( response, UploadBean.class );
                            getView ().succeedUpload (listBean);
                        }else {
                            ToastUtils.shortToast (jsonObject.getString ("msg"));
                            // The draft branch also calls err() after the toast, matching
                            // getComment's draft branch.
                            getView ().err ();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);

                }
            });
        }


    }



    /**
     * 获取考试类别
     */
    @SuppressLint("CheckResult")
    public void getExaminationBean() {

        // The request runs on the Rx io scheduler and results are observed on the Android main
        // thread, so the view methods below run on the UI thread.
        mApi.getexamcategory ()
                .subscribeOn ( io.reactivex.schedulers.Schedulers.io () )
                .observeOn ( AndroidSchedulers.mainThread () )
                .subscribeWith ( createObserver (new HttpCallback () {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A null data, a null list and an empty list all end in empty(); a
                        // non-empty list is handed to the view unchanged.
                        if (baseBean.data != null) {
                            try {

                                // data is cast to a raw List. If it holds anything else, the
                                // ClassCastException is caught below and printed, and the view
                                // gets neither empty() nor a list.
                                List list = (List) baseBean.data;
                                if (list == null || list.size () <= 0) {
                                    getView ().empty ();
                                } else {
                                    getView ().getExaminationBean (list);

                                }
                            } catch (Exception e) {
                                e.printStackTrace ();
                            }
                        } else {
                            getView ().empty ();
                        }
                    }

                    @Override
                    public void onError() {
                        // Failures reported through onError show the error state, which the view
                        // keeps separate from the empty state.
                        getView ().showErr ();
                    }
                }) );
    }



    /**
     * Sends only the video, the cover, ts and sign to the draft_upload address, with no
     * descriptive fields.
     */
    public void upLoading(File cover, File video) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + CustomApplication.authToken);

        b_2.g()
                .a("video", "test1.mp4", video)
                .a("cover", "messenger_01.jpg", cover)
                .a("https://video.example/api/v1/production/draft_upload")
                .a("ts",TimeUtils.getTime())
                .a("sign", MD5Utils.md5Password(CustomApplication.authToken+TimeUtils.getTime()))
                .c(headers)
                .a().b(new d() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure is only logged; the view gets neither succeed() nor any error
                        // call.
                        LogTool.d (e.toString ());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogTool.d (response);

                        try {
                            JSONObject jsonObject=new JSONObject (response);
                            // On success the order is: the view is told first, then
                            // CustomApplication.finishAllActivities() runs, then a ComeMineEvent
                            // carrying "8" is posted on the default EventBus.
                            if(jsonObject.getString ("code").equals ("0")){
                                getView ().succeed ();
                                CustomApplication.finishAllActivities ();
                                EventBus.getDefault ().post (new ComeMineEvent ("8"));
                            }else{
                                // A rejected draft only toasts msg; the view is not notified.
                                ToastUtils.shortToast (jsonObject.getString ("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace ();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogTool.d (progress+"" );

                    }
                });
    }
}
