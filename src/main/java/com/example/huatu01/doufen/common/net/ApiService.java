/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each returning an RxJava Observable
 * that emits the parsed response bean. Every endpoint is a POST whose arguments go into the URL
 * query string through Query annotations, not into a request body. Paths are relative and resolve
 * against whatever base URL the Retrofit instance was built with. A few calls (comment list,
 * praise, cancel praise, ranking) take token, ts and sign as explicit parameters, while most
 * declare none, so any such values they need must be added elsewhere in the request chain.
 */
package com.example.huatu01.doufen.common.net;

import com.example.huatu01.doufen.bean.AttentionBean;
import com.example.huatu01.doufen.bean.UserInfoBean;
import com.example.huatu01.doufen.find.comment.Comment;
import com.example.huatu01.doufen.find.comment.CommentReply;
import com.example.huatu01.doufen.find.ranking.RankBean;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.find.same_subject.SameSubjectBean;
import com.example.huatu01.doufen.main.MesssageCountBean;
import com.example.huatu01.doufen.message.model.AttentionListBean;
import com.example.huatu01.doufen.message.model.FansListBean;
import com.example.huatu01.doufen.message.model.PraiseListBean;
import com.example.huatu01.doufen.otherlist.MInePariseBean;
import com.example.huatu01.doufen.otherlist.MineProductBean;
import com.example.huatu01.doufen.otherlist.OtherPariseBean;
import com.example.huatu01.doufen.otherlist.OtherProductBean;
import com.example.huatu01.doufen.ryim.IsFansBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit drops a Query parameter whose value is null, so passing null for a String or the boxed
 * Double coordinates in around removes that key rather than sending the text null. The int page
 * and pagesize values are always sent. In getRanking the first String parameter fills the token
 * key and the second fills ts, whatever the Java names suggest. The share and comment calls take
 * several optional-looking Strings, and each null one is simply left out of the URL.
 */
public interface ApiService {
    //get评论列表
    @POST("production/comment_list")
    Observable<Comment> getCommentList(@Query("token") String token, @Query("ts") String ts, @Query("sign") String sign, @Query("b_video_id") String b_video_id, @Query("page") int page, @Query("pagesize") int pagesize);
    //评论的回复方法
    @POST("production/reply_list")
    Observable<CommentReply> getCommentReplayList(@Query("b_video_id") String b_video_id, @Query("comment_id") String comment_id, @Query("page")int page, @Query("pagesize")int pagesize);


    //获取token
    @POST("user/login")
    Observable<tokenbean> getToken(@Query("user_id")String str,@Query("device")String device);

    //获取附近视频
    @POST("production/around")
    Observable<RecommendBean> around(@Query("lng") Double lng, @Query("lat")Double lat, @Query("page")int page, @Query("pagesize")int pagesize);

    //我关注的人的视频列表
    @POST("user/follow_prods")
    Observable<RecommendBean> getUserFollowProds(@Query("page") int page, @Query("pagesize") int pagesize);
    //获取视频信息列表
    @POST("production/index")
    Observable<RecommendBean>getRecommendList(@Query("page") int page,@Query("pagesize") int pagesize);


    //发私信页面
    //获取融云token
    @POST("notice/get_token")
    Observable<tokenbean>getRongYunToken();

    //获取用户信息（私信页面）
    @POST("notice/get_user_info")
    Observable<UserInfoBean>getUserInfo(@Query("user_id") String user_id);



    //分享
    @POST("share")
    Observable<CommonNullBean> share(@Query("type")String type , @Query("channel")String channel , @Query("share_url")String share_url,
                                     @Query("b_video_id")String b_video_id, @Query("theme_code")String theme_code, @Query("other_user_id")String other_user_id);

    //判断是否是该用户的朋友（私信页面）
    @POST("user/is_friend")
    Observable<IsFansBean>isFans(@Query("fans_id") String fans_id);

    //清除新消息提醒
    @POST("notice/notice_clear")
    Observable<CommonNullBean>clearMessage(@Query("requestType") String requestType);

    //获取用户的视频数据
    @POST("user/productions")
    Observable<MineProductBean>getUserProduct(@Query("page")int page,@Query("pagesize")int pagesize);

    //获取用户的点赞数据
    @POST("user/likes")
    Observable<MInePariseBean>getUserParise(@Query("page")int page,@Query("pagesize")int pagesize);

    //获取他人的视频数据
    @POST("user/other_productions")
    Observable<OtherProductBean>getOtherProduct(@Query("other_user_id")String user_id,@Query("page")int page,@Query("pagesize")int pagesize);

    //获取他人的点赞数据
    @POST("user/other_likes")
    Observable<OtherPariseBean>getOtherPraise(@Query("other_user_id")String user_id,@Query("page")int page,@Query("pagesize")int pagesize);

    //发消息页面的关注
    @POST("user/follow")
    Observable<AttentionBean>attention(@Query("followed_user_id")String followed_user_id);

    //私信页面的取消关注
    @POST("user/cancle_follow")
    Observable<CommonNullBean>cancelAttention(@Query("token")String token,
                                              @Query("followed_user_id")String followed_user_id);

    //取消点赞
    @POST("production/cancle_praise")
    Observable<CommonNullBean>cancelPraise(@Query("token")String token,
                                           @Query("ts")String ts,
                                           @Query("sign")String sign,
                                           @Query("b_video_id")String b_video_id);

    //点赞
    @POST("production/praise")
    Observable<CommonNullBean>praise(@Query("token")String token,
                                     @Query("ts")String ts,
                                     @Query("sign")String sign,
                                     @Query("b_video_id")String b_video_id);
    //新消息提醒
    @POST("notice/notice_count")
    Observable<MesssageCountBean>getMessageCounts();

    //获取点赞列表
    @POST("notice/praise_list")
    Observable<PraiseListBean>getPraiseList(@Query("page")int page,@Query("pagesize")int pagesize);

    //获取粉丝列表
    @POST("notice/fans")
    Observable<FansListBean>getFansList(@Query("page")int page,@Query("pagesize")int pagesize);

    //获取关注列表
    @POST("user/follow_list")
    Observable<AttentionListBean>getAttentionList(@Query("page")int page,@Query("pagesize")int pagesize);

    //发表评论
    @POST("production/comment")
    Observable<CommonNullBean>comment(@Query("content")String content,@Query("b_video_id")String b_video_id,
                                      @Query("comment_id")String comment_id,@Query("reply_id")String reply_id,
                                      @Query("discuss_user_id")String discuss_user_id);



    //设置视频为私有
    @POST("production/own")
    Observable<CommonNullBean>setVideoPrivate(@Query("b_video_id")String video_id);

    //设置视频为公开
    @POST("production/open")
    Observable<CommonNullBean>setVideoPublic(@Query("b_video_id")String video_id);

    //加载更多视频
    @POST("playlist")
    Observable<RecommendBean>getMoreVideo(@Query("type")String type,@Query("page")int page,@Query("pagesize")int pagesize);


    //删除视频
    @POST("production/delete")
    Observable<CommonNullBean>deletVideo(@Query("b_video_id")String b_video_id);


    //获取视频信息
    @POST("production/display_info")
    Observable<RecommendBean>getVideoMessage(@Query("video_ids")String video_ids);

    //发消息调用的后台
    @POST("notice/contact")
    Observable<CommonNullBean>getNoticeContact(@Query("contact_user_id")String contact_user_id);

    //获取排名列表
    @POST("user/rank_list")
    Observable<RankBean> getRanking(@Query("token")String ts, @Query("ts")String time, @Query("sign")String sign,
                                    @Query("page")int page,@Query("pagesize")int pagesize);
    //获取同主题
    @POST("production/theme")
    Observable<SameSubjectBean>getSameSubject(@Query("theme")String theme,@Query("page")int page,@Query("pagesize")int pagesize,@Query("is_search")String is_search);



}
