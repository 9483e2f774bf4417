/*
 * Declares the app's HTTP API as a Retrofit interface, where each abstract method binds one
 * endpoint path constant, statically imported from Urls, to an RxJava Observable of a BaseBean
 * that wraps the decoded payload. Arguments travel as URL query parameters even on POST calls,
 * because they carry @Query rather than body annotations, and only the upload call adds multipart
 * body parts. Every endpoint uses POST except the examination-classification one, which uses GET.
 * Each call returns a cold Observable, so no request goes out until something subscribes. Paging
 * is passed as page and pagesize, typed int on some methods and String on others.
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

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import static com.example.huatu01.doufen.common.net.Urls.*;

public interface ShootService {
    //获取分类
    @POST(EXAM_CATEGORY)
    Observable<BaseBean<List<ExaminationBean>>> getexamcategory();
    //新版首页
    @POST(NEW_MAIN)
    Observable<BaseBean<NewMainBean>>getMainData();
    //举报视频类型
    @POST(VIDEO_REPORT_CATEGORY)
    Observable<BaseBean<List<ReportClassificationBean>>> getVideoReportCategory();
    //举报视频
    @POST(VIDEO_REPORT)
    Observable<BaseBean<List<NullBean>>> getVideoReport(@Query("b_video_id") String video_id, @Query("reason_id") String reason_id, @Query("content") String content);
    //我关注的人的视频列表
    @POST(USER_FOLLOW_PRODS)
    Observable<BaseBean<List<RecommendBean.DataBean>>> getUserFollowProds(@Query("page") int page, @Query("pagesize") int pagesize);
    //上传
    @Multipart
    @POST(SET_UPLOAD)
    Observable<BaseBean<NullBean>> upload(@Query("title") String title, @Query("desc") String desc, @Query("exam_type_code") String examTypecode,
                                                  @Query("subject_code") String subjectCode, @Query("module_code") String moduleCode, @Query("point_code") String pointCode,
                                                  @Part("video\";filename=\"test1.mp4") RequestBody liveVideo, @Part("cover\";filename=\"messenger_01.jpg") RequestBody liveCover, @Query("lng") String lng, @Query("lat") String lat,
                                                  @Query("is_open") String is_open, @Query("draft_id") String draft_id);
    //考试 等级分类
    @GET(EXAMINATIONCLASSIFICATION)
    Observable<BaseBean<List<ExaminationBean>>>getExaminationBean();
    //标签详情页接口
    @POST(ACTIVITY_MESSAGE)
    Observable<BaseBean<ActivityMessageBean>>getShootActivities(@Query("id")String id,@Query("page")int page,@Query("pagesize")int pagesize);
    //私信用户列表（联系人列表）
    @POST(FRIEND_LIST)
    Observable<BaseBean<FriendListBean>>getFriendList();
    //聊天用户查询
    @POST(FRIEND_SEARCH_LIST)
    Observable<BaseBean<List<FriendSearchListBean>>>getFriendSearchList(@Query("keyword")String keyword);
    //获取消息列表
    @POST(COMMENTS_LIST)
    Observable<BaseBean<List<CommentsListBean>>>getCommentsList(@Query("page") int page,@Query("pagesize") int pagesize);

    // 排行
    @POST(RANK)
    Observable<BaseBean<RankBean>> getRankData(@Query("user_id") String user_id, @Query("activity_id") String activity_id,
                                               @Query("type") int range_type, @Query("page") int page, @Query("pagesize") int pagesize);
    //搜索首页
    @POST(SEARCH_INDEX)
    Observable<BaseBean<SearchIndexBean>>getSearchIndex(@Query("page") int page,@Query("pagesize") int pagesize);
    //搜索视频
    @POST(SEARCH_VIDEO)
    Observable<BaseBean<SearchVideoBean>>getSearchVideo(@Query("keyword") String keyword,@Query("page") int page,@Query("pagesize") int pagesize);
    //搜索用户
    @POST(SEARCH_USER)
    Observable<BaseBean<SearchUserBean>>getSearchUser(@Query("keyword") String keyword,@Query("page") int page,@Query("pagesize") int pagesize);
    //删除草稿
    @POST(DRAFT_DELETE)
    Observable<BaseBean<List<NullBean>>>getDraftDelete(@Query("b_video_id")String b_video_id);
    //草稿列表
    @POST(DRAFTS)
    Observable<BaseBean<DraftsBean>>getDrafts(@Query("page")String page,@Query("pagesize")String pagesize);
    //关注
    @POST(ATTENTION)
    Observable<BaseBean<FollowBean>>getAttention(@Query("followed_user_id")String b_username);
    //取消关注
    @POST(CANCEL_ATTENTION)
    Observable<BaseBean<List<NullBean>>>getCancelAttention(@Query("followed_user_id") String followed_user_id);
    //关注列表
    @POST(ATTENTIOM_LIST)
    Observable<BaseBean<List<AttentionListBean>>>getAttentionList(@Query("page") int page, @Query("pagesize") int pagesize);
    //他人作品
    @POST(OTHER_PRODUCTIONS)
    Observable<BaseBean<Productions>> getOtherProductions(@Query("other_user_id") String other_user_id, @Query("page") String page, @Query("pagesize") String pagesize);
    //他人点赞列表
    @POST(OTHER_LIKES)
    Observable<BaseBean<Likes>> getOtherLikes(@Query("other_user_id") String other_user_id,@Query("page") String page, @Query("pagesize") String pagesize);
     //个人点赞列表
    @POST(SET_LIKES)
    Observable<BaseBean<Likes>>getLikes(@Query("page") String page, @Query("pagesize") String pagesize);
     //个人作品
    @POST(SET_PRODUCTIONS)
    Observable<BaseBean<Productions>>getProductions(@Query("page") String page, @Query("pagesize") String pagesize);
    //首页 我的 接口
    @POST(HOMEPAGE)
    Observable<BaseBean<HomePage>>getHomePage(@Query("page") String page, @Query("pagesize") String pagesize);
    //他人资料
    @POST(OTHER_HOMEPAGE)
    Observable<BaseBean<OthersBean>>getOtherHomepage(@Query("other_user_id") String other_user_id, @Query("page") String page, @Query("pagesize") String pagesize);

}
