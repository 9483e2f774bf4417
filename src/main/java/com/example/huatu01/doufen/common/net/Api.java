/*
 * Wraps the ShootService Retrofit interface behind two lazily created singletons: one bound to the
 * https API base and one bound to the "defen" web base. Each instance builds its service proxy
 * once, in its constructor, through RetrofitManage. After that, every public method forwards its
 * arguments to the matching service call and returns the Observable unchanged. Callers choose the
 * backend only through which getInstance overload they use and the string they pass.
 */
package com.example.huatu01.doufen.common.net;

import com.example.huatu01.doufen.attention.AttentionListBean;
import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.ActivityMessageBean;
import com.example.huatu01.doufen.bean.DraftsBean;
import com.example.huatu01.doufen.bean.ExaminationBean;
import com.example.huatu01.doufen.bean.FollowBean;
import com.example.huatu01.doufen.bean.HomePage;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.NullBean;
import com.example.huatu01.doufen.bean.OthersBean;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.bean.RankBean;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.new_main.NewMainBean;
import com.example.huatu01.doufen.report.model.ReportClassificationBean;
import com.example.huatu01.doufen.search.model.SearchIndexBean;
import com.example.huatu01.doufen.search.model.SearchUserBean;
import com.example.huatu01.doufen.search.model.SearchVideoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class Api {

    /**
     * Retrofit proxy created once per Api object and never reassigned; all request methods below
     * delegate to it.
     */
    private ShootService service;

    /**
     * Default backend: sendRequest with the https base URL.
     */
    private Api() {
        service = RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ShootService.class);
    }

    /**
     * The DF base is chosen only when df equals exactly "defen". The literal is on the left, so a
     * null df is fine, and any other value, such as "DEFEN", falls back to the default base.
     */
    private Api(String df) {
        service = ("defen".equals(df) ? RetrofitManage.getInstance().sendRequestDF("http://203.0.113.10:8080/web/")
                : RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/")).create(ShootService.class);
    }

    public static Api instance;
    /**
     * Double-checked creation under the Api.class lock. Repeated calls return the same object, and
     * it is the same object that getInstance(String) hands out for non-"defen" keys.
     */
    public static Api getInstance(){
        if(instance == null){
            synchronized (Api.class){
                if(instance == null){
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public static Api instanceDF;
    /**
     * Only "defen" yields instanceDF; anything else, including null, yields the shared default
     * instance. Both branches lock on Api.class, so creating either singleton blocks creation of
     * the other.
     */
    public static Api getInstance(String df){
        if("defen".equals(df)){
            if(instanceDF == null){
                synchronized (Api.class){
                    if(instanceDF == null){
                        instanceDF = new Api(df);
                    }
                }
            }
            return instanceDF;
        }else{
            if(instance == null){
                synchronized (Api.class){
                    if(instance == null){
                        instance = new Api();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Passes all twelve values through in the same order. Only the two file bodies are
     * RequestBody; the rest, including lng, lat and status, go as strings.
     */
    public Observable<BaseBean<NullBean>> upload(String token, String timestamp, String sign, String video_name, String video_description, String video_address,
                                                 RequestBody video_file, RequestBody video_imagefile, String tags,
                                                 String lng,String lat, String status){
        return service.upload(token,timestamp,sign,video_name,video_description,video_address,video_file,video_imagefile,tags,lng,lat,status);
    }


    public Observable<BaseBean<List<CommentsListBean>>> getCommentsList(int page, int pagesize){
        return service.getCommentsList(page, pagesize);
    }

    public Observable<BaseBean<HomePage>> getHomePage(String userId){
        // Adds a fixed "15" as the last argument. The same literal is appended by getProductions,
        // getLikes, getOtherHomepage, getOtherProductions, getOtherLikes and getDrafts, so
        // changing it here alone makes those calls disagree.
        return service.getHomePage(userId,"15");
    }
    public Observable<BaseBean<FriendListBean>> getFriendList(){
        return service.getFriendList();
    }

    public Observable<BaseBean<Productions>> getProductions(String userId){
        return service.getProductions(userId,"15");
    }

    public Observable<BaseBean<Likes>> getLikes(String userId){
        return service.getLikes(userId,"15");
    }

    public Observable<BaseBean<List<ExaminationBean>>> getExaminationBean(){
        return service.getExaminationBean();
    }

    /**
     * Argument order is otherUserId then userId, and it is forwarded in that order.
     */
    public Observable<BaseBean<OthersBean>> getOtherHomepage(String otherUserId, String userId){
        return service.getOtherHomepage(otherUserId,userId,"15");
    }
    public Observable<BaseBean<FollowBean>> getAttention(String followeduserId){
        return service.getAttention(followeduserId);
    }
    public Observable<BaseBean<List<NullBean>>> getCancelAttention(String followeduserId){
        return service.getCancelAttention(followeduserId);
    }
    /**
     * Order here is userId then otherUserId, the reverse of getOtherHomepage. A caller mixing up
     * the two gets the other user's data silently.
     */
    public Observable<BaseBean<Productions>> getOtherProductions(String userId,String otherUserId){
        return service.getOtherProductions(userId,otherUserId,"15");
    }

    public Observable<BaseBean<Likes>> getOtherLikes(String userId,String otherUserId){
        return service.getOtherLikes(userId,otherUserId,"15");
    }


    public Observable<BaseBean<DraftsBean>> getDrafts(String variate){
        return service.getDrafts(variate,"15");
    }

    public Observable<BaseBean<List<NullBean>>> getDraftDelete(String id){
        return service.getDraftDelete(id);
    }


    public Observable<BaseBean<List<FriendSearchListBean>>> getFriendSearchList(String userToken){
        return service.getFriendSearchList(userToken);
    }

    /**
     * Returns the followed users' productions as RecommendBean.DataBean items; page and pagesize
     * pass through without defaults.
     */
    public Observable<BaseBean<List<RecommendBean.DataBean>>> getUserFollowProds(int page,int pagesize){
        return service.getUserFollowProds(page, pagesize);
    }


    //举报
    /**
     * 举报种类
     *
     * @return
     */
    public Observable<BaseBean<List<ReportClassificationBean>>> getVideoReportCategory() {
        return service.getVideoReportCategory();
    }

    /**
     * 提交举报
     *
     * @param videoId
     * @param categoryId
     * @param presentation
     * @return
     */
    public Observable<BaseBean<List<NullBean>>> getVideoReport(String videoId,String categoryId,String presentation) {
        return service.getVideoReport(videoId, categoryId, presentation);
    }
    /**
     * 考试种类
     *
     * @return
     */
    public Observable<BaseBean<List<ExaminationBean>>> getexamcategory() {
        return service.getexamcategory();
    }

    /**
     * No paging checks are done here, so a zero or negative page or pagesize reaches the server as
     * given. The same holds for the user and video searches below.
     */
    public Observable<BaseBean<SearchIndexBean>> getSearchIndex(int page,int pagesize) {
        return service.getSearchIndex(page,pagesize);
    }
    /**
     * The keyword is forwarded as is; an empty or null keyword is not filtered out.
     */
    public Observable<BaseBean<SearchUserBean>> getSearchUser(String keyword, int page, int pagesize) {
        return service.getSearchUser(keyword, page, pagesize);
    }
    public Observable<BaseBean<SearchVideoBean>> getSearchVideo(String keyword, int page, int pagesize) {
        return service.getSearchVideo(keyword, page, pagesize);
    }

    /**
     * Takes the user token as an explicit argument, unlike getAttentionList, which sends none.
     */
    public Observable<BaseBean<ActivityMessageBean>> getShootActivities (String userToken,int page,int pagesize) {
        return service.getShootActivities(userToken, page, pagesize);
    }
    public Observable<BaseBean<List<AttentionListBean>>> getAttentionList (int page,int pagesize) {
        return service.getAttentionList(page, pagesize);
    }



    public Observable<BaseBean<NewMainBean>> getMainData () {
        return service.getMainData();
    }

    /**
     * requestTime and type are forwarded unchanged; type is a plain int, and its allowed values
     * are set by the server, not checked here.
     */
    public Observable<BaseBean<RankBean>> getRankData(String userToken,String requestTime,int page, int pagesize, int type){
        return service.getRankData(userToken, requestTime, page, pagesize, type);
    }




}
