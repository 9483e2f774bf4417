/*
 * Runs the signed-in user's profile screen. It shows a header with avatar, counts and signature,
 * and three tabs (works, liked videos and drafts) that share one grid. It also handles
 * pull-to-refresh and load-more, sharing of the profile page, and downloading draft videos to edit
 * them or save them to the gallery. MinePresenter fetches data and calls back into the
 * MineContract methods here: showMineData rebuilds the three lists and the MineAdapter, and the
 * per-tab callbacks add later pages. The is_Refresh and is_LoadMore flags record which refresh
 * gesture is pending, so whichever callback arrives can close it. The sign field keeps the
 * selected tab across reloads, and fireName passes a finished download's file name from
 * isDwonloadDone to the code that builds its local path.
 */
package com.example.huatu01.doufen.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadService;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.download.constant.VideoDefinition;
import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.bean.Drafts;
import com.example.huatu01.doufen.bean.DraftsBean;
import com.example.huatu01.doufen.bean.HomePageW;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.common.DownManager;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.example.huatu01.doufen.find.DownloadProgress;
import com.example.huatu01.doufen.find.SingleMediaScanner;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.message.activity.MyAttentionActivity;
import com.example.huatu01.doufen.message.activity.MyFansActivity;
import com.example.huatu01.doufen.message.activity.MyPraiseActivity;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.example.huatu01.doufen.shoot.EditNextActivity;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements MineContract {

    View mView;
    IdentityPop codDialog;
    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    @BindView(R.id.ib_head_share)
    ImageButton ibHeadShare;
    @BindView(R.id.ib_head_set)
    ImageButton ibHeadSet;
    @BindView(R.id.id_mine_userhead)
    CircleImageView idMineUserhead;
    @BindView(R.id.id_bt_usertype)
    Button idBtUsertype;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.tv_mine_usernum)
    TextView tvMineUsernum;
    @BindView(R.id.tv_mine_sign)
    TextView tvMineSign;
    @BindView(R.id.tv_mine_attention)
    TextView tvMineAttention;
    @BindView(R.id.tvAttentionTitle)
    TextView tvAttentionTitle;
    @BindView(R.id.tv_mine_fans)
    TextView tvMineFans;
    @BindView(R.id.tvFansTitle)
    TextView tvFansTitle;
    @BindView(R.id.tv_mine_good)
    TextView tvMineGood;
    @BindView(R.id.tvGoodTitle)
    TextView tvGoodTitle;
    @BindView(R.id.bt_mine_letter)
    Button btMineLetter;
    @BindView(R.id.bt_mine_attention)
    Button btMineAttention;
    @BindView(R.id.ll_mine_tab_top)
    LinearLayout llMineTabTop;
    @BindView(R.id.tv_mine_works_top)
    TextView tvMineWorksTop;
    @BindView(R.id.tv_mine_draft_top)
    TextView tvMineDraftTop;
    @BindView(R.id.tv_mine_works)
    TextView tvMineWorks;
    @BindView(R.id.tv_mine_like)
    TextView tvMineLike;

    @BindView(R.id.tv_mine_draft)
    TextView tvMineDraft;
    @BindView(R.id.mgv_mine)
    MyGridView mgvMine;
    @BindView(R.id.iv_mine_bg)
    ImageView ivMineBg;
    @BindView(R.id.pfl_head_layout)
    PercentRelativeLayout pflHeadLayout;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_mine_like_top)
    TextView tvMineLikeTop;
    @BindView(R.id.ll_mine_tab)
    LinearLayout llMineTab;
    @BindView(R.id.layout_osv_mine)
    ObserveScrollView layoutOsvMine;
    @BindView(R.id.mWhitespace)
    PercentRelativeLayout mWhitespace;
    @BindView(R.id.mWhitespacedraft)
    PercentRelativeLayout mWhitespacedraft;
    @BindView(R.id.mWhitespaceImg)
    ImageView mWhitespaceImg;
    @BindView(R.id.mWhitespacedraftImg)
    ImageView mWhitespacedraftImg;
    @BindView(R.id.srl_mine)
    SmartRefreshLayout srlMine;
    @BindView(R.id.v_mine_line)
    View vMineLine;
    @BindView(R.id.prl_mine_top)
    PercentRelativeLayout prlMineTop;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.dd)
    PercentRelativeLayout dd;
    @BindView(R.id.bt_mine_cancel)
    Button btMineCancel;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;

    /**
     * Built anew by showMineData from the three lists below. The tab handlers and the load-more
     * listener check it for null, while the show...Data page callbacks expect it to exist already.
     */
    private MineAdapter mineAdapter = null;
    /**
     * Created and attached in init, detached in onDestroy; it reports results through the
     * MineContract callbacks in this class.
     */
    private MinePresenter minePresenter;
    /**
     * Backing lists for the three tabs, passed to MineAdapter. A full load with mode 2 clears them
     * before appending, and grid clicks index into them by position.
     */
    private List<RecommendBean.DataBean> mProductionsBean = new ArrayList<>();
    private List<RecommendBean.DataBean> mLikesBean = new ArrayList<>();
    private List<DraftsBean> mDraftsBean = new ArrayList<>();
    private HomePageW homePage;
    /**
     * Page numbers last reported by the presenter. They are sent to OtherVideoListActivity as the
     * "page" extra and reset to 1 by every full profile load.
     */
    private int mProductionsBeanPage = 1;
    private int mLikesBeanPage = 1;
    /**
     * True at start so the first load from init counts as a refresh. It is set again on each
     * pull-to-refresh, and any result or error callback that sees it calls finishRefresh and
     * clears it.
     */
    private boolean is_Refresh = true;
    /**
     * Set by the load-more listener; cleared by whichever callback closes the load-more indicator
     * first.
     */
    private boolean is_LoadMore = false;
    /**
     * Download manager from DownloadService. init sets its target folder, and isDwonloadDone,
     * downloadTask, initAll and clearAllTasks all work through it.
     */
    private DownloadManager manager;

    /**
     * Target file name of the finished task last matched by isDwonloadDone. Callers read it right
     * after a non-null result to build the local file path.
     */
    private String fireName = "";
    /**
     * Video definitions passed to every newDownloadTask call; filled once in the constructor.
     */
    List<VideoDefinition> mList = new ArrayList<>();
    //下载
    private DownloadProgress downloadProgress;
    /**
     * Snapshot of all of the manager's tasks, rebuilt by initAll and emptied by clearAllTasks.
     */
    private List<DownloadTask> mMineTasks;//下载
    /**
     * Tab key: "works", "likes", "Draft" or empty. showMineData reads it to reopen the same tab
     * after a reload, and any value other than "Draft" or "likes" opens works.
     */
    private String sign = "";//当前选中的标签
    /**
     * Tracks whether the pinned copy of the tab bar is hidden, so the scroll listener calls
     * setVisibility only when the state actually changes.
     */
    private boolean isGone = true;//当前的是否隐藏

    /**
     * Fills the definition list at construction, so it is ready before any download is created.
     */
    public MineFragment() {
        mList.add(VideoDefinition.SD);
        mList.add(VideoDefinition.HD);
        mList.add(VideoDefinition.SHD);
        mList.add(VideoDefinition._720P);
        mList.add(VideoDefinition._1080P);
    }

    private static MineFragment mineFragment;

    /**
     * Returns one shared instance kept in a static field. The first call creates it, and later
     * calls return that same object with its lists, flags and sign intact.
     */
    public static MineFragment newInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * Sets things up in a fixed order. First come the progress popup and the EventBus
     * subscription, then the download manager, whose folder is given a trailing separator that
     * onFinish in downloadTask relies on when it joins folder and name. The presenter is attached
     * before getMine asks for the first load. The share layout, scroll effects and refresh
     * listeners are wired last.
     */
    @Override
    public void init() {
        downloadProgress = new DownloadProgress(getActivity(), getActivity().getWindow());
        EventBus.getDefault().register(this);
        //下载
        manager = DownloadService.getDownloadManager(mContext);
        manager.setTargetFolder(DownManager.getDownPath() + File.separator);
        manager.loadDownloadInfo(32975272, 1);
        minePresenter = new MinePresenter(Api.getInstance());
        minePresenter.attachView(this);
        minePresenter.getMine();
        // Both copies of the works tab start selected, matching the empty sign that showMineData
        // maps to works.
        tvMineWorks.setSelected(true);
        tvMineWorksTop.setSelected(true);
        // Blurs the bundled default head image as a placeholder header background until
        // showMineData loads the real avatar; FIT_XY stretches it over the whole view.
        Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_userhead), 10);
        ivMineBg.setScaleType(ImageView.ScaleType.FIT_XY);
        ivMineBg.setImageBitmap(bitmap);
        ibHeadBack.setVisibility(View.GONE);
        initShare();
        setScroll();
        listenInto();
    }

    /**
     * Wires the refresh and load-more gestures to the presenter, and makes taps on the editing
     * overlay close it.
     */
    private void listenInto() {
        srlMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the refresh as pending before requesting, so showMineData or an error
                // callback can close the indicator.
                is_Refresh = true;
                minePresenter.getMine();
            }
        });
        srlMine.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Schedules the load-more indicator to close after 2000 ms even if no callback
                // arrives. is_LoadMore still lets a result or error close it sooner.
                srlMine.finishLoadMore(2000);
                is_LoadMore = true;
                if (mineAdapter != null) {
                    // The adapter's content type picks the list to page: 1 works, 2 likes, 3
                    // drafts. Before the first profile load there is no adapter, so nothing is
                    // requested.
                    switch (mineAdapter.getContentType()) {
                        //作品
                        case 1:
                            minePresenter.getWorks();
                            break;
                        //喜欢
                        case 2:
                            minePresenter.getLike();
                            break;
                        //草稿
                        case 3:
                            minePresenter.getDraft();
                            break;
                    }
                }
            }
        });

        //视频编辑取消
        compilePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compilePage.setVisibility(View.GONE);
            }
        });
        // The compile view and the inner dd container get the same handler as the overlay, so a
        // tap anywhere on it hides it.
        compileLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compilePage.setVisibility(View.GONE);
            }
        });
        dd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compilePage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Drives two effects from the vertical scroll offset t: the pinned tab bar and the header
     * fade. The listener is installed from a post on llMineTab and reads the bar's getY again on
     * every scroll event.
     */
    private void setScroll() {
        llMineTab.post(new Runnable() {
            @Override
            public void run() {

                layoutOsvMine.setScrollListener(new ObserveScrollView.ScrollListener() {
                    @Override
                    public void scrollOritention(int l, int t, int oldl, int oldt) {
                        int y = (int) llMineTab.getY();
                        // Once the offset reaches the top of the in-content tab bar, the pinned
                        // copy llMineTabTop is shown, and scrolling back above it hides it again.
                        // At t equal to y the first branch wins, so the pinned bar stays visible.
                        if (t >= y) {
                            if (isGone) {
                                llMineTabTop.setVisibility(View.VISIBLE);
                                isGone = false;
                            }
                        } else if (t <= y) {
                            if (!isGone) {
                                llMineTabTop.setVisibility(View.GONE);
                                isGone = true;
                            }
                        }
                        // The header fades in linearly over the first 700 units of scroll: alpha =
                        // t / 700 * 255. For example, t = 350 gives 127.5, truncated to 127. At 0
                        // or below it is fully transparent, from 700 up fully opaque, and
                        // background and title always share one alpha.
                        if (t <= 0) {
                            pflHeadLayout.setBackgroundColor(Color.argb(0, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb(0, 255, 255, 255));
                        } else if (t > 0 && t < 700) {
                            float f = (float) t / 700 * 255;
                            pflHeadLayout.setBackgroundColor(Color.argb((int) f, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb((int) f, 255, 255, 255));
                        } else {
                            pflHeadLayout.setBackgroundColor(Color.argb(255, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view inflated by the base class; those fields stay
        // null until this runs.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Handles the three count links, which open the attention, fans and praise lists, the three
     * tab pairs and the share button. Each tab exists twice, in the content and in the pinned bar,
     * and both copies are selected together.
     */
    @OnClick({2131756397, 2131756395, 2131756393, 2131756398, 2131756396, 2131756394, 2131756403, 2131756404,
            2131756405, 2131756411, 2131756412, 2131756413, 2131756399, 2131756400, 2131756401, 2131756461})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_attention:
            case R.id.tvAttentionTitle:
                startActivity(new Intent(mContext, MyAttentionActivity.class));
                break;
            case R.id.tv_mine_fans:
            case R.id.tvFansTitle:
                startActivity(new Intent(mContext, MyFansActivity.class));
                break;
            case R.id.tv_mine_good:
            case R.id.tvGoodTitle:
                startActivity(new Intent(mContext, MyPraiseActivity.class));
                break;
            //作品
            case R.id.tv_mine_works:
            case R.id.tv_mine_works_top:
                tvMineWorks.setSelected(true);
                tvMineWorksTop.setSelected(true);
                tvMineLike.setSelected(false);
                tvMineLikeTop.setSelected(false);
                tvMineDraft.setSelected(false);
                tvMineDraftTop.setSelected(false);
                // Records the tab so showMineData can restore it after a reload, switches the
                // adapter to type 1, and swaps the grid for the shared empty view if no works are
                // loaded.
                sign = "works";
                if (mineAdapter != null) {
                    mineAdapter.setContentType(1);
                }
                if (mProductionsBean.size() <= 0) {
                    mgvMine.setVisibility(View.GONE);
                    mWhitespace.setVisibility(View.VISIBLE);
                    mWhitespacedraft.setVisibility(View.GONE);
                } else {
                    mgvMine.setVisibility(View.VISIBLE);
                    mWhitespace.setVisibility(View.GONE);
                    mWhitespacedraft.setVisibility(View.GONE);
                }
                break;
            //喜欢
            case R.id.tv_mine_like:
            case R.id.tv_mine_like_top:
                tvMineWorks.setSelected(false);
                tvMineWorksTop.setSelected(false);
                tvMineLike.setSelected(true);
                tvMineLikeTop.setSelected(true);
                tvMineDraft.setSelected(false);
                tvMineDraftTop.setSelected(false);
                // Likes use type 2 and reuse the same empty view as works, mWhitespace.
                sign = "likes";
                if (mineAdapter != null) {
                    mineAdapter.setContentType(2);
                }
                if (mLikesBean.size() <= 0) {
                    mgvMine.setVisibility(View.GONE);
                    mWhitespace.setVisibility(View.VISIBLE);
                    mWhitespacedraft.setVisibility(View.GONE);
                } else {
                    mgvMine.setVisibility(View.VISIBLE);
                    mWhitespace.setVisibility(View.GONE);
                    mWhitespacedraft.setVisibility(View.GONE);
                }
                break;
            //草稿
            case R.id.tv_mine_draft:
            case R.id.tv_mine_draft_top:
                tvMineWorks.setSelected(false);
                tvMineWorksTop.setSelected(false);
                tvMineLike.setSelected(false);
                tvMineLikeTop.setSelected(false);
                tvMineDraft.setSelected(true);
                tvMineDraftTop.setSelected(true);
                // Drafts have their own empty view, mWhitespacedraft. The key "Draft" with a
                // capital D is the exact string that showMineData, deleteScress and onMessageEvent
                // compare against.
                sign = "Draft";
                if (mineAdapter != null) {
                    mineAdapter.setContentType(3);
                }
                if (mDraftsBean.size() <= 0) {
                    mgvMine.setVisibility(View.GONE);
                    mWhitespace.setVisibility(View.GONE);
                    mWhitespacedraft.setVisibility(View.VISIBLE);
                } else {
                    mgvMine.setVisibility(View.VISIBLE);
                    mWhitespace.setVisibility(View.GONE);
                    mWhitespacedraft.setVisibility(View.GONE);
                }
                break;
            case R.id.ib_head_share:
                // The popup is created on the first share tap from popShareLayout, which initShare
                // inflated during init. It is shown along the bottom edge anchored to the scroll
                // view, and a tap while it is already showing does nothing.
                if (sharePop == null) {
                    sharePop = PopTool.initPopupWindow(getActivity(), popShareLayout);
                }
                if (!sharePop.isShowing()) {
                    sharePop.showAtLocation((View) mRootView.findViewById(R.id.layout_osv_mine), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * Undoes what init set up: the presenter attachment and the EventBus registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        minePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds a further page of works. It closes whichever indicator is pending, stores the page
     * number the presenter reports, appends the items to the list that clicks index into, and
     * hands the same page to the adapter.
     */
    @Override
    public void showmineworkData(Productions productions, int mProductionsBeanPage) {
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        this.mProductionsBeanPage = mProductionsBeanPage;
        mProductionsBean.addAll(productions.productions);
        mineAdapter.setmProductionsBean(productions.productions);
    }

    /**
     * Same flow for liked videos: close the pending indicator, store the page, append to
     * mLikesBean and pass the page to the adapter.
     */
    @Override
    public void showminelikeData(Likes likes, int mLikesBeanPage) {
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        this.mLikesBeanPage = mLikesBeanPage;
        mLikesBean.addAll(likes.likes);
        mineAdapter.setmLikesBean(likes.likes);
    }

    /**
     * Closes the pending indicator and hands the drafts to the adapter only; mDraftsBean and the
     * page counters are left as they were.
     */
    @Override
    public void showminedraftData(Drafts drafts) {
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        mineAdapter.setmDraftsBean(drafts.drafts);
    }

    /**
     * Leaving the screen hides the editing overlay and closes the share popup if it is open.
     */
    @Override
    public void onPause() {
        super.onPause();
        compilePage.setVisibility(View.GONE);
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
    }

    /**
     * Applies a full profile load. Mode 2 marks a refresh: it drops the pending-refresh flag and
     * clears all three lists before the new data is appended, while any other mode appends to what
     * is there. It then fills the header, rebuilds the adapter, restores the tab named by sign and
     * always closes the refresh indicator.
     */
    @Override
    public void showMineData(HomePageW homePage, int mode) {
        this.homePage = homePage;
        if (mode == 2) {
            is_Refresh = false;
            mProductionsBean.clear();
            mLikesBean.clear();
            mDraftsBean.clear();
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        // Page counters restart at 1 for the first page of each tab carried by this load.
        mgvMine.setVisibility(View.VISIBLE);
        mWhitespace.setVisibility(View.GONE);
        mWhitespacedraft.setVisibility(View.GONE);
        mProductionsBeanPage = 1;
        mLikesBeanPage = 1;
        // The background is the user's avatar, loaded as a bitmap through Glide with a
        // BlurTransformation of radius 14 that draws from Glide's bitmap pool. The round avatar
        // uses the default head image as both placeholder and error image.
        Glide.with(this).load(homePage.data.user_info.avatar).asBitmap().transform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(mContext, Glide.get(mContext).getBitmapPool(), 14)}).into(ivMineBg);
        GlideUtils.getInstance().LoadContextBitmap(mContext, homePage.data.user_info.avatar, idMineUserhead, R.mipmap.icon_default_head, R.mipmap.icon_default_head, GlideUtils.LOAD_BITMAP);
        tvMineUsername.setText(homePage.data.user_info.nickname);
        tvHeadTitle.setText(homePage.data.user_info.nickname);
        tvMineUsernum.setText("得分号：" + homePage.data.user_info.doufen_code);
        // An empty or null signature shows a fixed default line instead.
        if (TextUtils.isEmpty(homePage.data.user_info.signature)) {
            tvMineSign.setText("本宝宝暂时还没有想到个性的签名");
        } else {
            tvMineSign.setText(homePage.data.user_info.signature);
        }
        tvMineAttention.setText(homePage.data.user_info.follow_num);
        tvMineFans.setText(homePage.data.user_info.fans_num);
        tvMineGood.setText(homePage.data.user_info.praise_num);
        idBtUsertype.setText(homePage.data.user_info.exam_type_name);
        // Tab labels join the tab name and the server-reported total, written to both the content
        // tabs and the pinned tabs.
        tvMineWorks.setText("作品 " + homePage.data.user_info.productions_num);
        tvMineLike.setText("喜欢 " + homePage.data.user_info.likes_num);
        tvMineDraft.setText("草稿 " + homePage.data.user_info.drafts_num);
        tvMineWorksTop.setText("作品 " + homePage.data.user_info.productions_num);
        tvMineLikeTop.setText("喜欢 " + homePage.data.user_info.likes_num);
        tvMineDraftTop.setText("草稿 " + homePage.data.user_info.drafts_num);
        mProductionsBean.addAll(homePage.data.productions);
        mLikesBean.addAll(homePage.data.likes);
        mDraftsBean.addAll(homePage.data.drafts);
        // Grid visibility here follows the works list; the performClick at the end re-evaluates it
        // for whichever tab is restored.
        if (mProductionsBean.size() <= 0) {
            mgvMine.setVisibility(View.GONE);
            mWhitespace.setVisibility(View.VISIBLE);
            mWhitespacedraft.setVisibility(View.GONE);
        } else {
            mgvMine.setVisibility(View.VISIBLE);
            mWhitespace.setVisibility(View.GONE);
            mWhitespacedraft.setVisibility(View.GONE);
        }
        // A new adapter is built on every full load with content type 1 and the three lists. The
        // user id comes from preferences, with "aa" as the fallback when none is stored.
        mineAdapter = new MineAdapter(getActivity(), 1,
                mProductionsBean, mLikesBean, mDraftsBean);
        mineAdapter.setUserId(AppUtils.getDefaultPrefs().getString("key_sp_userid", "aa"));
        mgvMine.setAdapter(mineAdapter);
        mineAdapter.setmOnMineListener(new OnMineListener() {
            @Override
            public void eDelete(int position) {
                // Deletion happens only after the positive button. The presenter gets the draft's
                // b_video_id as a string, and the negative button just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("您确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        minePresenter.getDraftDelete(mDraftsBean.get(position).b_video_id + "");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }

            // Saves a draft to the gallery. If a finished download already exists, it is copied
            // into a doufen folder on external storage under a generated .mp4 name and passed to
            // the media scanner. Otherwise downloadTask starts with req -1, which ends in a media
            // scan instead of the editor.
            @Override
            public void eDownload(int position) {
                //已下载就保存至相册，没有就下载
                if (isDwonloadDone(Long.valueOf(mDraftsBean.get(position).b_video_id + ""), false) != null) {
                    String copyName = Util.getCharacterAndNumber() + ".mp4";
                    // The copy source is built from fireName, which the isDwonloadDone call in the
                    // condition above has just set.
                    if (Util.copyFile(new File(DownManager.getDownPath() + File.separator + fireName), Environment.getExternalStorageDirectory().getAbsolutePath() + "/doufen/", copyName)) {
                        new SingleMediaScanner(getActivity(), new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/doufen/" + copyName));
                        ToastUtils.shortToast("下载成功");
                    } else {
                        ToastUtils.shortToast("下载失败");
                    }

                } else {
                    downloadTask(position, -1);
                }

            }

            // type is the adapter's content type. Works with status "-9" only show the transcoding
            // toast; other works open OtherVideoListActivity with type 3, the tapped position, the
            // page number and the whole list. Likes open the same way with type 5 and no status
            // check, and drafts not in status "-9" go through downloadTask with req 0, ending in
            // the editor.
            @Override
            public void OnClick(int i, int type) {
                switch (type) {
                    //作品
                    case 1:

                        if (mProductionsBean.get(i).getStatus().equals("-9")) {
                            ToastTool.showShort(getActivity(), "正在努力转码中");
                        } else {
                            Intent intent = new Intent(mContext, OtherVideoListActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("position", i);
                            intent.putExtra("page", mProductionsBeanPage);
                            Bundle bundle = new Bundle();
                            // The list travels as a Serializable extra, so the list and every
                            // DataBean in it must be serializable for the bundle to carry it.
                            bundle.putSerializable("list", (Serializable) mProductionsBean);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        break;
                    //喜欢
                    case 2:
                        Intent intent = new Intent(mContext, OtherVideoListActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("position", i);
                        intent.putExtra("page", mLikesBeanPage);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("list", (Serializable) mLikesBean);
                        intent.putExtras(bundle2);
                        mContext.startActivity(intent);
                        break;
                    //草稿
                    case 3:
                        if (mDraftsBean.get(i).getStatus().equals("-9")) {
                            ToastTool.showShort(getActivity(), "正在努力转码中");
                        } else {
                            //编辑跳转功能
                            compilePage.setVisibility(View.GONE);
                            // Shows a loading label on the compile view; downloadTask resets it
                            // with compileVideoInitState when it opens the editor.
                            compileLinearLayout.compileUpdat("载入中...");
                            downloadTask(i, 0);

                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // performClick goes through onViewClicked, which sets the adapter's content type and the
        // empty views for the restored tab; an empty sign selects works.
        if ("Draft".equals(sign)) {
            tvMineDraft.performClick();
        } else if ("likes".equals(sign)) {
            tvMineLike.performClick();
        } else {
            tvMineWorks.performClick();
        }
        srlMine.finishRefresh();
    }

    /**
     * Called when a request returns nothing. It only closes whichever indicator is pending and
     * leaves the lists and views unchanged.
     */
    @Override
    public void empty() {
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }

    }

    /**
     * Shows the shared empty view for a profile with no content; the draft empty view and the
     * header stay as they are.
     */
    @Override
    public void emptyMine() {

        mgvMine.setVisibility(View.GONE);
        mWhitespace.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads after a draft deletion. autoRefresh fires onRefresh, which sets is_Refresh and calls
     * getMine, and the "Draft" sign makes showMineData reopen the drafts tab.
     */
    @Override
    public void deleteScress() {
        srlMine.autoRefresh();
        sign = "Draft";
    }

    /**
     * After the base class's error handling, closes whichever refresh or load-more indicator is
     * pending.
     */
    @Override
    public void showErr() {
        super.showErr();
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
    }

    //查找已下载完成的任务
    public DownloadTask isDwonloadDone(long id, boolean isStar) {
        //先判断downloadlist是否有东西
        List<DownloadTask> tasks = manager.getAllTasks();
        // Scans every task in the manager and returns the first one whose room id or video id
        // equals id and whose status is Finish, storing its target name in fireName. Matching
        // tasks that are not finished are skipped, and a null task list or no match returns null.
        // Example: a draft with b_video_id 42 matches a finished task whose videoId is 42.
        if (tasks != null) {
            for (DownloadTask task : tasks) {
                DownloadModel downloadModel = task.getDownloadInfo();
                long roomId = downloadModel.roomId;
                long videoId = downloadModel.videoId;
                if (id == roomId || id == videoId) {//再判断是否已经下载过了
                    if (task.getTaskStatus() == TaskStatus.Finish) {
                        fireName = downloadModel.targetName;
                        return task;
                    }
                }

            }
        }
        return null;
    }

    //下载
    public void downloadTask(final int postion, final int req) {
        // req 0 ends in the editor; any other value, such as the -1 from eDownload, shows a toast
        // at start and media-scans the file at the end. An already finished download skips the
        // network and always opens EditNextActivity with the path from the download folder and
        // fireName, an empty draft_id and comeACt "my".
        if (isDwonloadDone(Long.valueOf(mDraftsBean.get(postion).b_video_id + ""), true) != null) {
            compilePage.setVisibility(View.GONE);
            compileLinearLayout.compileVideoInitState();
            List<String> compilePath = new ArrayList<>();
            compilePath.add(DownManager.getDownPath() + File.separator + fireName);
            startActivity(new Intent(mContext, EditNextActivity.class).putExtra("m_compilePath", DownManager.getDownPath() + File.separator + fireName).putExtra("draft_id", "")
                    .putExtra("comeACt", "my"));
        } else {
            // The progress popup is shown in both modes and closed on a download error, on failure
            // to create the task, and on finish.
            if (req != 0) {
                ToastTool.showShort(getActivity(), "下载中...");
            }
            downloadProgress.showPopupWindow();
            // The draft's b_video_id serves as both the string and the numeric id, along with its
            // token and the definitions list. The created task is delivered on the main thread,
            // started, and then given its listener.
            manager.newDownloadTask(mDraftsBean.get(postion).b_video_id + "",
                    Long.parseLong(mDraftsBean.get(postion).b_video_id + ""), mDraftsBean.get(postion).token, mList, 0, mDraftsBean.get(postion).b_video_id + "")
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownloadTask>() {
                @Override
                public void call(final DownloadTask task) {
                    task.start();
                    task.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onStarted(DownloadTask downloadTask) {

                        }

                        @Override
                        public void onProgress(DownloadTask downloadTask) {
                            // The progress value is truncated to an int for the progress view, so
                            // 57.8 shows as 57.
                            float progress = (float) downloadTask.getProgress();
                            downloadProgress.getmDownloadView().setProgress((int) progress);

                        }

                        @Override
                        public void onError(DownloadTask downloadTask, HttpException e) {
                            // A failed download closes the popup and shows a toast; neither the
                            // editor nor the media scanner is reached.
                            downloadProgress.closePop();
                            ToastTool.showShort(getActivity(), "下载失败");
                        }

                        // The editor path is targetFolder + targetName with no separator added,
                        // which works because init gave the folder a trailing File.separator.
                        @Override
                        public void onFinish(DownloadTask finishedTask) {
                            downloadProgress.closePop();
                            if (req == 0) {
                                compilePage.setVisibility(View.GONE);
                                compileLinearLayout.compileVideoInitState();
                                List<String> compilePath = new ArrayList<>();
                                compilePath.add(finishedTask.getVideoDownloadInfo().targetFolder + finishedTask.getVideoDownloadInfo().targetName);
                                startActivity(new Intent(mContext, EditNextActivity.class).putExtra("m_compilePath", finishedTask.getVideoDownloadInfo().targetFolder + finishedTask.getVideoDownloadInfo().targetName).putExtra("draft_id", "")
                                        .putExtra("comeACt", "my"));
                            } else {
                                // Save-mode downloads are registered with the media scanner from
                                // the task's download info, so they show up in the gallery.
                                new SingleMediaScanner(getActivity(), new File(finishedTask.getDownloadInfo().targetFolder + "/" + finishedTask.getDownloadInfo().targetName));
                                downloadProgress.closePop();
                                ToastTool.showShort(getActivity(), "下载成功");
                            }
                        }

                        @Override
                        public void onPaused(DownloadTask downloadTask) {

                        }

                        @Override
                        public void onDeleted(long l) {

                        }
                    });

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors from creating the task are printed, the progress popup shown above is
                    // closed and a failure message is shown.
                    throwable.printStackTrace();
                    downloadProgress.closePop();
                    ToastTool.showShort(getActivity(), "下载失败");
                }
            });
        }
    }


    /**
     * 分享
     */
    private PopupWindow sharePop;
    /**
     * Share popup content inflated once in initShare; sharePop wraps it on the first share tap.
     */
    private View popShareLayout;
    private ImageButton ib_share_close;
    private ImageButton ib_share_qq;
    private ImageButton ib_share_qqzone;
    private ImageButton ib_share_wechat;
    private ImageButton ib_share_wechatcircle;
    /**
     * Callback for every share started from the popup; successful shares to the mapped platforms
     * are also reported to the server.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // WEIXIN_FAVORITE is matched by its enum name and only shows a saved toast, with no
            // server report.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, " 收藏成功", Toast.LENGTH_SHORT).
                        show();
            } else {
                // Platforms outside this exclusion list show a success toast and report the share.
                // The five platforms in the switch map to codes "1" to "5", and any other gets an
                // empty code. homePage is set at this point, because the share buttons only act
                // when it is non-null.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST

                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                    String platform = "";
                    switch (share_media) {
                        case WEIXIN:
                            platform = "1";
                            break;
                        case WEIXIN_CIRCLE:
                            platform = "2";
                            break;
                        case QQ:
                            platform = "3";
                            break;
                        case QZONE:
                            platform = "4";
                            break;
                        case SINA:
                            platform = "5";
                            break;
                    }
                    share("homepage", platform, homePage.data.getH5_url(), null, null, homePage.data.user_info.user_id);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Uses the same exclusion list: only the remaining platforms show the failure toast
            // and log the throwable's message.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST

                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
            }

        }

        // Cancellation always shows a toast, whatever the platform.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Inflates the share layout without a parent and wires its buttons. Each platform button
     * shares the profile's title, description, H5 link and image, and does nothing until the first
     * profile load has set homePage.
     */
    private void initShare() {
        popShareLayout = getLayoutInflater().inflate(R.layout.pop_share_layout, null);
        ib_share_close = (ImageButton) popShareLayout.findViewById(R.id.ib_share_close);
        ib_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        ib_share_qq = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qq);
        ib_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePage != null) {
                    UmengShareUtil.Builder(mContext).initListener(umShareListener).initShareAction(SHARE_MEDIA.QQ, homePage.data.getShare_title(), homePage.data.getShare_desc(),
                            homePage.data.getH5_url(), homePage.data.getShare_img()).share();
                }
            }
        });
        ib_share_qqzone = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qqzone);
        ib_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePage != null) {
                    UmengShareUtil.Builder(mContext).initListener(umShareListener).initShareAction(SHARE_MEDIA.QZONE, homePage.data.getShare_title(), homePage.data.getShare_desc(),
                            homePage.data.getH5_url(), homePage.data.getShare_img()).share();
                }
            }
        });
        ib_share_wechat = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechat);
        ib_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePage != null) {
                    UmengShareUtil.Builder(mContext).initListener(umShareListener).initShareAction(SHARE_MEDIA.WEIXIN, homePage.data.getShare_title(), homePage.data.getShare_desc(),
                            homePage.data.getH5_url(), homePage.data.getShare_img()).share();
                }
            }
        });
        ib_share_wechatcircle = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechatcircle);
        ib_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePage != null) {
                    UmengShareUtil.Builder(mContext).initListener(umShareListener).initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, homePage.data.getShare_title(), homePage.data.getShare_desc(),
                            homePage.data.getH5_url(), homePage.data.getShare_img()).share();
                }
            }
        });
    }

    /**
     * Reports a completed share to the server. The request runs on a new thread, and since all
     * three subscriber callbacks are empty, the response and any error are ignored.
     */
    private void share(String model, String share_platform, String url, String title, String desc, String uid) {
        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                .share(model, share_platform, url, title, desc, uid)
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
                    public void onNext(CommonNullBean commonNullBean) {

                    }
                });
    }

    /**
     * Delivered on the main thread. Message "8" only selects drafts for the next reload without
     * starting one, "-1" reloads and keeps the current tab, and any other message resets to works
     * and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComeMineEvent event) {
        if (event.getMessage().equals("8")) {
            sign = "Draft";
        } else if ("-1".equals(event.getMessage())) {
            srlMine.autoRefresh();
        } else {
            sign = "";
            srlMine.autoRefresh();
        }
    }

    /***********作品下载逻辑*************/
    public void clearAllTasks() {
        // Rebuilds the snapshot first, deletes each snapshot task from the manager, then empties
        // the snapshot.
        initAll();
        for (DownloadTask task : mMineTasks) {
            manager.deleteTask(task);
        }
        mMineTasks.clear();
    }

    /**
     * Creates the snapshot list on first use, then replaces its contents with the manager's
     * current tasks.
     */
    public void initAll() {
        if (mMineTasks == null) {
            mMineTasks = new ArrayList<>();
        }
        mMineTasks.clear();
        // The code assumes getAllTasks returns non-null here.
        List<DownloadTask> tasks = manager.getAllTasks();
        mMineTasks.addAll(tasks);
    }
}
