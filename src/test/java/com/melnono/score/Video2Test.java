package com.melnono.score;

import static org.junit.Assert.assertEquals;

import com.example.huatu01.doufen.attention.AttentionListBean;
import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.HomePage;
import com.example.huatu01.doufen.bean.OthersBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.main.MesssageCountBean;
import com.example.huatu01.doufen.message.model.FansListBean;
import com.example.huatu01.doufen.message.model.FriendListBean;
import com.example.huatu01.doufen.message.model.FriendSearchListBean;
import com.example.huatu01.doufen.message.model.PraiseListBean;
import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.search.model.SearchIndexBean;
import com.example.huatu01.doufen.search.model.SearchUserBean;
import com.example.huatu01.doufen.search.model.SearchVideoBean;
import com.example.huatu01.doufen.find.same_subject.SameSubjectBean;
import com.melnono.score.utils.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The short-video part's second half against the stand-in server, signed in through the app's
 * login, through the app's network layer (the screens that show them wait for the shoot part, see
 * README): followed users' videos and the followed list, notices with their unread counts,
 * friends, search, the videos of one theme, my page with a draft deleted and another user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class Video2Test {

    /** Signs in through the login screen; the video API takes the login's token. */
    private static void signIn() {
        signIn("13800000002", "abc12345");
    }

    private static void signIn(String phone, String password) {
        ScoreTestSupport.signIn(phone, password);
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
    }

    @Test
    public void sameThemeVideosWithTheThemesHeader() {
        signIn();
        SameSubjectBean theme = apiService().getSameSubject("速算", 1, 10, null).toBlocking().first();
        assertEquals("速算", theme.getData().getTheme().getCategory());
        assertEquals(3, theme.getData().getTheme().getNum());
        // newest first: the signed-in user's own video, then the others of the theme
        assertEquals("我的错题整理", theme.getData().getProductions().get(0).getTitle());
        assertEquals("数量关系速算", theme.getData().getProductions().get(2).getTitle());
        assertEquals(1, apiService().getSameSubject("没有", 1, 10, null).toBlocking().first().getCode());
    }

    private static ApiService apiService() {
        return RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/").create(ApiService.class);
    }

    /** The data of one answer of the app's Api (RxJava 2, wrapped in BaseBean). */
    private static <T> T data(io.reactivex.Observable<BaseBean<T>> call) {
        return call.blockingFirst().data;
    }

    @Test
    public void followedUsersVideosAndTheFollowedList() {
        signIn();
        List<RecommendBean.DataBean> videos = data(Api.getInstance().getUserFollowProds(1, 10));
        assertEquals(1, videos.size());
        assertEquals("501", videos.get(0).getB_video_id());

        data(Api.getInstance().getAttention("1008"));
        videos = data(Api.getInstance().getUserFollowProds(1, 10));
        assertEquals("504", videos.get(0).getB_video_id());
        assertEquals("501", videos.get(1).getB_video_id());

        List<AttentionListBean> followed = data(Api.getInstance().getAttentionList(1, 10));
        assertEquals("赵强", followed.get(0).nickname);
        assertEquals("三天刷完真题", followed.get(0).productions.get(0).getTitle());
        assertEquals("张明", followed.get(1).nickname);
        assertEquals(1, followed.get(1).fansNum);
    }

    @Test
    public void noticesCountUntilClearedAndFriendsFollowEachOther() {
        signIn("13800000001", "123456");
        MesssageCountBean.DataBean counts = apiService().getMessageCounts().toBlocking().first().getData();
        assertEquals(2, counts.getZanCount());
        assertEquals(1, counts.getCommentCount());
        assertEquals(1, counts.getFansCount());

        PraiseListBean praise = apiService().getPraiseList(1, 10).toBlocking().first();
        assertEquals("周婷", praise.getData().get(0).getNickname());
        assertEquals(2, praise.getData().get(0).getPraise_user_num());
        assertEquals("阅读理解三步法", praise.getData().get(0).getVideo_info().getTitle());
        List<CommentsListBean> comments = data(Api.getInstance().getCommentsList(1, 10));
        assertEquals("周婷", comments.get(0).getNickname());
        assertEquals(0, apiService().clearMessage("1").toBlocking().first().getCode());
        counts = apiService().getMessageCounts().toBlocking().first().getData();
        assertEquals(0, counts.getZanCount());
        assertEquals(1, counts.getCommentCount());

        FansListBean fans = apiService().getFansList(1, 10).toBlocking().first();
        assertEquals("李华", fans.getData().get(0).getNickname());
        assertEquals("0", fans.getData().get(0).getFlag());
        assertEquals(0, data(Api.getInstance().getFriendList()).getFriends_list().size());

        data(Api.getInstance().getAttention("1002"));
        assertEquals("1", apiService().getFansList(1, 10).toBlocking().first().getData().get(0).getFlag());
        assertEquals("李华", data(Api.getInstance().getFriendList()).getFriends_list().get(0).getNickname());
        List<FriendSearchListBean> found = data(Api.getInstance().getFriendSearchList("李"));
        assertEquals("1002", found.get(0).getFollower_id());
        assertEquals(0, data(Api.getInstance().getFriendSearchList("王")).size());
    }

    @Test
    public void searchThemesUsersAndVideos() {
        signIn();
        SearchIndexBean index = data(Api.getInstance().getSearchIndex(1, 10));
        assertEquals("阅读", index.getHot_search().get(0).getModule_name());
        assertEquals(2, index.getList().get(0).getTheme_user_num());

        SearchUserBean users = data(Api.getInstance().getSearchUser("孙", 1, 10));
        assertEquals("孙丽", users.getUser_list().get(0).getNickname());
        assertEquals("0", users.getUser_list().get(0).getIs_follow());
        SearchVideoBean videos = data(Api.getInstance().getSearchVideo("速算", 1, 10));
        assertEquals("数量关系速算", videos.getVideo_list().get(0).getTitle());
        assertEquals("请输入搜索内容", Api.getInstance().getSearchVideo("", 1, 10).blockingFirst().msg);
    }

    @Test
    public void myPageWithADraftDeletedAndAnotherUsersPage() {
        signIn();
        HomePage mine = data(Api.getInstance().getHomePage("1"));
        assertEquals("李华", mine.user_info.nickname);
        assertEquals("我的错题整理", mine.productions.get(0).getTitle());
        assertEquals(2, mine.user_info.drafts_num);
        assertEquals("-9", mine.drafts.get(0).getStatus());
        assertEquals("0", Api.getInstance().getDraftDelete("602").blockingFirst().code);
        assertEquals("草稿不存在", Api.getInstance().getDraftDelete("602").blockingFirst().msg);
        mine = data(Api.getInstance().getHomePage("1"));
        assertEquals(1, mine.user_info.drafts_num);
        assertEquals("601", mine.drafts.get(0).b_video_id);

        OthersBean other = data(Api.getInstance().getOtherHomepage("1005", "1"));
        assertEquals("周婷", other.user_info.nickname);
        assertEquals(0, other.user_info.is_follow);
        assertEquals("503", other.productions.get(0).getB_video_id());
        assertEquals("501", other.likes.get(0).getB_video_id());
        assertEquals("1", other.user_info.praise_num);
        data(Api.getInstance().getAttention("1005"));
        other = data(Api.getInstance().getOtherHomepage("1005", "1"));
        assertEquals(1, other.user_info.is_follow);
        assertEquals("1", other.user_info.fans_num);
    }
}
