/*
 * Runs a feed screen with two tabs: a vertical feed of recommended videos, one video per page, and
 * a two-column grid of nearby videos. Bottom popups handle comments, replies, sharing and typing a
 * comment. init builds the popup views first, then the nearby grid, then the feed, because the
 * feed adapter's callbacks open those popups. The page counters and the selected item's fields
 * (b_video_id, h5_url, positionSelect) are shared by the network callbacks, popup listeners and
 * the share listener. Playback works by finding the first visible child of rvFind and pausing or
 * resuming its player; a view tag of 1 marks a player that stopVideo paused.
 */
package com.example.huatu01.doufen.find.recommend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.VideoDefinition;
import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.bean.MyMapLocation;
import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.common.DownManager;
import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.common.LogTool;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.MapManager;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.SystemTool;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.common.recyclerview.GridSpacingItemDecoration;
import com.example.huatu01.doufen.find.DownloadProgress;
import com.example.huatu01.doufen.find.MyLoveView;
import com.example.huatu01.doufen.find.SingleMediaScanner;
import com.example.huatu01.doufen.find.comment.Comment;
import com.example.huatu01.doufen.find.comment.CommentOneAdapter;
import com.example.huatu01.doufen.find.comment.CommentReply;
import com.example.huatu01.doufen.find.comment.CommentTwoAdapter;
import com.example.huatu01.doufen.find.nearby.NearbyAdapter;
import com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.example.huatu01.doufen.find.recommend.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.example.huatu01.doufen.message.view.VideoLoadingView;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.report.activity.VideoReportActivity;
import com.example.huatu01.doufen.search.activity.ComprehensiveSearchActivity;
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

/**
 * Fragment shown through a single shared instance. It keeps the current tab and hidden state in
 * static fields, so getIsLeftAndHidden can read them without a reference to the fragment.
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.ib_find_back)
    ImageButton ibFindBack;
    @BindView(R.id.ib_find_search)
    ImageButton ibFindSearch;
    @BindView(R.id.tv_find_recomment)
    TextView tvFindRecomment;
    @BindView(R.id.tv_find_nearby)
    TextView tvFindNearby;
    @BindView(R.id.tv_find_tab)
    TextView tvFindTab;
    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    @BindView(R.id.srl_find_recommend)
    SmartRefreshLayout srlFindRecommend;
    @BindView(R.id.gv_find_nearby)
    RecyclerView gvFindNearby;
    @BindView(R.id.srl_find_nearby)
    SmartRefreshLayout srlFindNearby;
    @BindView(R.id.find_omit)
    ImageView findOmit;
    /**
     * Declared but not bound by ButterKnife and not assigned in this class; the two tabs use
     * srlFindRecommend and srlFindNearby instead.
     */
    SmartRefreshLayout srlFind;
    View mView;
    /**
     * Pages rvFind one item at a time and reports page release, page selection and first layout,
     * which drive playback below.
     */
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Backing list of the feed adapter. Refreshes and appends edit it in place, and positionSelect
     * indexes into it for copy-link, save, delete and comment-count updates.
     */
    private List<RecommendBean.DataBean> recommendData;
    private FindRecommendAdapter findRecommendAdapter;
    /**
     * Holds the instance that newInstance returns, so every caller shares the same fragment and
     * its popups.
     */
    @SuppressLint("StaticFieldLeak")
    private static FindFragment findFragment;
    private NearbyAdapter nearbyAdapter;
    /**
     * Backing list of the nearby grid adapter; cleared only when a page-1 response arrives.
     */
    private List<RecommendBean.DataBean> nearbyData;

    private List<Comment.DataBean.CommentListBean> commentData; //评论
    private CommentOneAdapter commentOneAdapter;    //评论一级适配器
    private List<CommentReply.DataBean.ReplyListBean> commentReplyData;    //评论回复
    private CommentTwoAdapter commentTwoAdapter;  //评论二级适配器
    /**
     * Id of the first-level comment whose replies are shown. moreComment sets it, and
     * getCommentReply and the reply send button read it.
     */
    private String comment_id;  //评论一级ID
    private PopupWindow commentPop; //评论Popwindow
    private PopupWindow commentTwoPop; //评论二级Popwindow
    private PopupWindow sharePop; //分享Popwindow
    private View popCommentLayout;
    private View popCommentTwoLayout;
    private View popShareLayout;
    private View popSendCommentLayout;
    private EditText et_comment_send;
    private Button btn_send;
    private SmartRefreshLayout srl_comment_one;
    private SmartRefreshLayout srl_comment_two;

    private ImageButton ib_comment_close;
    private RecyclerView rv_comment_content;
    private TextView tv_comment_count;
    private TextView tv_comment_send;

    private TextView tv_commenttwo_count;
    private TextView tv_commenttwo_send;
    private ImageButton ib_commenttwo_close;
    private RelativeLayout rl_dis;
    private RecyclerView rv_commenttwo_content;
    /**
     * Popup holding the comment input. The first caller that needs it creates it, and every
     * comment or reply path reuses it after that.
     */
    private PopupWindow popSendComment;

    private ImageButton ib_share_qq;
    private ImageButton ib_share_qqzone;
    private ImageButton ib_share_wechat;
    private ImageButton ib_share_wechatcircle;
    private ImageButton ib_share_inform_secret;
    private ImageButton ib_share_copylink;
    private ImageButton ib_share_save;
    private ImageButton ib_share_delete;
    private ImageButton ib_share_close;

    private CircleImageView civ_comment_head;
    private TextView tv_comment_username;
    private TextView tv_comment_time;
    private TextView tv_comment_content;
    private TextView tv_reply_counts;
    /**
     * Count label of the feed item whose comment sheet was last opened. setSend writes the new
     * count into it after a successful post.
     */
    private TextView videoComment;


    /**
     * True while the fragment is hidden. The playback paths check it so a hidden fragment does not
     * start a video.
     */
    private static boolean isHidde = false;
    /**
     * True when the recommend tab is active and false on the nearby tab. It decides what refresh
     * reloads and whether returning to the screen resumes playback.
     */
    private static boolean isLeft = true;
    /**
     * h5_url, title, desc, cover and b_video_id are copied from a feed item when its share sheet
     * opens. The share buttons and umShareListener then read them, so they describe the last item
     * whose share or comment sheet was opened.
     */
    private String h5_url;
    private String b_video_id;
    /**
     * Public flag: set true on pause and when hidden, false on resume and when shown again.
     */
    public static boolean isStop;
    private String title;
    private String desc;
    private String cover;
    private TextView tv_share_delete;
    private TextView tv_share_inform;

    private DownloadManager downloadManager;
    private String path;
    private DownloadProgress downloadProgress;
    /**
     * Definitions handed to the download manager for each new download task, in the order listed
     * here.
     */
    private List<VideoDefinition> definitionList = new ArrayList<>(Arrays.asList(
            VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD,
            VideoDefinition._1080P));
    /**
     * Callback run on each successful recommend response. It must be set through setOnfresh before
     * the first response arrives, because the response handler calls it without a null check.
     */
    private onfresh onfresh;
    @BindView(R.id.id_find)
    PercentRelativeLayout idFind;

    /**
     * One-based page counters, one for each list. Load-more increments a counter and refresh
     * resets it to 1, and each response handler tests for page 1 to choose between replacing and
     * appending.
     */
    private int pageComment = 1;
    private int pageCommentReply = 1;
    private int pageRecommend = 1;
    private int pageNearby = 1;
    private int pageSize = 10;
    /**
     * Adapter position of the feed page currently on screen, updated in onPageSelected.
     */
    private int positionSelect = 0;
    /**
     * Coordinates for the nearby request. Both are null when no location is available, and
     * getNearbyData sends them as they are.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Feed positions that have already triggered a next-page load, so scrolling back to the same
     * position does not load that page again.
     */
    private HashMap<Integer, Boolean> nextData = new HashMap<>();
    /**
     * Set when the feed adapter asks for the video to stop. onPause consumes it: it stops the
     * first visible player and clears the flag.
     */
    private boolean type = false;


    /**
     * Lazily creates the single shared instance. Later calls return the same object, including its
     * views and popups.
     */
    public static FindFragment newInstance() {
        if (findFragment == null) {
            findFragment = new FindFragment();
        }
        return findFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_find;
    }

    @Override
    public void init() {
        tvFindRecomment.setSelected(true);
        downloadManager = DownloadService.getDownloadManager(getActivity());
        // Downloads go into a folder under DownManager's path; the trailing separator lets file
        // names be appended directly.
        path = DownManager.getDownPath() + File.separator;
        downloadManager.setTargetFolder(path);
        downloadManager.loadDownloadInfo(66462385L, 0);
        downloadProgress = new DownloadProgress(getActivity(), getActivity().getWindow());
        initPop();
        initNearBy();
        initRecommend();
    }

    /**
     * Sets up the recommend feed: a vertical ViewPagerLayoutManager, an adapter whose callbacks
     * open the share and comment popups, page listeners that start and stop players, and
     * pull-to-refresh and load-more on srlFindRecommend. It ends by requesting page 1.
     */
    private void initRecommend() {
        recommendData = new ArrayList<>();
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        rvFind.setLayoutManager(mLayoutManager);
        findRecommendAdapter = new FindRecommendAdapter(getActivity(), new FindRecommendAdapter.CallBack() {
            @Override
            public void share(final int position) {
                h5_url = recommendData.get(position).getH5_url();
                title = recommendData.get(position).getShare_title();
                desc = recommendData.get(position).getDesc();
                cover = recommendData.get(position).getShare_img();
                b_video_id = recommendData.get(position).getB_video_id();
                if (!TextUtils.isEmpty(recommendData.get(position).getShare_img()) && !recommendData.get(position).getCover().startsWith("http://")) {
                    cover = "http://" + recommendData.get(position).getShare_img();
                }
                // The share popup is created on first use and reused afterwards; if it is already
                // showing, the tap does nothing.
                if (sharePop == null) {
                    sharePop = PopTool.initPopupWindow(getActivity(), popShareLayout);
                }
                if (!sharePop.isShowing()) {
                    // When is_follow is "-1", the sheet shows the delete button and turns the
                    // middle button into a private/public toggle. For any other value, delete is
                    // hidden and the middle button opens the report screen. Both branches replace
                    // the click listener set in initShare.
                    if (recommendData.get(position).getIs_follow().equals("-1")) {
                        ib_share_delete.setVisibility(View.VISIBLE);
                        tv_share_delete.setVisibility(View.VISIBLE);
                        // The label names the action the next tap will perform: "1" in is_open
                        // shows "set private", anything else shows "set public".
                        if ("1".equals(recommendData.get(position).getIs_open())) {
                            tv_share_inform.setText("设为私密");
                            ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                        } else {
                            tv_share_inform.setText("设为公开");
                            ib_share_inform_secret.setImageResource(R.mipmap.icon_set_open);
                        }
                        ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApiService apiService = RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class);
                                // Sends the opposite of the current is_open. On code 0 the local
                                // item is updated, so the next tap sends the other request.
                                if (recommendData.get(position).getIs_open().equals("1")) {
                                    apiService.setVideoPrivate(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<CommonNullBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.toString();
                                                }

                                                @Override
                                                public void onNext(CommonNullBean commonJson) {
                                                    if (commonJson.getCode() == 0) {
                                                        recommendData.get(position).setIs_open("0");
                                                        ToastTool.showShort(getActivity(), commonJson.getMsg());
                                                        tv_share_inform.setText("设为公开");
                                                        ib_share_inform_secret.setImageResource(R.mipmap.icon_set_open);
                                                    }
                                                }
                                            });
                                } else {
                                    apiService.setVideoPublic(recommendData.get(position).getB_video_id()).subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<CommonNullBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.toString();
                                                }

                                                @Override
                                                public void onNext(CommonNullBean commonJson) {
                                                    if (commonJson.getCode() == 0) {
                                                        recommendData.get(position).setIs_open("1");
                                                        ToastTool.showShort(getActivity(), commonJson.getMsg());
                                                        tv_share_inform.setText("设为私密");
                                                        ib_share_inform_secret.setImageResource(R.mipmap.icon_big_sock);
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    } else {
                        ib_share_delete.setVisibility(View.INVISIBLE);
                        tv_share_delete.setVisibility(View.INVISIBLE);
                        ib_share_inform_secret.setImageResource(R.mipmap.icon_inform);
                        tv_share_inform.setText("举报");
                        ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoReportActivity.class);
                                intent.putExtra("b_video_id", b_video_id);
                                startActivity(intent);
                            }
                        });
                    }
                    sharePop.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void comment(int position, TextView commentView) {
                videoComment = commentView;
                pageComment = 1;
                b_video_id = recommendData.get(position).getB_video_id();
                srl_comment_one.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // The refresh indicator is closed after 2000 ms whatever the request
                        // outcome. The list is cleared before the reload, so page 1 replaces it.
                        srl_comment_one.finishRefresh(2000);
                        commentData.clear();
                        pageComment = 1;
                        getDataComment();
                    }
                });
                srl_comment_one.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        srl_comment_one.finishLoadMore(2000);
                        // With an empty list, load-more sends no request, so the page number does
                        // not advance past data that was never shown.
                        if (commentData.size() != 0) {
                            pageComment = pageComment + 1;
                            getDataComment();
                        }
                    }
                });
                getDataComment();
            }

            @Override
            public void stopVideo() {
                type = true;
            }
        }, recommendData);
        rvFind.setAdapter(findRecommendAdapter);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {  //当前页面不看了
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                stopVideo(index);
            }


            @Override
            public void onPageSelected(int position, boolean isBottom) {
                positionSelect = position;
                // Prefetch trigger: with pages of 10, positions 5, 15, 25 and so on request the
                // next page. For example, reaching position 5 on page 1 loads page 2. Positions 0
                // to 4 give negative remainders in Java, so they never match.
                if ((position - 5) % 10 == 0 && nextData.get(position) == null) {
                    pageRecommend = pageRecommend + 1;
                    getRecommedData();
                    Boolean boo = new Boolean(true);
                    Integer integer = new Integer(position);
                    nextData.put(integer, boo);
                }
                // isBottom comes from the layout manager for the last page; the adapter is
                // refreshed so rows appended by an earlier prefetch are bound.
                if (isBottom) {
                    findRecommendAdapter.notifyDataSetChanged();
                }
                // Resets the adapter's praise state for the new page.
                findRecommendAdapter.setPraise(false);
                View child = rvFind.getChildAt(0);
                ImageView videoDefault = child.findViewById(R.id.iv_video_default);
                BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
                ImageButton ibStart = child.findViewById(R.id.ib_find_start);
                VideoLoadingView mVideoLoadingView = child.findViewById(R.id.vlv_video_loading);
                mVideoLoadingView.startAnimation();
                if(!isHidde){
                    // A non-null tag means stopVideo paused this player before, so it is rewound
                    // to 0 and resumed. An untagged player is started directly.
                    if (mBJPlayerView.getTag() != null) {
                        mBJPlayerView.setCurrentPlayPosition(0);
                        mBJPlayerView.onResume();
                        mBJPlayerView.playVideo();
                    } else {
                        mBJPlayerView.playVideo();
                    }
                }
                ibStart.setVisibility(View.GONE);
            }

            @Override
            public void onInitComplete() {
                View child = rvFind.getChildAt(0);
                BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
                ImageButton ibStart = child.findViewById(R.id.ib_find_start);
                VideoLoadingView mVideoLoadingView = child.findViewById(R.id.vlv_video_loading);
                mVideoLoadingView.startAnimation();
                if(!isHidde){
                    if (mBJPlayerView.getTag() != null) {
                        mBJPlayerView.setCurrentPlayPosition(0);
                        mBJPlayerView.onResume();
                    } else {
                        mBJPlayerView.playVideo();
                    }
                }
                ibStart.setVisibility(View.GONE);
            }
        });
        // First request for page 1; the response fills recommendData and rebinds the adapter.
        getRecommedData();
        srlFindRecommend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1, which clears the list and stops the current
                // player in the response handler.
                refreshLayout.finishRefresh(2000);
                pageRecommend = 1;
                getRecommedData();
            }
        });
        srlFindRecommend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more closes its indicator at once (0 ms) and asks for the next page. The
                // nextData map is not updated here, so a prefetch in onPageSelected can still ask
                // for a page number of its own.
                refreshLayout.finishLoadMore(0);
                pageRecommend = pageRecommend + 1;
                getRecommedData();
            }
        });
    }

    /**
     * Reloads the active tab. The recommend tab restarts at page 1. The nearby tab runs
     * getDataNearby(0), which checks the location service and takes a fresh fix, and keeps the
     * current pageNearby.
     */
    public void refresh() {
        if (isLeft) {
            pageRecommend = 1;
            getRecommedData();
        } else {
            getDataNearby(0);
        }
    }

    public void setOnfresh(FindFragment.onfresh onfresh) {
        this.onfresh = onfresh;
    }

    /**
     * Callback the host supplies through setOnfresh; gone() runs on each successful recommend
     * response.
     */
    public interface onfresh {
        void gone();
    }

    /**
     * True only when the recommend tab is active and the fragment is not hidden, the two
     * conditions under which feed playback is allowed.
     */
    public static boolean getIsLeftAndHidden() {
        if (isLeft == true && isHidde == false) {
            return true;
        }
        return false;
    }


    /**
     * Fetches one page of ten first-level comments for b_video_id. The request is signed with the
     * MD5 of the auth token followed by the current time string, and the time and signature are
     * sent with it. A successful response fills the list, sets the total count on page 1, and
     * creates and shows the comment popup if it is not yet showing.
     */
    public void getDataComment() {
        String token = CustomApplication.authToken;
        String nowTime = MD5Util.getTime();
        String sign = MD5Util.md5Code(token + nowTime);
        RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                .getCommentList(token, nowTime, sign, b_video_id, pageComment, 10).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onNext(Comment comment) {
                        if (comment.getCode() == 0) {
                            // An empty page leaves the list untouched. On page 1 this means
                            // comments from a previous video stay until something clears them,
                            // such as the popup's dismiss listener.
                            if (comment.getData().getComment_list().size() != 0) {
                                if (pageComment == 1) {
                                    commentData.clear();
                                }
                                commentData.addAll(comment.getData().getComment_list());
                                commentOneAdapter.setData(commentData);
                                commentOneAdapter.notifyDataSetChanged();
                            }
                            if (pageComment == 1) {
                                tv_comment_count.setText(comment.getData().getComment_sum() + "条评论");
                            }

                            // The comment popup is created once. Its dismiss listener empties the
                            // list and hides the keyboard, so the next open starts with no
                            // comments.
                            if (commentPop == null) {
                                commentPop = PopTool.initPopupWindowNo(getActivity(), popCommentLayout);
                                commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        commentData.clear();
                                        KeyBoardUtils.hideBoard(getActivity());
                                    }
                                });
                            }
                            if (!commentPop.isShowing()) {
                                commentPop.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                            // Replaced on each response so the button posts a top-level comment
                            // (type 0, no parent id) on the current b_video_id.
                            tv_comment_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setSend(0, b_video_id, "", "", "");
                                    if (popSendComment == null) {
                                        popSendComment = PopTool.initPopupWindow(getActivity(), popSendCommentLayout);
                                    }
                                    if (!popSendComment.isShowing()) {
                                        popSendComment.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                    showSoft();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Posts the keyboard request to the main looper instead of running it inline, so it runs after
     * the send popup has been shown and the input can take focus.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) et_comment_send.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_comment_send, 0);
            }
        }, 0);
    }

    /**
     * Sets up the nearby tab: a two-column grid with 4 px spacing and no outer edge, plus refresh
     * and load-more handlers that call getDataNearby with different location modes.
     */
    private void initNearBy() {
        nearbyData = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        gvFindNearby.setLayoutManager(manager);
        gvFindNearby.addItemDecoration(new GridSpacingItemDecoration(2, 4, false));
        nearbyAdapter = new NearbyAdapter(getActivity(), nearbyData);
        gvFindNearby.setAdapter(nearbyAdapter);
        srlFindNearby.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                pageNearby = 1;
                // Mode 2 takes a fresh location fix without checking the location service or
                // showing a dialog, then loads page 1.
                getDataNearby(2);
            }
        });
        srlFindNearby.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more uses mode 1, which reuses the coordinates already stored. With an
                // empty grid it only closes the indicator and sends no request.
                if (nearbyData.size() != 0) {
                    refreshLayout.finishLoadMore(2000);
                    pageNearby += 1;
                    getDataNearby(1);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Requests one page of the recommend feed with pageRecommend and pageSize. Page 1 replaces the
     * list and later pages append to it. On failure or an empty response, the findOmit placeholder
     * is shown, but only for page 1.
     */
    private void getRecommedData() {
        RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                .getRecommendList(pageRecommend, pageSize).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                        if (pageRecommend == 1){
                            findOmit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(RecommendBean recommendBean) {
                        // Runs before the code check, so the host is notified of any successful
                        // HTTP response, even one with a non-zero code.
                        onfresh.gone();
                        if (recommendBean.getCode() == 0) {
                            if (recommendBean.getData() == null || recommendBean.getData().size() <= 0) {
                                if (pageRecommend == 1) {
                                    findOmit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (pageRecommend == 1) {
                                    // Pauses the visible player before the list is replaced, so
                                    // the old video does not keep playing behind the new data.
                                    stopVideo(0);
                                    recommendData.clear();
                                }
                                recommendData.addAll(recommendBean.getData());
                                findRecommendAdapter.setData(recommendData);
                                if (pageRecommend == 1) {
                                    findRecommendAdapter.notifyDataSetChanged();
                                    // Setting the adapter again on page 1 resets the layout, so
                                    // the feed starts from the first item again after a refresh.
                                    rvFind.setAdapter(findRecommendAdapter);
                                } else {
                                    findRecommendAdapter.notifyDataSetChanged();
                                }

                                findOmit.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Inflates the four popup layouts and binds their views. The feed's callbacks use them, so
     * this must run before initRecommend.
     */
    public void initPop() {
        initCommet();
        initReply();
        initShare();
        initSendComment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isStop = hidden;
        isHidde = hidden;
        if (hidden) {
            stopVideo(0);
        } else {
            if (isLeft) {
                View child = rvFind.getChildAt(0);
                if (child != null) {
                    BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
                    View ibStart = child.findViewById(R.id.ib_find_start);
                    VideoLoadingView mVideoLoadingView = child.findViewById(R.id.vlv_video_loading);
                    mVideoLoadingView.startAnimation();
                    if (mBJPlayerView != null && !isHidde) {
                        // By operator precedence this reads (tag is 1) or (tag is null); a player
                        // carrying any other tag is left as it is.
                        if (mBJPlayerView.getTag() != null && (int) mBJPlayerView.getTag() == 1 || mBJPlayerView.getTag() == null) {
                            mBJPlayerView.setCurrentPlayPosition(0);
                            mBJPlayerView.onResume();
                            ibStart.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isStop = true;
        if (type) {
            stopVideo(0);
            type = false;
        }
        if (commentPop != null) {
            if (commentPop.isShowing()) {
                commentPop.dismiss();
            }
        }
        if (commentTwoPop != null) {
            if (commentTwoPop.isShowing()) {
                commentTwoPop.dismiss();
            }
        }
        if (sharePop != null) {
            if (sharePop.isShowing()) {
                sharePop.dismiss();
            }
        }
        if (popSendComment != null) {
            popSendComment.dismiss();
        }
    }

    /**
     * Pauses the player in the visible child at index, hides its like animation and shows the
     * cover image. It tags the player with 1 so later resume code rewinds and resumes it instead
     * of starting it fresh. A missing child, for example before the first layout, is ignored.
     */
    public void stopVideo(int index) {
        View child = rvFind.getChildAt(index);
        if (child != null) {
            BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
            ImageButton ibStart = child.findViewById(R.id.ib_find_start);
            MyLoveView loveView = child.findViewById(R.id.love_view);
            loveView.setVisibility(View.GONE);
            ImageView videoDefault = child.findViewById(R.id.iv_video_default);
            videoDefault.setVisibility(View.VISIBLE);
            mBJPlayerView.onPause();
            mBJPlayerView.setTag(1);
            ibStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
        if (!isHidde && isLeft) {
            View child = rvFind.getChildAt(0);
            if (child != null) {
                View ibStart = child.findViewById(R.id.ib_find_start);
                BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
                VideoLoadingView mVideoLoadingView = child.findViewById(R.id.vlv_video_loading);
                mVideoLoadingView.startAnimation();
                if (mBJPlayerView != null && ibStart != null) {
                    mBJPlayerView.setCurrentPlayPosition(0);
                    mBJPlayerView.onResume();
                    mBJPlayerView.playVideo();
                    ibStart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inflates the comment input popup. The input is made focusable and given focus up front so
     * the later showSoft call can open the keyboard on it.
     */
    private void initSendComment() {
        popSendCommentLayout = getLayoutInflater().inflate(R.layout.pop_comment_send, null);
        et_comment_send = popSendCommentLayout.findViewById(R.id.et_comment_send);
        btn_send = popSendCommentLayout.findViewById(R.id.btn_send);
        et_comment_send.setFocusable(true);
        et_comment_send.setFocusableInTouchMode(true);
        et_comment_send.requestFocus();
    }

    /**
     * Inflates the share sheet and wires its buttons. The four platform buttons share through
     * UmengShareUtil with the title, description, link and cover copied when the sheet was opened.
     * Their results go to umShareListener.
     */
    private void initShare() {
        popShareLayout = getLayoutInflater().inflate(R.layout.pop_share, null);
        ib_share_qq = popShareLayout.findViewById(R.id.ib_share_qq);
        ib_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(mContext)
                        .initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.QQ, title, desc, h5_url, cover)
                        .share();
            }
        });
        ib_share_qqzone = popShareLayout.findViewById(R.id.ib_share_qqzone);
        ib_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(mContext)
                        .initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.QZONE, title, desc, h5_url, cover)
                        .share();
            }
        });
        ib_share_wechat = popShareLayout.findViewById(R.id.ib_share_wechat);
        ib_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(mContext)
                        .initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.WEIXIN, title, desc, h5_url, cover)
                        .share();
            }
        });
        ib_share_wechatcircle = popShareLayout.findViewById(R.id.ib_share_wechatcircle);
        ib_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShareUtil.Builder(mContext)
                        .initListener(umShareListener)
                        .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, h5_url, cover)
                        .share();
            }
        });
        ib_share_inform_secret = popShareLayout.findViewById(R.id.ib_share_inform_secret);
        // Default action is to open the report screen for b_video_id; the share callback replaces
        // this listener each time the sheet opens.
        ib_share_inform_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoReportActivity.class);
                intent.putExtra("b_video_id", b_video_id);
                startActivity(intent);
            }
        });
        ib_share_copylink = popShareLayout.findViewById(R.id.ib_share_copylink);
        ib_share_copylink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;

                // Copies the link of the page currently on screen (positionSelect), read straight
                // from the list rather than from the copied h5_url field.
                String text = recommendData.get(positionSelect).getH5_url();
                myClip = ClipData.newPlainText("Label", text);
                myClipboard.setPrimaryClip(myClip);
                ToastTool.showShort(getActivity(), "已经复制到剪切板");
            }
        });
        ib_share_save = popShareLayout.findViewById(R.id.ib_share_save);
        ib_share_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downVideo();
            }
        });
        tv_share_delete = popShareLayout.findViewById(R.id.tv_share_delete);
        tv_share_inform = popShareLayout.findViewById(R.id.tv_share_inform);
        ib_share_delete = popShareLayout.findViewById(R.id.ib_share_delete);
        tv_share_delete = popShareLayout.findViewById(R.id.tv_share_delete);
        ib_share_delete = popShareLayout.findViewById(R.id.ib_share_delete);
        ib_share_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. On code 0 the selected item is removed and
                // the feed scrolls to a neighbour: position 1 when the deleted item was at 0,
                // otherwise the one before it. When only one item is left, the list is kept as is
                // and only the sheet closes.
                new AlertDialog.Builder(getActivity()).setTitle("您确定要删除视频吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                                        .deletVideo(b_video_id).subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<CommonNullBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onNext(CommonNullBean commonJson) {
                                                if (commonJson.getCode() == 0) {
                                                    ToastTool.showShort(getActivity(), "删除成功");
                                                    if (recommendData.size() != 1) {
                                                        recommendData.remove(positionSelect);
                                                        findRecommendAdapter.setData(recommendData);
                                                        findRecommendAdapter.notifyDataSetChanged();
                                                        if (positionSelect == 0) {
                                                            rvFind.scrollToPosition(positionSelect + 1);
                                                        } else {
                                                            rvFind.scrollToPosition(positionSelect - 1);
                                                        }
                                                    }
                                                    sharePop.dismiss();

                                                }
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", null).show();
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
     * Saves the selected video. If a task for its id already exists and its target file is
     * present, it only reports completion. If the task exists but its file is gone, the stale task
     * is deleted and the download restarts. With no task at all, the download starts. The video id
     * must be a decimal string, because Long.valueOf throws on anything else.
     */
    private void downVideo() {
        ToastTool.showShort(getActivity(), "开始下载");
        String videoId = recommendData.get(positionSelect).getB_video_id();
        DownloadTask task = downloadManager.getTaskByVideoId(Long.valueOf(videoId));
        if (null != task) {
            if (Util.fileExist(task.getDownloadInfo().targetFolder + "/" + task.getDownloadInfo().targetName)) {
                ToastTool.showShort(getActivity(), "视频下载完成");
            } else {
                downloadManager.deleteTask(task);
                downVideoFromInter();
            }
        } else {
            downVideoFromInter();
        }
    }

    /**
     * Creates a download task for the selected video, named with the fixed prefix plus its id,
     * using the item's token and the definition list. Once the task is created on the main thread,
     * it attaches the progress and finish handlers and starts it. Any failure while creating the
     * task closes the progress popup and shows a failure toast.
     */
    private void downVideoFromInter() {
        downloadProgress.showPopupWindow();
        String videoId = recommendData.get(positionSelect).getB_video_id();
        downloadManager.newDownloadTask("doufen_" + videoId,
                Long.parseLong(videoId), //videoId
                recommendData.get(positionSelect).getToken(), //token
                definitionList,
                0,
                "doufen")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DownloadTask>() {
                    @Override
                    public void call(DownloadTask task) {
                        task.setDownloadListener(new DownloadListener() {
                            @Override
                            public void onStarted(DownloadTask task) {

                            }

                            @Override
                            public void onProgress(DownloadTask task) {
                                // Progress is truncated to an int for the progress view, so 42.7
                                // is shown as 42.
                                float progress = task.getProgress();
                                downloadProgress.getmDownloadView().setProgress((int) progress);
                            }

                            @Override
                            public void onPaused(DownloadTask task) {

                            }

                            @Override
                            public void onFinish(DownloadTask task) {
                                String path = task.getDownloadInfo().targetFolder + "/" + task.getDownloadInfo().targetName;
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
                                SingleMediaScanner scanner = new SingleMediaScanner(getActivity(),
                                        new File(task.getDownloadInfo().targetFolder + "/" + task.getDownloadInfo().targetName));
                                ContentValues values = new ContentValues(4);
                                values.put(MediaStore.Video.Media.TITLE, task.getFileName());
                                values.put(MediaStore.Video.Media.MIME_TYPE, ".mp4");
                                values.put(MediaStore.Video.Media.DATA, FindFragment.this.path);
                                values.put(MediaStore.Video.Media.DURATION, task.getDownloadInfo().videoDuration);
                                mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                downloadProgress.closePop();
                                ToastTool.showShort(getActivity(), "视频下载完成");
                            }

                            @Override
                            public void onError(DownloadTask task, HttpException e) {
                                e.getCode();
                                downloadProgress.closePop();
                                ToastTool.showShort(getActivity(), "视频下载失败");
                            }

                            @Override
                            public void onDeleted(long videoId) {
                            }
                        });
                        task.start();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        downloadProgress.closePop();
                        ToastTool.showShort(getActivity(), "视频下载失败");
                    }
                });
    }

    /**
     * Receives share outcomes from UmengShareUtil. A successful share on one of the supported
     * platforms is also reported to the server through share().
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Saving to WeChat favourites gets its own "saved" toast and is not reported to the
            // server.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get no success toast and no report. Any other platform is
                // reported, and only the five mapped below get a type code; the rest send an empty
                // shareType.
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
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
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
                    // Reports the share for the item whose sheet was last opened, using the shared
                    // h5_url and b_video_id fields; the last two arguments are sent as null.
                    share("index", shareType, h5_url, b_video_id, null, null);
                }
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Same platform list as in onResult: failures on those platforms are silent, and any
            // other platform gets a toast and a debug log of the error message.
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
                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates the reply popup and binds its header views, list and close button. The refresh and
     * load-more listeners set here only close their indicators; moreComment replaces them with
     * ones that load replies for the chosen comment.
     */
    private void initReply() {
        commentReplyData = new ArrayList<>();
        popCommentTwoLayout = getLayoutInflater().inflate(R.layout.pop_comment_two, null);
        tv_comment_content = popCommentTwoLayout.findViewById(R.id.tv_comment_content);
        tv_comment_username = popCommentTwoLayout.findViewById(R.id.tv_comment_username);
        tv_comment_time = popCommentTwoLayout.findViewById(R.id.tv_comment_time);
        // The reply count label is bound to R.id.tv_reply_counts, which getCommentReply fills with
        // the "view all replies (n)" text.
        tv_commenttwo_count = popCommentTwoLayout.findViewById(R.id.tv_reply_counts);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        civ_comment_head = popCommentTwoLayout.findViewById(R.id.civ_comment_head);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        srl_comment_two = popCommentTwoLayout.findViewById(R.id.srl_comment_two);
        srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        commentTwoAdapter = new CommentTwoAdapter(getActivity(), commentReplyData, new CommentTwoAdapter.CallBack() {
            @Override
            public void commentReply(String comment_id, String disuscer_u_id, String disuscer_n_name) {
                setSend(1, b_video_id, comment_id, disuscer_u_id, disuscer_n_name);
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(getActivity(), popSendCommentLayout);
                }
                if (!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
            }
        });
        rv_commenttwo_content.setAdapter(commentTwoAdapter);
        rv_commenttwo_content.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Inflates the first-level comment popup. Tapping rl_dis or the close button dismisses it,
     * which clears the list through the dismiss listener set in getDataComment.
     */
    private void initCommet() {
        commentData = new ArrayList<>();
        popCommentLayout = getLayoutInflater().inflate(R.layout.pop_comment, null);
        tv_comment_count = popCommentLayout.findViewById(R.id.tv_comment_count);
        tv_comment_send = popCommentLayout.findViewById(R.id.tv_comment_send);
        ib_comment_close = popCommentLayout.findViewById(R.id.ib_comment_close);
        srl_comment_one = popCommentLayout.findViewById(R.id.srl_comment_one);
        rl_dis = popCommentLayout.findViewById(R.id.rl_dis);
        rl_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPop != null) {
                    commentPop.dismiss();
                }
            }
        });
        ib_comment_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPop != null) {
                    commentPop.dismiss();
                }
            }
        });
        rv_comment_content = popCommentLayout.findViewById(R.id.rv_comment_content);
        commentOneAdapter = new CommentOneAdapter(getActivity(), commentData, new CommentOneAdapter.CallBack() {
            @Override
            public void moreComment(int position) {
                pageCommentReply = 1;
                comment_id = commentData.get(position).getComment_id();
                commentTwoAdapter.setCommentId(comment_id);
                srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        refreshLayout.finishRefresh(2000);
                        commentReplyData.clear();
                        pageCommentReply = 1;
                        getCommentReply();
                    }
                });
                srl_comment_two.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        refreshLayout.finishLoadMore(2000);
                        // As with first-level comments, load-more sends nothing while the reply
                        // list is empty.
                        if (commentReplyData.size() != 0) {
                            pageCommentReply = pageCommentReply + 1;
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
                    popSendComment = PopTool.initPopupWindow(getActivity(), popSendCommentLayout);
                }
                if (!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
            }
        });
        rv_comment_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_comment_content.setAdapter(commentOneAdapter);
    }

    /*二级评论接口*/
    private void getCommentReply() {
        // Fetches 20 replies per page for comment_id on b_video_id, fills the popup header from
        // the parent comment, appends the replies and shows the popup if it is not showing. The
        // list is appended without clearing here; callers and the dismiss listener clear it before
        // page 1.
        RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                .getCommentReplayList(b_video_id, comment_id, pageCommentReply, 20).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentReply>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onNext(CommentReply commentReply) {
                        if (commentReply.getCode() == 0) {
                            final CommentReply.DataBean data = commentReply.getData();
                            tv_comment_username.setText(data.getComment().getNickname());
                            tv_comment_content.setText(data.getComment().getContent());
                            tv_commenttwo_count.setText("查看全部回复（" + data.getComment().getReply_num() + "）");
                            Glide.with(getActivity()).load(data.getComment().getAvatar()).placeholder(R.mipmap.icon_default_head).into(civ_comment_head);
                            tv_comment_time.setText(data.getComment().getCreated_at());
                            // Rebound on each response so replying to the parent comment uses the
                            // current comment_id and the parent's author id, as type 1.
                            tv_commenttwo_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setSend(1, b_video_id, comment_id, "", data.getComment().getDiscuss_user_id());
                                    if (popSendComment == null) {
                                        popSendComment = PopTool.initPopupWindow(getActivity(), popSendCommentLayout);
                                        popSendComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                    }
                                    if (!popSendComment.isShowing()) {
                                        popSendComment.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                    showSoft();
                                }
                            });
                            if (commentReply.getData().getReply_list().size() != 0) {
                                commentReplyData.addAll(commentReply.getData().getReply_list());
                                commentTwoAdapter.setData(commentReplyData);
                                commentTwoAdapter.notifyDataSetChanged();
                            }
                            if (commentTwoPop == null) {
                                commentTwoPop = PopTool.initPopupWindowNo(getActivity(), popCommentTwoLayout);
                                // Closing the reply popup clears the replies and reloads
                                // first-level comments from page 1, so the reply counts in that
                                // list are refreshed.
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
                                commentTwoPop.showAtLocation(idFind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Returns true only when the system location service is on and at least one of fine or coarse
     * location permission is granted to this process.
     */
    public boolean isLocServiceEnable() {
        boolean isMapAvailable = false;
        final boolean isLocServiceEnable = SystemTool.isLocServiceEnable(mContext);
        if (isLocServiceEnable) {
            final int accessFineLocationPermission = PermissionChecker.checkPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid(), getActivity().getPackageName());
            final int accessCoarseLocationPermission = PermissionChecker.checkPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid(), getActivity().getPackageName());

            if (accessFineLocationPermission != PermissionChecker.PERMISSION_GRANTED &&
                    accessCoarseLocationPermission != PermissionChecker.PERMISSION_GRANTED) {
            } else {
                isMapAvailable = true;
            }
        }
        return isMapAvailable;
    }

    /**
     * Loads nearby videos in one of three modes. 0: check the location service, take a fix, and
     * prompt through a dialog when it is off. 1: reuse the stored coordinates. Any other value:
     * take a fix without checks. Each fix is cached in ACache under "map_location_latlng" before
     * the request is sent.
     */
    public void getDataNearby(final int getType) {
        if (getType == 0) {
            if (isLocServiceEnable()) {
                MapManager.startLocation(getActivity(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        LogTool.i("定位onLocationChanged==" + amapLocation.toString());
                        // The fix is used once: updates stop as soon as the first one arrives.
                        MapManager.stopLocation();
                        MyMapLocation mapLocation = new MyMapLocation();
                        mapLocation.setAdCode(amapLocation.getAdCode());
                        mapLocation.setLatitude(amapLocation.getLatitude());
                        mapLocation.setLongitude(amapLocation.getLongitude());
                        mapLocation.setProvince(amapLocation.getProvince());
                        mapLocation.setCity(amapLocation.getCity());
                        mapLocation.setDistrict(amapLocation.getDistrict());
                        mapLocation.setCityCode(amapLocation.getCityCode());
                        mapLocation.setAdCode(amapLocation.getAdCode());
                        mapLocation.setAddress(amapLocation.getAddress());
                        mapLocation.setCountry(amapLocation.getCountry());
                        mapLocation.setRoad(amapLocation.getRoad());
                        mapLocation.setPoiName(amapLocation.getPoiName());
                        mapLocation.setStreet(amapLocation.getStreet());
                        ACache.get(getActivity()).put("map_location_latlng", mapLocation);
                        // Error code 12 shows the same "turn on location" dialog as a disabled
                        // service. Either button clears the coordinates and loads nearby videos
                        // without them; the settings button also opens system settings.
                        if (amapLocation.getErrorCode() == 12) {
                            new AlertDialog.Builder(getActivity()).setTitle("你还没有开启定位服务，开启之后即可查看附近作品")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivity(settingsIntent);
                                            latitude = null;
                                            longitude = null;
                                            getNearbyData();
                                        }
                                    })
                                    .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            latitude = null;
                                            longitude = null;
                                            getNearbyData();
                                        }
                                    }).show();
                        } else {
                            // mapLocation was just created above, so this takes the first branch
                            // and the fix's coordinates are used.
                            if (null != mapLocation) {
                                latitude = mapLocation.getLatitude();
                                longitude = mapLocation.getLongitude();
                            } else {
                                latitude = null;
                                longitude = null;
                            }
                            getNearbyData();
                        }
                    }
                });
            } else {
                // 提示用户开启定位服务
                new AlertDialog.Builder(getActivity()).setTitle("你还没有开启定位服务，开启之后即可查看附近作品")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(settingsIntent);
                                latitude = null;
                                longitude = null;
                                getNearbyData();
                            }
                        })
                        .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                latitude = null;
                                longitude = null;
                                getNearbyData();
                            }
                        }).show();
            }
        } else if (getType == 1) {
            getNearbyData();
        } else {
            MapManager.startLocation(getActivity(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    LogTool.i("定位onLocationChanged==" + amapLocation.toString());
                    MapManager.stopLocation();
                    MyMapLocation mapLocation = new MyMapLocation();
                    mapLocation.setAdCode(amapLocation.getAdCode());
                    mapLocation.setLatitude(amapLocation.getLatitude());
                    mapLocation.setLongitude(amapLocation.getLongitude());
                    mapLocation.setProvince(amapLocation.getProvince());
                    mapLocation.setCity(amapLocation.getCity());
                    mapLocation.setDistrict(amapLocation.getDistrict());
                    mapLocation.setCityCode(amapLocation.getCityCode());
                    mapLocation.setAdCode(amapLocation.getAdCode());
                    mapLocation.setAddress(amapLocation.getAddress());
                    mapLocation.setCountry(amapLocation.getCountry());
                    mapLocation.setRoad(amapLocation.getRoad());
                    mapLocation.setPoiName(amapLocation.getPoiName());
                    mapLocation.setStreet(amapLocation.getStreet());
                    ACache.get(getActivity()).put("map_location_latlng", mapLocation);

                    if (null != mapLocation) {
                        latitude = mapLocation.getLatitude();
                        longitude = mapLocation.getLongitude();
                    } else {
                        latitude = null;
                        longitude = null;
                    }
                    getNearbyData();
                }
            });
        }
    }

    /**
     * Requests a page of nearby videos, passing longitude before latitude; both may be null. On
     * page 1 a result replaces the grid, and an empty result clears it and shows the placeholder.
     * Later pages append, and an empty later page changes nothing.
     */
    private void getNearbyData() {
        RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                .around(longitude, latitude, pageNearby, pageSize).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                        if (pageRecommend == 1){
                            findOmit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(RecommendBean nearbyJson) {
                        if (nearbyJson.getCode() == 0) {
                            if (nearbyJson.getData().size() != 0) {
                                if (pageNearby == 1) {
                                    nearbyData.clear();
                                }
                                nearbyData.addAll(nearbyJson.getData());
                                nearbyAdapter.setData(nearbyData);
                                // The adapter also receives the page number along with the data.
                                nearbyAdapter.setPage(pageNearby);
                                nearbyAdapter.notifyDataSetChanged();
                                findOmit.setVisibility(View.GONE);
                            } else {
                                if (pageNearby == 1) {
                                    findOmit.setVisibility(View.VISIBLE);
                                    nearbyData.clear();
                                    nearbyAdapter.setData(nearbyData);
                                    nearbyAdapter.setPage(pageNearby);
                                    nearbyAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commentPop != null) {
            if (commentPop.isShowing()) {
                commentPop.dismiss();
            }
        }
        if (commentTwoPop != null) {
            if (commentTwoPop.isShowing()) {
                commentTwoPop.dismiss();
            }
        }
        if (sharePop != null) {
            if (sharePop.isShowing()) {
                sharePop.dismiss();
            }
        }
        if (popSendComment != null) {
            popSendComment.dismiss();
        }
    }

    @OnClick({R.id.ib_find_back, R.id.ib_find_search, R.id.tv_find_recomment, R.id.tv_find_nearby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_find_back:
                getActivity().finish();
                break;
            case R.id.ib_find_search:
                startActivity(new Intent(getActivity(), ComprehensiveSearchActivity.class));
                break;
            case R.id.tv_find_recomment:
                if (isLeft) {
                    refresh();
                    return;
                }
                isLeft = true;
                findOmit.setVisibility(View.GONE);
                tvFindRecomment.setSelected(true);
                tvFindNearby.setSelected(false);
                srlFindRecommend.setVisibility(View.VISIBLE);
                srlFindNearby.setVisibility(View.GONE);
                tvFindTab.setVisibility(View.GONE);
                if (rvFind != null) {
                    View child = rvFind.getChildAt(0);
                    if (child != null) {
                        BJPlayerView mBJPlayerView = child.findViewById(R.id.bjpv_find_video);
                        View ibStart = child.findViewById(R.id.ib_find_start);
                        VideoLoadingView mVideoLoadingView = child.findViewById(R.id.vlv_video_loading);
                        mVideoLoadingView.startAnimation();
                        if (mBJPlayerView != null && !isHidde) {
                            if (mBJPlayerView.getTag() != null && (int) mBJPlayerView.getTag() == 1 || mBJPlayerView.getTag() == null) {
                                mBJPlayerView.setCurrentPlayPosition(0);
                                mBJPlayerView.onResume();
                                ibStart.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_find_nearby:
                isLeft = false;
                // The placeholder is shown straight away and stays until a nearby response with
                // data hides it.
                findOmit.setVisibility(View.VISIBLE);
                tvFindRecomment.setSelected(false);
                tvFindNearby.setSelected(true);
                srlFindRecommend.setVisibility(View.GONE);
                srlFindNearby.setVisibility(View.VISIBLE);
                tvFindTab.setVisibility(View.VISIBLE);
                if (rvFind != null) {
                    stopVideo(0);
                }
                getDataNearby(0);
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds the send button for one comment target. Type 0 reloads first-level comments after a
     * successful post, and any other type reloads replies. The three string arguments are passed
     * unchanged as the request's ids. Blank or whitespace-only text is rejected, and the button is
     * disabled while a request is in flight.
     */
    public void setSend(final int getType, final String b_video_id, final String comment_id, final String discuss_id_or_reply_id, final String discuss_user_id_or_discuss_n_name) {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_comment_send.getText().toString().trim().equals("")) {
                    ToastTool.showShort(getActivity(), "评论内容不能为空哦");
                } else {
                    btn_send.setEnabled(false);
                    RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                            .comment(et_comment_send.getText().toString().trim(), b_video_id, comment_id, discuss_id_or_reply_id, discuss_user_id_or_discuss_n_name)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<CommonNullBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    btn_send.setEnabled(true);
                                }

                                @Override
                                public void onNext(CommonNullBean commentSend) {
                                    if (commentSend.getCode() == 0) {
                                        btn_send.setEnabled(true);
                                        et_comment_send.setText("");
                                        // The count is stored as text. Values containing 'W' are
                                        // left unchanged, because they cannot be parsed as an
                                        // integer; otherwise "12" becomes 13 in both the list item
                                        // and the label captured by the comment callback.
                                        if (recommendData.get(positionSelect).getDiscuss_num().indexOf('W') == -1) {
                                            int count = new Integer(recommendData.get(positionSelect).getDiscuss_num()) + 1;
                                            recommendData.get(positionSelect).setDiscuss_num(count + "");
                                            videoComment.setText(count + "");
                                        }
                                        ToastTool.showShort(getActivity(), commentSend.getMsg());
                                        // popSendComment has been created by whichever caller
                                        // showed it before the send button could be tapped.
                                        popSendComment.dismiss();
                                        if (getType == 0) {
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
     * Records a completed share on the server; the response and any error are ignored.
     */
    private void share(String act, String type, String h5_url, String b_video_id, String test_p, String channel_p) {
        RetrofitManage.getInstance().sendRequest("https://api.videoapp.example/api/v1/").create(ApiService.class)
                .share(act, type, h5_url, b_video_id, test_p, channel_p)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonNullBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonNullBean commonJson) {
                    }
                });
    }
}
