/*
 * Shows a vertical, page-by-page feed of short videos, each page with its own player, and the
 * popups that act on the current video: comments, replies, sharing, a privacy or report toggle,
 * saving to the device and deleting. The starting list comes either from intent extras or, for a
 * push, from one request by video id. After that, getVideoData fetches more pages from the
 * endpoint chosen by the type field. The shared position field marks the current page, and every
 * popup and button reads recommendData at that index. Players are found as child views of the
 * RecyclerView, paused by stopVideo and restarted in the pager callbacks and onResume.
 */
package com.example.huatu01.doufen.otherlist;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;
import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.bean.MoreBean;
import com.example.huatu01.doufen.bean.MyMapLocation;
import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.common.DownManager;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.DownloadProgress;
import com.example.huatu01.doufen.find.MyLoveView;
import com.example.huatu01.doufen.find.SingleMediaScanner;
import com.example.huatu01.doufen.find.comment.Comment;
import com.example.huatu01.doufen.find.comment.CommentOneAdapter;
import com.example.huatu01.doufen.find.comment.CommentReply;
import com.example.huatu01.doufen.find.comment.CommentTwoAdapter;
import com.example.huatu01.doufen.find.recommend.FindRecommendAdapter;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.example.huatu01.doufen.find.same_subject.SameSubjectBean;
import com.example.huatu01.doufen.message.view.VideoLoadingView;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.report.activity.VideoReportActivity;
import com.example.huatu01.doufen.shoot.HarmonyShootInfoActivity;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OtherVideoListActivity extends BaseActivity {
    /**
     * Values for the type field. getVideoData switches on them to pick the list endpoint used for
     * refresh and paging; a type not listed there fetches nothing.
     */
    public static final int NEARBY = 1;
    public static final int ATTENTION = 2;
    public static final int MINE = 3;
    public static final int OTHER_PRODUCT = 4;
    public static final int PARISE = 5;
    public static final int OTHER_PARISE = 6;
    public static final int SAME_PRODUCT = 7;
    public static final int SEARCG = 8;
    public static final int Teacher = 9;
    public static final int Student = 10;
    public static final int ActivityData = 11;
    /**
     * Static flag set in onPause and onDestroy and cleared in onResume, so it can be read without
     * a reference to this activity.
     */
    public static boolean isPause;

    /**
     * Every ApiService instance in this class is created against this base URL.
     */
    private static final String BASE_URL = "https://api.example/api/v1/";

    /**
     * Root layout used as the anchor for every showAtLocation call, so all popups are placed at
     * the bottom centre of the whole screen.
     */
    @BindView(R.id.id_other_video)
    PercentRelativeLayout idOtherVideo;
    @BindView(R.id.srl_find_recommend)
    SmartRefreshLayout srlFindRecommend;
    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    @BindView(R.id.ib_find_back)
    ImageButton ibFindBack;
    @BindView(R.id.ib_inform)
    ImageButton ibInform;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.btn_video_copylink)
    Button btnVideoCopylink;
    @BindView(R.id.btn_video_savelocal)
    Button btnVideoSavelocal;
    @BindView(R.id.btn_video_inform)
    Button btnVideoInform;
    /**
     * Backing list of the feed. The same instance is passed to FindRecommendAdapter and set again
     * after each load, so the adapter and every handler here see the same items.
     */
    private List<RecommendBean.DataBean> recommendData = new ArrayList<>();
    /**
     * Feed page number. Set to 1 on refresh, which makes getVideoData replace the list; any larger
     * value makes it append. pageSize asks for 20 items per request.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Page counters for the comment list and the reply list. They are reset to 1 whenever the
     * matching list is cleared, so the next request starts over.
     */
    private int pageComment = 1;
    private int pageCommentReply = 1;
    /**
     * True when the current video belongs to the viewer (is_follow is "-1"). onViewClicked then
     * toggles privacy instead of opening the report screen.
     */
    private boolean isMe = false;
    private FindRecommendAdapter findRecommendAdapter;
    private PopupWindow commentPop;
    private PopupWindow commentTwoPop;
    private RecyclerView rv_comment_content;
    private RecyclerView rv_commenttwo_content;
    private CommentOneAdapter commentOneAdapter;
    private CommentTwoAdapter commentTwoAdapter;
    /**
     * Both lists are created by initCommet and initReply and passed to their adapters. Clearing
     * them before page 1 is reloaded stops entries from appearing twice.
     */
    private List<Comment.DataBean.CommentListBean> commentData;
    private List<CommentReply.DataBean.ReplyListBean> commentReplyData;
    /**
     * Id of the video the comment and share actions apply to. The share and comment callbacks
     * update it, and the delete and report actions read it.
     */
    private String b_video_id;
    /**
     * Comment-count view of the page whose comment button was tapped. setSend writes the new count
     * into it after a successful post.
     */
    private TextView videoComment;
    private TextView tv_comment_count;
    private TextView tv_commenttwo_count;
    private TextView tv_comment_send;
    private TextView tv_commenttwo_send;
    private TextView tv_comment_content;
    private TextView tv_comment_username;
    private TextView tv_comment_time;
    private CircleImageView civ_comment_head;
    private SmartRefreshLayout srl_comment_one;
    private SmartRefreshLayout srl_comment_two;
    /**
     * Top-level comment whose replies are shown. It is set in moreComment and read by
     * getCommentReply and the reply send button.
     */
    private String comment_id;
    private PopupWindow sharePop;
    private View popShareLayout;
    private ImageButton ib_share_qq;
    private ImageButton ib_share_qqzone;
    private ImageButton ib_share_wechat;
    private ImageButton ib_share_wechatcircle;
    private ImageButton ib_share_hepaicircle;
    private ImageButton ib_share_inform_secret;
    private ImageButton ib_share_copylink;
    private ImageButton ib_share_save;
    private ImageButton ib_share_delete;
    private ImageButton ib_share_close;
    private ImageButton ib_comment_close;
    private ImageButton ib_commenttwo_close;
    private View popCommentLayout;
    private View popCommentTwoLayout;
    private View ll_share_hepaicircle;
    private View ll_share_placeholder;
    private TextView tv_reply_counts;
    private TextView tv_share_delete;
    private TextView tv_share_inform;
    /**
     * Index of the page on screen. It starts from the intent extra and is updated in
     * onPageSelected, and every recommendData.get(position) call depends on it being in range.
     */
    private int position;
    private Intent intent;
    private DownloadManager downloadManager;
    /**
     * Feed source taken from the intent (default 1, NEARBY). initShare also reads it, so it must
     * be set before initPop runs.
     */
    private int type;
    private String path;

    /**
     * Definitions passed to newDownloadTask, in this order, for each download.
     */
    private List<VideoDefinition> definitionList = new ArrayList<>(Arrays.asList(
            VideoDefinition._720P,
            VideoDefinition.SHD,
            VideoDefinition.HD,
            VideoDefinition.SD,
            VideoDefinition._1080P));
    private String video_path;
    private PopupWindow popSendComment;
    private EditText et_comment_send;
    private Button btn_send;
    private View popSendCommentLayout;
    private String h5_url;
    private String title;
    private String desc;
    private String cover;
    /**
     * Records positions that have already requested the next page, so swiping back to the same
     * index does not fetch that page again.
     */
    private HashMap<Integer, Boolean> nextData = new HashMap<>();
    private DownloadProgress downloadProgress;
    /**
     * True only for downloads the user asked for. It turns on the "start" toast, the progress
     * popup and the media scan; the automatic downVideo during setup runs with it false.
     */
    private boolean isLoading = false;
    /**
     * Set when the download was started from the co-shoot button, so onFinish can open
     * HarmonyShootInfoActivity with the finished file.
     */
    private boolean hepaicircle = false;

    //---------------------------------分享------------------------------------//

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE is matched by enum name and only gets its own toast; it is not
            // reported to the server.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(OtherVideoListActivity.this, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // For the platforms listed here the callback does nothing, with no toast and no
                // report. Every other platform shows the success toast.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(OtherVideoListActivity.this, " 分享成功", Toast.LENGTH_SHORT).show();
                    // Maps the platform to the numeric code the server expects. For example
                    // WEIXIN_CIRCLE sends "2" and SINA sends "5". Any other reported platform
                    // sends the empty string.
                    String shareType = "";
                    switch (platform) {
                        case WEIXIN:
                            shareType = "1";
                            break;
                        case WEIXIN_CIRCLE:
                            shareType = "2";
                            break;
                        case QQ:
                            shareType = "3";
                            break;
                        case QZONE:
                            shareType = "4";
                            break;
                        case SINA:
                            shareType = "5";
                            break;
                    }
                    // Uses h5_url and b_video_id as they were when the share popup was last
                    // opened, since the share buttons read these fields.
                    share("index", shareType, h5_url, b_video_id, null, null);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same platform exclusions as onResult. The throwable is only logged, and
            // only when it is not null.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(OtherVideoListActivity.this, " 分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OtherVideoListActivity.this, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Set from the isDot flag in onPageSelected. onPageRelease reads it to skip pausing when the
     * released page is the last item.
     */
    private boolean isDownSwipe;
    /**
     * Child index handed to stopVideo: 0 when paging forward, 1 when paging back.
     */
    private int index;
    private ArrayList<DownloadTask> mMineTasks;
    /**
     * Set through the adapter's stopVideo callback. onPause then pauses the first visible player
     * and clears the flag.
     */
    private boolean stopType = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_video_list;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The download manager and its target folder must be ready before downVideo runs at the
        // end of either setup path.
        downloadProgress = new DownloadProgress(this, getWindow());

        downloadManager = DownloadService.getDownloadManager(this);

        // Downloads go into the folder from DownManager, with the separator added so file names
        // can be joined straight onto it.
        path = DownManager.getDownPath() + File.separator;
        downloadManager.setTargetFolder(path);
        downloadManager.loadDownloadInfo(66462385L, 0);

        intent = getIntent();
        // A push intent carries only a video id. The list is fetched first, and the popups and
        // feed are built in getPushVideo's callback. type is never set on this path, so it keeps
        // its default of 0.
        if ("UMPush".equals(intent.getStringExtra("type"))) {
            b_video_id = intent.getStringExtra("videoId");
            getPushVideo(b_video_id);
        } else {
            // On the normal path the caller passes the loaded list, the page it reached, the feed
            // type and the index that was tapped. recommendData.get(position) assumes that list is
            // non-empty and that the index is inside it.
            recommendData.addAll((List<RecommendBean.DataBean>) intent.getSerializableExtra("list"));
            page = intent.getIntExtra("page", 1);
            type = intent.getIntExtra("type", 1);
            position = intent.getIntExtra("position", 0);
            // Sets the bottom privacy or report button for the first video before any page
            // callback has run. For example, an own video with is_open "1" offers to make it
            // private.
            if ("-1".equals(recommendData.get(position).getIs_follow())) {
                isMe = true;
                if ("1".equals(recommendData.get(position).getIs_open())) {
                    btnVideoInform.setText("设为私密");
                    ibInform.setImageResource(R.mipmap.icon_sockopen);
                } else {
                    btnVideoInform.setText("设为公开");
                    ibInform.setImageResource(R.mipmap.icon_set_open);
                }
            } else {
                ibInform.setImageResource(R.mipmap.icon_inform_min);
                btnVideoInform.setText("举报");
                isMe = false;
            }
            // initPop must run before initRecommend, because the adapter callbacks use the popup
            // views (ib_share_inform_secret, srl_comment_one and others) that initPop inflates.
            initPop();
            initRecommend();
            downVideo();
        }
    }

    /**
     * Fetches a single video by id for the push path. Only a response with code 0 builds the
     * screen. On failure or any other code the list stays empty and the popups and feed are never
     * set up.
     */
    private void getPushVideo(String b_video_id) {
        RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class).getVideoMessage(b_video_id).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onNext(RecommendBean recommendBean) {
                        // Runs the same setup steps as the intent path, in the same order, once
                        // the data exists.
                        if (recommendBean.getCode() == 0) {
                            recommendData.addAll(recommendBean.getData());
                            initPop();
                            initRecommend();
                            downVideo();
                        }
                    }
                });
    }

    /**
     * Builds the feed: an adapter whose callbacks open the share and comment popups, and a
     * vertical ViewPagerLayoutManager whose page callbacks control playback and trigger paging.
     */
    private void initRecommend() {
        final ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvFind.setLayoutManager(mLayoutManager);
        // share(position) copies the chosen video's share data into fields that the share buttons
        // read. It then sets up the privacy or report button and shows the share popup.
        findRecommendAdapter = new FindRecommendAdapter(OtherVideoListActivity.this, new FindRecommendAdapter.CallBack() {
            @Override
            public void share(final int position) {
                // title, desc, cover and h5_url are read later by the share buttons built in
                // initShare, so they must be set before the popup is shown.
                h5_url = recommendData.get(position).getH5_url();
                title = recommendData.get(position).getShare_title();
                desc = recommendData.get(position).getDesc();
                cover = recommendData.get(position).getShare_img();
                b_video_id = recommendData.get(position).getB_video_id();
                // An own video gets a privacy toggle and any other video gets the report screen.
                // The same choice is made again below when the popup is not yet showing, and that
                // second listener replaces this one.
                if ("-1".equals(recommendData.get(position).getIs_follow())) {
                    if ("1".equals(recommendData.get(position).getIs_open())) {
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                        ibInform.setImageResource(R.mipmap.icon_sockopen);
                        tv_share_inform.setText("设为私密");
                    } else {
                        tv_share_inform.setText("设为公开");
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                        ibInform.setImageResource(R.mipmap.icon_set_open);
                    }
                    // Reads is_open at click time, not when the listener was set, so repeated taps
                    // alternate between the private and public requests.
                    ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiService apiService = RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class);
                            // "1" means the video is public, so this branch makes it private. The
                            // local is_open value changes only after the server answers with code
                            // 0.
                            if ("1".equals(recommendData.get(position).getIs_open())) {
                                apiService.setVideoPrivate(recommendData.get(position).getB_video_id())
                                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<CommonNullBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.toString();
                                            }

                                            @Override
                                            public void onNext(CommonNullBean commonNullBean) {
                                                // Keeps the cached item, the popup label and icon,
                                                // and the bottom button in step, so the next tap or
                                                // page change shows the new state.
                                                if (commonNullBean.getCode() == 0) {
                                                    recommendData.get(position).setIs_open("0");
                                                    ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                                    tv_share_inform.setText("设为公开");
                                                    btnVideoInform.setText("设为公开");
                                                    ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                                                    ibInform.setImageResource(R.mipmap.icon_set_open);
                                                }
                                            }
                                        });
                            } else {
                                apiService.setVideoPublic(recommendData.get(position).getB_video_id())
                                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<CommonNullBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.toString();
                                            }

                                            @Override
                                            public void onNext(CommonNullBean commonNullBean) {
                                                if (commonNullBean.getCode() == 0) {
                                                    recommendData.get(position).setIs_open("1");
                                                    ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                                    tv_share_inform.setText("设为私密");
                                                    ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                                                    ibInform.setImageResource(R.mipmap.icon_sockopen);
                                                    btnVideoInform.setText("设为私密");
                                                }
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    // For someone else's video the icon opens VideoReportActivity with the video
                    // id stored above.
                    ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OtherVideoListActivity.this, VideoReportActivity.class);
                            intent.putExtra("b_video_id", b_video_id);
                            startActivity(intent);
                        }
                    });
                }
                if (!TextUtils.isEmpty(recommendData.get(position).getShare_img()) && !recommendData.get(position).getCover().startsWith("http://")) {
                    cover = "http://" + recommendData.get(position).getShare_img();
                }
                // The popup is built once from the layout inflated in initShare and reused after
                // that.
                if (sharePop == null) {
                    sharePop = PopTool.initPopupWindow(OtherVideoListActivity.this, popShareLayout);
                }
                // The button and label setup below runs only when the popup is about to be shown,
                // not when a second tap arrives while it is already open.
                if (!sharePop.isShowing()) {
                    // The delete button and its label are shown only for the viewer's own video
                    // and kept INVISIBLE otherwise, so the popup's layout does not shift.
                    if ("-1".equals(recommendData.get(position).getIs_follow())) {
                        ib_share_delete.setVisibility(View.VISIBLE);
                        tv_share_delete.setVisibility(View.VISIBLE);
                        if ("1".equals(recommendData.get(position).getIs_open())) {

                            ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                            ibInform.setImageResource(R.mipmap.icon_sockopen);
                            tv_share_inform.setText("设为私密");
                        } else {
                            tv_share_inform.setText("设为公开");
                            ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                            ibInform.setImageResource(R.mipmap.icon_set_open);
                        }
                        // Same toggle as above, but it does not update btnVideoInform. The bottom
                        // button is refreshed again by onPageSelected or by its own click handler.
                        ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApiService apiService = RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class);
                                if (recommendData.get(position).getIs_open().equals("1")) {
                                    apiService.setVideoPrivate(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<CommonNullBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.toString();
                                                }

                                                @Override
                                                public void onNext(CommonNullBean commonNullBean) {
                                                    if (commonNullBean.getCode() == 0) {
                                                        recommendData.get(position).setIs_open("0");
                                                        ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                                        tv_share_inform.setText("设为公开");
                                                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                                                        ibInform.setImageResource(R.mipmap.icon_set_open);
                                                    }
                                                }
                                            });
                                } else {
                                    apiService.setVideoPublic(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<CommonNullBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.toString();
                                                }

                                                @Override
                                                public void onNext(CommonNullBean commonNullBean) {
                                                    if (commonNullBean.getCode() == 0) {
                                                        recommendData.get(position).setIs_open("1");
                                                        ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                                                        ibInform.setImageResource(R.mipmap.icon_sockopen);
                                                        tv_share_inform.setText("设为私密");
                                                    }

                                                }
                                            });
                                }
                            }
                        });
                    } else {
                        // For other people's videos the icon and label switch to the report form,
                        // and the click opens the report screen.
                        ib_share_delete.setVisibility(View.INVISIBLE);
                        tv_share_delete.setVisibility(View.INVISIBLE);
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_inform);
                        tv_share_inform.setText("举报");
                        ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OtherVideoListActivity.this, VideoReportActivity.class);
                                intent.putExtra("b_video_id", b_video_id);
                                startActivity(intent);
                            }
                        });
                    }
                    // Bottom and centre-horizontal gravity with zero offsets places the popup
                    // along the bottom edge of the root view.
                    sharePop.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void comment(final int position, TextView videoComment) {
                pageComment = 1;
                // Kept so setSend can update this page's comment count after posting.
                OtherVideoListActivity.this.videoComment = videoComment;
                b_video_id = recommendData.get(position).getB_video_id();
                // Pull-to-refresh clears the list and reloads page 1. finishRefresh(2000) closes
                // the indicator after a fixed 2000 ms delay, whether or not the request has
                // finished.
                srl_comment_one.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        srl_comment_one.finishRefresh(2000);
                        commentData.clear();
                        pageComment = 1;
                        getDataComment();
                    }
                });
                // Load-more moves to the next page only when the list already has entries. With
                // nothing loaded, pulling up just closes the indicator.
                srl_comment_one.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        srl_comment_one.finishLoadMore(2000);
                        if (commentData.size() != 0) {
                            pageComment++;
                            getDataComment();
                        }
                    }
                });
                getDataComment();
            }

            @Override
            public void stopVideo() {
                stopType = true;
            }

        }, recommendData);
        findRecommendAdapter.setOthers(true);
        rvFind.setAdapter(findRecommendAdapter);
        // Opens the feed at the item the caller tapped.
        rvFind.scrollToPosition(position);
        // Starting deep in the list fetches the next page at once. For example, starting at index
        // 7 with page 1 requests page 2.
        if (position >= 7) {
            page++;
            getVideoData();
        }

        // The pager calls onPageRelease for the page leaving the screen and onPageSelected for the
        // page that settles.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Nothing is paused when isDownSwipe is set and the released page is the last
                // item. Otherwise the child view on the side the user left is paused.
                if (isDownSwipe && position == recommendData.size() - 1) {
                } else {
                    index = 0;
                    if (isNext)
                        index = 0;
                    else
                        index = 1;
                    stopVideo(index);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isDot) {
                // Stores the new index first, so the privacy check below and every later action
                // use the selected video.
                OtherVideoListActivity.this.position = position;
                // Repeats the own-video check from initData for each page, updating isMe, the
                // bottom button text and both icons.
                if ("-1".equals(recommendData.get(OtherVideoListActivity.this.position).getIs_follow())) {
                    isMe = true;
                    if ("1".equals(recommendData.get(OtherVideoListActivity.this.position).getIs_open())) {
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                        ibInform.setImageResource(R.mipmap.icon_sockopen);
                        btnVideoInform.setText("设为私密");
                    } else {
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                        ibInform.setImageResource(R.mipmap.icon_set_open);
                        btnVideoInform.setText("设为公开");
                    }
                } else {
                    isMe = false;
                    ibInform.setImageResource(R.mipmap.icon_inform_min);
                    btnVideoInform.setText("举报");
                }
                int i = OtherVideoListActivity.this.position;
                // Requests the next page at indexes 5, 15, 25 and so on: (15 - 5) % 10 is 0. Index
                // 3 gives -2 in Java, so it does not trigger. nextData lets each index trigger
                // only once.
                if ((position - 5) % 10 == 0 && nextData.get(OtherVideoListActivity.this.position) == null) {
                    page++;
                    getVideoData();
                    nextData.put(new Integer(OtherVideoListActivity.this.position), new Boolean(true));
                }
                // Once isDot is true the whole adapter is rebound, and isDownSwipe is set for
                // later onPageRelease calls.
                if (isDot) {
                    isDownSwipe = isDot;
                    findRecommendAdapter.notifyDataSetChanged();
                }
                // Child 0 is the only attached item view after a page settles. Its player restarts
                // from the beginning, and the play button is hidden while the loading animation
                // runs.
                View itemView = rvFind.getChildAt(0);
                BJPlayerView player = itemView.findViewById(R.id.bjpv_find_video);
                ImageButton ib_find_start = itemView.findViewById(R.id.ib_find_start);
                VideoLoadingView videoLoadingView = itemView.findViewById(R.id.vlv_video_loading);
                videoLoadingView.startAnimation();
                player.setCurrentPlayPosition(0);
                player.onResume();
                player.playVideo();
                ib_find_start.setVisibility(View.GONE);
            }

            @Override
            public void onInitComplete() {
                // The first page is playing before any onPageSelected. A player tagged by
                // stopVideo resumes from 0, and an untagged one starts with playVideo.
                View itemView = rvFind.getChildAt(0);
                BJPlayerView player = itemView.findViewById(R.id.bjpv_find_video);
                ImageButton ib_find_start = itemView.findViewById(R.id.ib_find_start);
                VideoLoadingView videoLoadingView = itemView.findViewById(R.id.vlv_video_loading);
                videoLoadingView.startAnimation();
                if (player.getTag() != null) {
                    player.setCurrentPlayPosition(0);
                    player.onResume();
                } else {
                    player.playVideo();
                }
                ib_find_start.setVisibility(View.GONE);
            }
        });

        // With a single video the feed neither scrolls nor refreshes nor pages, so the screen
        // shows only that item.
        if (recommendData != null && recommendData.size() == 1) {
            mLayoutManager.setScrollEnabled(false);
            srlFindRecommend.setEnableRefresh(false);
            srlFindRecommend.setEnableLoadMore(false);
        } else {
            mLayoutManager.setScrollEnabled(true);
            // Pull-to-refresh sets page to 1, so getVideoData stops the current player, clears
            // recommendData and re-sets the adapter.
            srlFindRecommend.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    refreshLayout.finishRefresh(2000);
                    page = 1;
                    getVideoData();
                }
            });
            // Load-more closes its indicator at once and requests the next page, which
            // getVideoData appends.
            srlFindRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.finishLoadMore(0);
                    page++;
                    getVideoData();
                }
            });
        }
    }

    /**
     * Loads one page (10 items) of top-level comments for b_video_id and shows the comment popup
     * if it is hidden. The request is signed with the current time and the MD5 of the auth token
     * followed by that time.
     */
    public void getDataComment() {
        String time = MD5Util.getTime();
        RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class)
                .getCommentList(CustomApplication.authToken, time, MD5Util.md5Code(CustomApplication.authToken + time), b_video_id, pageComment, 10)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Comment>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.toString();
            }

            @Override
            public void onNext(Comment comment) {
                // A non-zero code leaves the list and the popup unchanged.
                if (comment.getCode() == 0) {
                    // Only non-empty pages are appended, so loading past the end adds nothing.
                    if (comment.getData().getComment_list().size() != 0) {
                        commentData.addAll(comment.getData().getComment_list());
                        commentOneAdapter.setData(commentData);
                        commentOneAdapter.notifyDataSetChanged();
                    }
                    // The total count comes from the first page only, so later pages do not
                    // rewrite it.
                    if (pageComment == 1) {
                        tv_comment_count.setText(comment.getData().getComment_sum() + "条评论");
                    }
                    // Built once. Dismissing clears commentData, so opening the popup for another
                    // video does not show the old comments.
                    if (commentPop == null) {
                        commentPop = PopTool.initPopupWindowNo(OtherVideoListActivity.this, popCommentLayout);
                        commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                commentData.clear();
                            }
                        });
                    }
                    if (!commentPop.isShowing()) {
                        commentPop.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    // The send link always posts a top-level comment (setSend type 0) on the
                    // current b_video_id, with no comment, reply or user ids.
                    tv_comment_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSend(0, b_video_id, "", "", "");
                            if (popSendComment == null) {
                                popSendComment = PopTool.initPopupWindow(OtherVideoListActivity.this, popSendCommentLayout);
                            }
                            if (!popSendComment.isShowing()) {
                                popSendComment.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                            showSoft();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posting with zero delay runs the request after the current message, once the send popup
     * shown just before has been attached, so the keyboard can attach to the EditText.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_comment_send.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_comment_send, 0);
            }
        }, 0);
    }

    /**
     * Fetches page `page` of the feed selected by type. Each branch does the same thing with its
     * own response type: on page 1 it pauses child 0 and replaces the list, on later pages it
     * appends. A response code other than 0, or an error, changes nothing.
     */
    private void getVideoData() {
        ApiService apiService = RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class);
        switch (type) {
            case NEARBY:
                // Uses the last location cached under this key. If none is cached, both
                // coordinates are sent as null. altitude receives the latitude.
                MyMapLocation myMapLocation = (MyMapLocation) ACache.get(this).getAsObject("map_location_latlng");
                Double longitude = null;
                Double altitude = null;

                if (myMapLocation != null) {
                    longitude = new Double(myMapLocation.getLongitude());
                    altitude = new Double(myMapLocation.getLatitude());
                }
                apiService.around(longitude, altitude, page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RecommendBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(RecommendBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    // The current player is paused before the list is cleared, so
                                    // it does not keep playing a video that is no longer at its
                                    // index.
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData());
                                    findRecommendAdapter.setData(recommendData);
                                    // On page 1 the adapter is set again, which makes the
                                    // RecyclerView drop its current item views and rebind from the
                                    // first item.
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case ATTENTION:
                // Same handling as NEARBY, fetched from the followed-users endpoint with no extra
                // arguments.
                apiService.getUserFollowProds(page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RecommendBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(RecommendBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;

            case MINE:
                // The item list sits one level deeper in this response, in
                // getData().getProductions().
                apiService.getUserProduct(page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MineProductBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(MineProductBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData().getProductions());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;

            case PARISE:
                apiService.getUserParise(page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MInePariseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(MInePariseBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData().getLikes());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case OTHER_PRODUCT:
                // The profile owner's id is read from the intent on every call.
                apiService.getOtherProduct(intent.getStringExtra("other_user_id"),page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OtherProductBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(OtherProductBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData().getProductions());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case OTHER_PARISE:
                apiService.getOtherPraise(intent.getStringExtra("other_user_id"),page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OtherPariseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(OtherPariseBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData().getLikes());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case SAME_PRODUCT:
                // The theme comes from the intent. The fourth argument is always null here.
                apiService.getSameSubject(intent.getStringExtra("theme"), page, pageSize, null).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SameSubjectBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                            }

                            @Override
                            public void onNext(SameSubjectBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData().getProductions());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case Teacher:
                // The raw cast gets around generic checks so a MoreBean subscriber can be
                // attached. The string argument is "1", "2" or "3" depending on the type. Errors
                // in these three branches are dropped without action.
                apiService.getMoreVideo("1", page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Subscriber<? super RecommendBean>) (Subscriber) new Subscriber<MoreBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MoreBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case Student:
                apiService.getMoreVideo("2", page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Subscriber<? super RecommendBean>) (Subscriber) new Subscriber<MoreBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MoreBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
            case ActivityData:
                apiService.getMoreVideo("3", page, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Subscriber<? super RecommendBean>) (Subscriber) new Subscriber<MoreBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MoreBean recommendBean) {
                                if (recommendBean.getCode() == 0) {
                                    if (page == 1) {
                                        stopVideo(0);
                                        recommendData.clear();
                                    }
                                    recommendData.addAll(recommendBean.getData());
                                    findRecommendAdapter.setData(recommendData);
                                    if (page == 1) {
                                        findRecommendAdapter.notifyDataSetChanged();
                                        rvFind.setAdapter(findRecommendAdapter);
                                    } else {
                                        findRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Inflates and wires the four popup layouts. It must run once before any adapter callback or
     * button that uses their views.
     */
    public void initPop() {
        initCommet();
        initReply();
        initShare();
        initSendComment();
    }


    /**
     * 发表评论
     */
    private void initSendComment() {
        // The send popup holds one EditText and a send button. Its click listener is rebound by
        // setSend each time a target is chosen.
        popSendCommentLayout = getLayoutInflater().inflate(R.layout.pop_comment_send, null);
        et_comment_send = popSendCommentLayout.findViewById(R.id.et_comment_send);
        btn_send = popSendCommentLayout.findViewById(R.id.btn_send);
        // Makes the field focusable in touch mode and requests focus, so showSoft can open the
        // keyboard on it.
        et_comment_send.setFocusable(true);
        et_comment_send.setFocusableInTouchMode(true);
        et_comment_send.requestFocus();
    }

    /**
     * 分享
     */
    private void initShare() {
        // Each platform button builds a new share action from the current title, desc, h5_url and
        // cover fields, with umShareListener receiving the result.
        popShareLayout = getLayoutInflater().inflate(R.layout.pop_share, null);
        ib_share_qq = popShareLayout.findViewById(R.id.ib_share_qq);
        ib_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(OtherVideoListActivity.this).initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.QQ, title, desc, h5_url, cover).share();
            }
        });
        ib_share_qqzone = popShareLayout.findViewById(R.id.ib_share_qqzone);
        ib_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(OtherVideoListActivity.this).initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.QZONE, title, desc, h5_url, cover).share();
            }
        });

        ib_share_wechat = popShareLayout.findViewById(R.id.ib_share_wechat);
        ib_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(OtherVideoListActivity.this).initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.WEIXIN, title, desc, h5_url, cover).share();

            }
        });

        ib_share_wechatcircle = popShareLayout.findViewById(R.id.ib_share_wechatcircle);
        ib_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(OtherVideoListActivity.this).initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, h5_url, cover).share();
            }
        });
        ib_share_hepaicircle = popShareLayout.findViewById(R.id.ib_share_hepaicircle);
        ll_share_hepaicircle = popShareLayout.findViewById(R.id.ll_share_hepaicircle);
        ll_share_placeholder = popShareLayout.findViewById(R.id.ll_share_placeholder);
        // The co-shoot row is shown only for the MINE feed. type must already be set, and on the
        // push path it is 0, so the row stays hidden.
        if (type == MINE) {
            ll_share_hepaicircle.setVisibility(View.VISIBLE);
            ll_share_placeholder.setVisibility(View.VISIBLE);
        }
        ib_share_hepaicircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished download of this video goes straight to HarmonyShootInfoActivity.
                // Otherwise a download starts, and onFinish may open that screen once it is done.
                DownloadTask doneTask = isDwonloadDone(Long.valueOf(recommendData.get(position).getB_video_id()));
                if (doneTask != null) {
                    video_path = doneTask.getDownloadInfo().targetFolder + "/" + doneTask.getDownloadInfo().targetName;
                    Intent intent = new Intent(getApplicationContext(), HarmonyShootInfoActivity.class);
                    intent.putExtra("video_path", video_path);
                    startActivity(intent);
                } else {
                    hepaicircle = true;
                    isLoading = true;
                    downVideo();
                }
            }
        });
        ib_share_inform_secret = popShareLayout.findViewById(R.id.ib_share_inform_secret);
        tv_share_inform = popShareLayout.findViewById(R.id.tv_share_inform);
        ib_share_copylink = popShareLayout.findViewById(R.id.ib_share_copylink);
        ib_share_copylink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) OtherVideoListActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current video's H5 link to the clipboard.
                cm.setPrimaryClip(ClipData.newPlainText("Label", recommendData.get(position).getH5_url()));
                ToastTool.showShort(OtherVideoListActivity.this, "已经复制到剪切板");
            }
        });
        ib_share_save = popShareLayout.findViewById(R.id.ib_share_save);
        ib_share_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the download as user-requested so the toasts, progress popup and media
                // scan run.
                isLoading = true;
                downVideo();
            }
        });
        tv_share_delete = popShareLayout.findViewById(R.id.tv_share_delete);
        ib_share_delete = popShareLayout.findViewById(R.id.ib_share_delete);
        ib_share_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. The request uses b_video_id, which the
                // share callback set when this popup was opened.
                new AlertDialog.Builder(OtherVideoListActivity.this)
                        .setTitle("您确定要删除视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class).deletVideo(b_video_id)
                                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<CommonNullBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(CommonNullBean commonNullBean) {
                                                if (commonNullBean.getCode() == 0) {
                                                    ToastTool.showShort(OtherVideoListActivity.this, "删除成功");
                                                    // If this was the only video the screen closes.
                                                    // Otherwise the item is removed and the feed scrolls
                                                    // to a neighbour: at index 0 it scrolls to 1, at
                                                    // index 3 to 2.
                                                    if (recommendData.size() == 1) {
                                                        finish();
                                                    } else {
                                                        recommendData.remove(position);
                                                        findRecommendAdapter.setData(recommendData);
                                                        findRecommendAdapter.notifyDataSetChanged();
                                                        if (position == 0) {
                                                            rvFind.scrollToPosition(position + 1);
                                                        } else {
                                                            rvFind.scrollToPosition(position - 1);
                                                        }
                                                    }
                                                    // Runs only after a successful delete, and only
                                                    // while the activity is still open.
                                                    sharePop.dismiss();
                                                }
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", null)
                        .show();
            }
        });
        ib_share_close = popShareLayout.findViewById(R.id.ib_share_close);
        ib_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePop.dismiss();
            }
        });
    }


    /**
     * Builds the reply popup. Its refresh and load-more listeners here only close the indicators;
     * moreComment replaces them with ones that reload replies. The adapter's reply action opens
     * the send popup with type 1.
     */
    private void initReply() {
        commentReplyData = new ArrayList<>();
        popCommentTwoLayout = getLayoutInflater().inflate(R.layout.pop_comment_two, null);
        tv_commenttwo_count = popCommentTwoLayout.findViewById(R.id.tv_comment_count);
        tv_comment_content = popCommentTwoLayout.findViewById(R.id.tv_comment_content);
        tv_comment_username = popCommentTwoLayout.findViewById(R.id.tv_comment_username);
        tv_comment_time = popCommentTwoLayout.findViewById(R.id.tv_comment_time);
        tv_commenttwo_count = popCommentTwoLayout.findViewById(R.id.tv_reply_counts);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        civ_comment_head = popCommentTwoLayout.findViewById(R.id.civ_comment_head);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        srl_comment_two = popCommentTwoLayout.findViewById(R.id.srl_comment_two);
        srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srl_comment_two.finishRefresh(2000);
            }
        });
        srl_comment_two.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                srl_comment_two.finishLoadMore(2000);
            }
        });
        ib_commenttwo_close = popCommentTwoLayout.findViewById(R.id.ib_comment_close);
        ib_commenttwo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentTwoPop != null) {
                    commentTwoPop.dismiss();
                }
            }
        });
        rv_commenttwo_content = popCommentTwoLayout.findViewById(R.id.rv_comment_content);
        // A reply to a reply passes both comment_id and reply_id, and setSend type 1 refreshes the
        // reply list after posting.
        commentTwoAdapter = new CommentTwoAdapter(this, commentReplyData, new CommentTwoAdapter.CallBack() {
            @Override
            public void commentReply(String comment_id, String reply_id, String discuss_user_id) {
                setSend(1, b_video_id, comment_id, reply_id, discuss_user_id);
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(OtherVideoListActivity.this, popSendCommentLayout);
                }
                if (!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
            }
        });
        rv_commenttwo_content.setAdapter(commentTwoAdapter);
        rv_commenttwo_content.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Builds the comment popup and its adapter. The adapter callbacks open either the reply popup
     * for a comment or the send popup aimed at a comment.
     */
    private void initCommet() {
        commentData = new ArrayList<>();
        popCommentLayout = getLayoutInflater().inflate(R.layout.pop_comment, null);
        tv_comment_count = popCommentLayout.findViewById(R.id.tv_comment_count);
        tv_comment_send = popCommentLayout.findViewById(R.id.tv_comment_send);
        ib_comment_close = popCommentLayout.findViewById(R.id.ib_comment_close);
        srl_comment_one = popCommentLayout.findViewById(R.id.srl_comment_one);
        ib_comment_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPop != null) {
                    commentPop.dismiss();
                }
            }
        });
        rv_comment_content = popCommentLayout.findViewById(R.id.rv_comment_content);
        commentOneAdapter = new CommentOneAdapter(this, commentData, new CommentOneAdapter.CallBack() {

            @Override
            public void moreComment(int position) {
                pageCommentReply = 1;
                comment_id = commentData.get(position).getComment_id();
                commentTwoAdapter.setCommentId(comment_id);
                srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshLayout.finishRefresh(2000);
                        commentReplyData.clear();
                        pageCommentReply = 1;
                        getCommentReply();
                    }
                });
                // Like the comment list, a further page is requested only when some replies are
                // already loaded.
                srl_comment_two.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        refreshLayout.finishLoadMore(2000);
                        if (commentReplyData.size() != 0) {
                            pageCommentReply++;
                            getCommentReply();
                        }
                    }
                });
                getCommentReply();
            }

            @Override
            public void commentReply(String comment_id, String discuss_user_id) {
                setSend(0, b_video_id, comment_id, "", discuss_user_id);
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(OtherVideoListActivity.this, popSendCommentLayout);
                }
                if (!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
            }
        });
        rv_comment_content.setLayoutManager(new LinearLayoutManager(this));
        rv_comment_content.setAdapter(commentOneAdapter);

    }

    /**
     * Loads one page (20 items) of replies to comment_id. It fills the header with the parent
     * comment, binds the reply send button and shows the reply popup if it is hidden.
     */
    private void getCommentReply() {
        RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class).getCommentReplayList(b_video_id, comment_id, pageCommentReply, 20)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentReply>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.toString();
            }

            @Override
            public void onNext(final CommentReply commentReply) {
                if (commentReply.getCode() == 0) {
                    final CommentReply.DataBean data = commentReply.getData();
                    // The header is refilled from every page's response, so it always shows the
                    // parent of the current comment_id.
                    tv_comment_username.setText(data.getComment().getNickname());
                    tv_comment_content.setText(data.getComment().getContent());
                    Glide.with(OtherVideoListActivity.this)
                            .load(data.getComment().getAvatar())
                            .placeholder(R.mipmap.icon_default_head)
                            .into(civ_comment_head);
                    tv_commenttwo_count.setText("查看全部回复（" + data.getComment().getReply_num() + "）");
                    tv_comment_time.setText(data.getComment().getCreated_at());

                    // Replies typed in this popup target the parent comment with an empty
                    // reply_id, and type 1 reloads this list after posting.
                    tv_commenttwo_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSend(1, b_video_id, comment_id, "", data.getComment().getDiscuss_user_id());
                            if (popSendComment == null) {
                                popSendComment = PopTool.initPopupWindow(OtherVideoListActivity.this, popSendCommentLayout);
                                popSendComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }
                            if (!popSendComment.isShowing()) {
                                popSendComment.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    });
                    if (commentReply.getData().getReply_list().size() != 0) {
                        commentReplyData.addAll(commentReply.getData().getReply_list());
                        commentTwoAdapter.setData(commentReplyData);
                        commentTwoAdapter.notifyDataSetChanged();
                    }
                    // Built once. Closing it clears the replies and reloads page 1 of the
                    // comments, which also shows the comment popup again if it was closed.
                    if (commentTwoPop == null) {
                        commentTwoPop = PopTool.initPopupWindowNo(OtherVideoListActivity.this, popCommentTwoLayout);
                        commentTwoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                commentReplyData.clear();
                                pageComment = 1;
                                commentData.clear();
                                getDataComment();
                            }
                        });
                    }
                    if (!commentTwoPop.isShowing()) {
                        commentTwoPop.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Dismisses every popup that may be showing, so none stays attached to the activity's window,
     * then pauses the first visible player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isPause = true;
        if (commentPop != null && commentPop.isShowing()) {
            commentPop.dismiss();
        }
        if (commentTwoPop != null && commentTwoPop.isShowing()) {
            commentTwoPop.dismiss();
        }
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
        if (popSendComment != null) {
            popSendComment.dismiss();
        }
        stopVideo(0);
    }

    /**
     * Popups are closed on every pause. The player is paused here only when the adapter asked for
     * it through the stopVideo callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (stopType) {
            stopVideo(0);
            stopType = false;
        }
        if (commentPop != null && commentPop.isShowing()) {
            commentPop.dismiss();
        }
        if (commentTwoPop != null && commentTwoPop.isShowing()) {
            commentTwoPop.dismiss();
        }
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
        if (popSendComment != null) {
            popSendComment.dismiss();
        }
    }

    /**
     * index is a child position among the attached views, not an adapter position. Missing
     * children are ignored. The cover image is shown over the paused player, and the tag tells
     * later code that this player was paused here.
     */
    private void stopVideo(int index) {
        View itemView = rvFind.getChildAt(index);
        if (itemView != null) {
            BJPlayerView player = itemView.findViewById(R.id.bjpv_find_video);
            ImageView iv_video_default = itemView.findViewById(R.id.iv_video_default);
            ImageButton ib_find_start = itemView.findViewById(R.id.ib_find_start);
            MyLoveView love_view = itemView.findViewById(R.id.love_view);
            iv_video_default.setVisibility(View.VISIBLE);
            love_view.setVisibility(View.GONE);
            player.onPause();
            player.setTag(1);//1是暂停
            ib_find_start.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the first visible player from position 0 when it was paused by stopVideo or has no
     * tag yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        View itemView = rvFind.getChildAt(0);
        if (itemView != null) {
            BJPlayerView player = itemView.findViewById(R.id.bjpv_find_video);
            VideoLoadingView videoLoadingView = itemView.findViewById(R.id.vlv_video_loading);
            videoLoadingView.startAnimation();
            if (player != null && (player.getTag() != null && (int) player.getTag() == 1 || player.getTag() == null)) {
                player.setCurrentPlayPosition(0);
                player.onResume();
            }
        }
    }

    /**
     * Handles the back button and the bottom action buttons for the video at position.
     */
    @OnClick({R.id.ib_find_back, R.id.ib_inform, R.id.btn_video_copylink, R.id.btn_video_savelocal, R.id.btn_video_inform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_find_back:
                finish();
                break;
            case R.id.ib_inform:
            case R.id.btn_video_inform:
                // The viewer's own video toggles privacy. Any other video opens the report screen
                // with its id.
                if (isMe) {
                    ApiService apiService = RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class);
                    if ("1".equals(recommendData.get(position).getIs_open())) {
                        apiService.setVideoPrivate(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean commonNullBean) {
                                        if (commonNullBean.getCode() == 0) {
                                            recommendData.get(position).setIs_open("0");
                                            ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                            btnVideoInform.setText("设为公开");
                                            ib_share_inform_secret.setImageResource(R.mipmap.icon_big_open);
                                            ibInform.setImageResource(R.mipmap.icon_set_open);
                                        }
                                    }
                                });
                    } else {
                        apiService.setVideoPublic(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean commonNullBean) {
                                        if (commonNullBean.getCode() == 0) {
                                            recommendData.get(position).setIs_open("1");
                                            ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                            btnVideoInform.setText("设为私密");
                                            ib_share_inform_secret.setImageResource(R.mipmap.icon_sockopen);
                                            ibInform.setImageResource(R.mipmap.icon_sockopen);
                                        }
                                    }
                                });
                    }
                } else {
                    // Uses the id from the list item rather than the b_video_id field, which may
                    // still hold the video last opened in the share popup.
                    Intent intent = new Intent(this, VideoReportActivity.class);
                    intent.putExtra("b_video_id", recommendData.get(position).getB_video_id());
                    startActivity(intent);
                }
                break;
            case R.id.btn_video_copylink:
                // Same copy action as the share popup's copy button.
                ClipboardManager cm = (ClipboardManager) OtherVideoListActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", recommendData.get(position).getH5_url()));
                ToastTool.showShort(OtherVideoListActivity.this, "已经复制到剪切板");
                break;
            case R.id.btn_video_savelocal:
                isLoading = true;
                downVideo();
                break;
            case R.id.tv_send_comment:
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(OtherVideoListActivity.this, popSendCommentLayout);
                }
                if (!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(idOtherVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
                break;
        }
    }

    /**
     * Makes sure the current video is in the download folder. With isLoading false it runs
     * quietly, as during setup. A task whose file still exists is treated as done; a task with a
     * missing file is deleted and downloaded again.
     */
    private void downVideo() {
        if (isLoading) {
            ToastTool.showShort(OtherVideoListActivity.this, "开始下载");
        }
        // This local variable hides the field, so the field is left alone. The id string is parsed
        // as a number, so it must hold digits.
        String b_video_id = recommendData.get(position).getB_video_id();
        DownloadTask taskByVideoId = downloadManager.getTaskByVideoId(new Long(b_video_id));
        if (taskByVideoId != null) {
            video_path = taskByVideoId.getDownloadInfo().targetFolder + "/" + taskByVideoId.getDownloadInfo().targetName;
            if (Util.fileExist(video_path)) {
                if (isLoading) {
                    ToastTool.showShort(OtherVideoListActivity.this, "视频下载完成");
                }
            } else {
                downloadManager.deleteTask(taskByVideoId);
                downVideoFromInter();
            }
        } else {
            downVideoFromInter();
        }
    }

    /**
     * Returns the first task whose room id or video id equals id and whose status is Finish, or
     * null if there is none or the manager returns no list.
     */
    public DownloadTask isDwonloadDone(long id) {
        List<DownloadTask> allTasks = downloadManager.getAllTasks();
        if (allTasks != null) {
            for (DownloadTask task : allTasks) {
                DownloadModel info = task.getDownloadInfo();
                long roomId = info.roomId;
                long videoId = info.videoId;
                if ((id == roomId || id == videoId) && task.getTaskStatus() == TaskStatus.Finish) {
                    return task;
                }
            }
        }
        return null;
    }

    public void clearAllTasks() {
        initAll();
        for (DownloadTask task : mMineTasks) {
            downloadManager.deleteTask(task);
        }
        mMineTasks.clear();
    }

    public void initAll() {
        if (null == mMineTasks) {
            mMineTasks = new ArrayList<>();
        }
        mMineTasks.clear();
        List<DownloadTask> allTasks = downloadManager.getAllTasks();
        mMineTasks.addAll(allTasks);
    }

    /**
     * Creates a download task for the current video on the main thread. It attaches a listener
     * that reports progress and completion, then starts the task. User-visible feedback appears
     * only when isLoading is set.
     */
    private void downVideoFromInter() {
        if (isLoading) {
            downloadProgress.showPopupWindow();
        }
        String b_video_id = recommendData.get(position).getB_video_id();
        downloadManager.newDownloadTask("doufen_" + b_video_id, Long.parseLong(b_video_id), recommendData.get(position).getToken(), definitionList, 0, "doufen")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownloadTask>() {
            @Override
            public void call(DownloadTask task) {
                // The listener is attached before start(), so no progress or finish event is
                // missed.
                task.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onStarted(DownloadTask downloadTask) {

                    }

                    @Override
                    public void onProgress(DownloadTask downloadTask) {
                        // The float progress is cut to an int for the progress view. For example
                        // 42.9 shows as 42.
                        float progress = downloadTask.getProgress();
                        if (isLoading) {
                            downloadProgress.getmDownloadView().setProgress((int) progress);
                        }
                    }

                    @Override
                    public void onFinish(DownloadTask downloadTask) {
                        video_path = downloadTask.getDownloadInfo().targetFolder + "/" + downloadTask.getDownloadInfo().targetName;
                        if (isLoading) {
                            // Both the broadcast and SingleMediaScanner are used for the new file
                            // so it appears in the device's media collections. isLoading is
                            // cleared so later automatic downloads stay quiet.
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse(video_path)));
                            SingleMediaScanner mediaScanner = new SingleMediaScanner(OtherVideoListActivity.this,
                                    new File(downloadTask.getDownloadInfo().targetFolder + "/" + downloadTask.getDownloadInfo().targetName));
                            downloadProgress.closePop();
                            ToastTool.showShort(OtherVideoListActivity.this, "视频下载完成");
                            isLoading = false;
                        } else if (hepaicircle) {
                            Intent intent = new Intent(getApplicationContext(), HarmonyShootInfoActivity.class);
                            intent.putExtra("video_path", video_path);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, HttpException e) {
                        int code = e.getCode();
                        if (isLoading) {
                            downloadProgress.closePop();
                            ToastTool.showShort(OtherVideoListActivity.this, "视频下载失败");
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onPaused(DownloadTask downloadTask) {

                    }

                    @Override
                    public void onDeleted(long l) {

                    }
                });
                task.start();
            }
        }, new Action1<Throwable>() {
            // Task creation failures close the progress popup and show the failure toast only for
            // user-requested downloads. Otherwise they are only printed.
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (isLoading) {
                    downloadProgress.closePop();
                    ToastTool.showShort(OtherVideoListActivity.this, "视频下载失败");
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Rebinds the send button to post content for the given target. type 0 reloads the top-level
     * comments after success and type 1 reloads the replies. Each call replaces the previous
     * listener, so the most recent caller's ids are used.
     */
    public void setSend(final int type, final String b_video_id, final String comment_id, final String reply_id, final String discuss_user_id) {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content;
                content = et_comment_send.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is refused with a toast and
                // no request is sent.
                if ("".equals(content)) {
                    ToastTool.showShort(OtherVideoListActivity.this, "评论内容不能为空哦");
                } else {
                    // The button is disabled while the request is in flight, so a second tap
                    // cannot post the same comment twice.
                    btn_send.setEnabled(false);
                    RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class).comment(content, b_video_id, comment_id, reply_id, discuss_user_id)
                            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonNullBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            btn_send.setEnabled(true);
                        }

                        @Override
                        public void onNext(CommonNullBean commonNullBean) {
                            if (commonNullBean.getCode() == 0) {
                                btn_send.setEnabled(true);
                                et_comment_send.setText("");
                                // Counts shown with a "W" suffix are left as they are. A plain
                                // number goes up by one, for example "12" becomes "13", both in
                                // the item and in the page's count view.
                                String discuss_num = recommendData.get(position).getDiscuss_num();
                                if (discuss_num.indexOf('W') == -1) {
                                    Integer comment_num = new Integer(recommendData.get(position).getDiscuss_num());
                                    int comment_num_int = comment_num.intValue() + 1;
                                    recommendData.get(position).setDiscuss_num(comment_num_int + "");
                                    videoComment.setText(comment_num_int + "");
                                }
                                ToastTool.showShort(OtherVideoListActivity.this, commonNullBean.getMsg());
                                popSendComment.dismiss();
                                if (type == 0) {
                                    pageComment = 1;
                                    commentData.clear();
                                    getDataComment();
                                } else {
                                    pageCommentReply = 1;
                                    commentReplyData.clear();
                                    getCommentReply();
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Reports a completed share to the server with the given key, platform code, link and video
     * id. The response and errors are ignored.
     */
    private void share(String key, String shareType, String h5Url, String videoId, String extra1, String extra2) {
        RetrofitManage.getInstance().sendRequest(BASE_URL).create(ApiService.class)
                .share(key, shareType, h5Url, videoId, extra1, extra2)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonNullBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommonNullBean commonNullBean) {

                    }
                });
    }
}
