/*
 * Shows another user's profile: header details, follow state, and a grid that switches between
 * that user's works and likes, with pull-to-refresh, load-more and a share popup. initData creates
 * the presenter, attaches this activity as its view and requests the profile by the other_user_id
 * intent extra; the presenter answers through the contract callbacks. showMineData fills the
 * header, seeds the work and like lists, builds a fresh MineAdapter over them and re-selects the
 * last tab; showmineworkData and showminelikeData append later pages. The is_Refresh and
 * is_LoadMore flags are shared between the refresh-layout listeners and those callbacks so that
 * each pending animation is finished by whichever response arrives.
 */
package com.example.huatu01.doufen.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.bean.DraftsBean;
import com.example.huatu01.doufen.bean.FollowBean;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.OthersBean;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.example.huatu01.doufen.ryim.utils.RyImManager;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OthersInformationActivity extends BaseActivity implements View.OnClickListener, OthersInformationContract {

    /**
     * Created in initData and detached in onDestroy; every profile, page and follow request goes
     * through it, and its answers come back through the contract methods below.
     */
    private OthersInformationPersanter mOthersInformationPersanter;
    @BindView(R.id.iv_mine_bg)
    ImageView ivMineBg;
    @BindView(R.id.id_mine_userhead)
    CircleImageView idMineUserhead;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.bt_mine_cancel)
    Button btMineCancel;
    @BindView(R.id.bt_mine_attention)
    Button btMineAttention;
    @BindView(R.id.tv_mine_usernum)
    TextView tvMineUsernum;
    @BindView(R.id.tv_mine_attention)
    TextView tvMineAttention;
    @BindView(R.id.tv_mine_fans)
    TextView tvMineFans;
    @BindView(R.id.tv_mine_sign)
    TextView tvMineSign;
    @BindView(R.id.tv_mine_good)
    TextView tvMineGood;
    @BindView(R.id.v_mine_line)
    View vMineLine;
    @BindView(R.id.tv_mine_works)
    TextView tvMineWorks;
    @BindView(R.id.tv_mine_works_top)
    TextView tvMineWorksTop;
    @BindView(R.id.ll_mine_tab_top)
    LinearLayout llMineTabTop;
    @BindView(R.id.tv_mine_like)
    TextView tvMineLike;
    @BindView(R.id.tv_mine_like_top)
    TextView tvMineLikeTop;
    @BindView(R.id.tv_mine_draft)
    TextView tvMineDraft;
    @BindView(R.id.tv_mine_draft_top)
    TextView tvMineDraftTop;
    @BindView(R.id.ll_mine_tab)
    LinearLayout llMineTab;
    @BindView(R.id.mgv_mine)
    MyGridView mgvMine;
    @BindView(R.id.srl_mine)
    SmartRefreshLayout srlMine;
    /**
     * Set by the refresh listener and cleared by the first callback that answers; besides ending
     * the animation it tells showMineData to clear the cached lists before appending the new first
     * page.
     */
    private boolean is_Refresh;
    /**
     * Set by the load-more listener and cleared by whichever callback answers, so finishLoadMore
     * runs once per request.
     */
    private boolean is_LoadMore;
    @BindView(R.id.ib_head_set)
    ImageButton ibHeadSet;
    @BindView(R.id.ib_head_share)
    ImageButton ibHeadShare;
    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    /**
     * Captured in initData; listeners and callbacks read other_user_id from it each time instead
     * of keeping a separate copy.
     */
    private Intent mIntent;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    /**
     * Stays null until the first profile response, so tab clicks and load-more both check for null
     * before using it; it is rebuilt on every showMineData call.
     */
    private MineAdapter mineAdapter;
    @BindView(R.id.mWhitespace)
    PercentRelativeLayout mWhitespace;
    @BindView(R.id.mWhitespaceImg)
    ImageView mWhitespaceImg;
    @BindView(R.id.id_bt_usertype)
    Button idBtUsertype;
    @BindView(R.id.layout_osv_mine)
    ObserveScrollView layoutOsvMine;
    @BindView(R.id.prl_mine_top)
    PercentRelativeLayout prlMineTop;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    private int mProductionsBeanPage;
    private int mLikesBeanPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void setListener() {
        btMineAttention.setOnClickListener(this);
        btMineCancel.setOnClickListener(this);
        tvMineWorks.setOnClickListener(this);
        tvMineWorksTop.setOnClickListener(this);
        tvMineLike.setOnClickListener(this);
        tvMineLikeTop.setOnClickListener(this);
        // Hidden at setup, but its click listener is still attached here, so the popup built in
        // initShare opens once the button is made visible.
        ibHeadShare.setVisibility(View.GONE);
        ibHeadShare.setOnClickListener(this);

        srlMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The flag must be set before the request so that showMineData clears the old
                // lists instead of appending the same first page a second time.
                is_Refresh = true;
                mOthersInformationPersanter.getMine(mIntent.getStringExtra("other_user_id"));
            }
        });

        srlMine.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                is_LoadMore = true;

                if (mineAdapter != null) {
                    // The adapter's content type selects which list to extend: 1 requests the next
                    // page of works, 2 the next page of likes, 3 drafts; any other value sends
                    // nothing.
                    switch (mineAdapter.getContentType()) {
                        case 1:
                            mOthersInformationPersanter.getWorks(mIntent.getStringExtra("other_user_id"));
                            break;
                        case 2:
                            mOthersInformationPersanter.getLike(mIntent.getStringExtra("other_user_id"));
                            break;
                        case 3:
                            mOthersInformationPersanter.getDraft();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        btMineLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // othersBean stays null until the first profile response arrives, so a tap before
                // then does nothing.
                if (othersBean != null && othersBean.user_info != null) {
                    RyImManager.getInstance(mActivity).goToChatActivity(mActivity, othersBean.user_info.user_id, othersBean.user_info.nickname);
                }
            }
        });

        ibHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the share popup whenever the activity leaves the foreground, so it is not
        // still showing when the user comes back.
        if (sharePop != null && sharePop.isShowing()) {
            sharePop.dismiss();
        }
    }

    @Override
    protected void initData() {
        mIntent = getIntent();

        // The type button and both draft tabs are hidden, so on this screen only the works and
        // likes tabs can be chosen.
        idBtUsertype.setVisibility(View.GONE);
        tvMineDraft.setVisibility(View.GONE);
        tvMineDraftTop.setVisibility(View.GONE);

        // Works starts selected, which matches the content type 1 that showMineData gives the
        // adapter it creates.
        tvMineWorks.setSelected(true);
        tvMineWorksTop.setSelected(true);

        ibHeadSet.setVisibility(View.GONE);

        mOthersInformationPersanter = new OthersInformationPersanter(Api.getInstance());
        // attachView must come before getMine so the presenter has a view to deliver the response
        // to.
        mOthersInformationPersanter.attachView(this);
        mOthersInformationPersanter.getMine(mIntent.getStringExtra("other_user_id"));
        initShare();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // autoRefresh fires the refresh listener set up in setListener, so coming back to this
        // screen reloads the profile and resets both lists.
        srlMine.autoRefresh();
    }

    /**
     * Owned by this activity and handed both to the adapter and, serialized, to the video list
     * screen; they are cleared only on a refresh and otherwise grow page by page.
     */
    private List<RecommendBean.DataBean> mProductionsBean = new ArrayList<>();
    private List<RecommendBean.DataBean> mLikesBean = new ArrayList<>();
    private List<DraftsBean> mDraftsBean = new ArrayList<>();

    @Override
    public void showmineworkData(Productions productions, int noFollow) {
        // Ends whichever animation is pending; a response that arrives with neither flag set
        // leaves the layout untouched.
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        // Appends the page and advances the counter: after the profile response the counter is 1,
        // and after one further page of works it is 2, which is then passed on as the page extra.
        mProductionsBean.addAll(productions.productions);
        mProductionsBeanPage++;
        mineAdapter.setmProductionsBean(productions.productions);
    }

    @Override
    public void showminelikeData(Likes likes, int noFollow) {
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
        // Same paging as for works: each appended page of likes advances mLikesBeanPage by one.
        mLikesBean.addAll(likes.likes);
        mLikesBeanPage++;
        mineAdapter.setmLikesBean(likes.likes);
    }

    /**
     * Remembers the last tab chosen ("works" or "likes"), so showMineData can select the same tab
     * again after a reload.
     */
    private String sign = "";
    private OthersBean othersBean;

    @Override
    public void showMineData(final OthersBean othersBean) {
        // Kept for the message button and the share actions, which both check it for null before
        // use.
        this.othersBean = othersBean;
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;

            // Clearing happens only on a refresh, because the first-page items are appended
            // further down; without it every refresh would duplicate them.
            mProductionsBean.clear();
            mLikesBean.clear();
            mDraftsBean.clear();
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }

        // These counters are only passed to the video list screen as its starting page; each
        // further page of works or likes advances its counter.
        mProductionsBeanPage = 1;
        mLikesBeanPage = 1;
        mWhitespace.setVisibility(View.GONE);
        // The avatar is drawn twice: blurred as the header background, and as the round head image
        // with the default head icon used both while loading and on failure.
        GlideUtils.getInstance().LoadContextBlurBitmap(this, othersBean.user_info.avatar, ivMineBg);

        GlideUtils.getInstance().LoadContextBitmap(this, othersBean.user_info.avatar, idMineUserhead, R.mipmap.icon_default_head, R.mipmap.icon_default_head, GlideUtils.LOAD_BITMAP);
        tvMineUsername.setText(othersBean.user_info.nickname);
        tvHeadTitle.setText(othersBean.user_info.nickname);
        tvMineUsernum.setText("得分号：" + othersBean.user_info.doufen_code);
        tvMineAttention.setText(othersBean.user_info.follow_num);
        tvMineFans.setText(othersBean.user_info.fans_num);
        // An empty or null signature is replaced by a fixed placeholder text.
        if (TextUtils.isEmpty(othersBean.user_info.signature)) {
            tvMineSign.setText("本宝宝暂时还没有想到个性的签名");
        } else {
            tvMineSign.setText(othersBean.user_info.signature);
        }

        tvMineGood.setText(othersBean.user_info.praise_num);
        tvMineWorks.setText("作品 " + othersBean.user_info.productions_num);
        tvMineLike.setText("喜欢 " + othersBean.user_info.likes_num);

        // is_follow values 1 and 2 both count as followed and show the cancel button; any other
        // value shows the follow button, and only 2 also shows the message button further down.
        if (othersBean.user_info.is_follow == 1 || othersBean.user_info.is_follow == 2) {
            btMineAttention.setVisibility(View.GONE);
            btMineCancel.setVisibility(View.VISIBLE);
        } else {
            btMineCancel.setVisibility(View.GONE);
            btMineAttention.setVisibility(View.VISIBLE);
        }

        // When the viewed id equals the id stored under key_sp_userid, both follow buttons are
        // hidden; with nothing stored, the fallback "aa" is compared instead.
        if (getIntent().getStringExtra("other_user_id").equals(AppUtils.getDefaultPrefs().getString("key_sp_userid", "aa"))) {
            btMineAttention.setVisibility(View.GONE);
            btMineCancel.setVisibility(View.GONE);
        }
        mProductionsBean.addAll(othersBean.productions);
        mLikesBean.addAll(othersBean.likes);

        // Initial empty state is based on works only; the tab click at the end of this method
        // recomputes it for the tab actually selected.
        if (mProductionsBean.size() <= 0) {
            mgvMine.setVisibility(View.GONE);
            mWhitespace.setVisibility(View.VISIBLE);
        } else {
            mgvMine.setVisibility(View.VISIBLE);
            mWhitespace.setVisibility(View.GONE);
        }

        // A new adapter is built on every profile response, starting in content type 1 over the
        // three shared lists, and is given the viewed user id.
        mineAdapter = new MineAdapter(this, 1, mProductionsBean, mLikesBean, mDraftsBean);
        mineAdapter.setUserId(getIntent().getStringExtra("other_user_id"));
        mgvMine.setAdapter(mineAdapter);
        if (othersBean.user_info.is_follow == 2) {
            btMineLetter.setVisibility(View.VISIBLE);
        }

        mineAdapter.setmOnMineListener(new OnMineListener() {
            @Override
            public void OnClick(int position, int type) {
                // Adapter type 1 opens the works list on the video list screen with type extra 4,
                // and type 2 opens the likes list with type extra 6; both pass the tapped
                // position, the current page counter and the whole list.
                switch (type) {
                    case 1:
                        Intent intent = new Intent(mActivity, OtherVideoListActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("position", position);
                        intent.putExtra("other_user_id", getIntent()
                                .getStringExtra("other_user_id"));
                        intent.putExtra("page", mProductionsBeanPage);
                        Bundle bundle = new Bundle();
                        // The cast works because the list is an ArrayList, which is Serializable.
                        bundle.putSerializable("list", (Serializable) mProductionsBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intentLike = new Intent(mActivity, OtherVideoListActivity.class);
                        intentLike.putExtra("type", 6);
                        intentLike.putExtra("position", position);
                        intentLike.putExtra("other_user_id", getIntent()
                                .getStringExtra("other_user_id"));
                        intentLike.putExtra("page", mLikesBeanPage);
                        Bundle bundleLikes = new Bundle();
                        bundleLikes.putSerializable("list", (Serializable) mLikesBean);
                        intentLike.putExtras(bundleLikes);
                        startActivity(intentLike);
                        break;
                    default:
                        break;
                }
            }

            // Deletion does nothing on this screen.
            @Override
            public void eDelete(int center) {

            }

            // Download does nothing on this screen.
            @Override
            public void eDownload(int center) {

            }
        });

        // performClick goes through onClick, which sets the adapter's content type and the
        // empty-state view. For example, refreshing while on the likes tab leaves sign as "likes",
        // so the likes tab is clicked again and the adapter switches to type 2.
        if ("Draft".equals(sign)) {
            tvMineDraft.performClick();
        } else if ("likes".equals(sign)) {
            tvMineLike.performClick();
        } else {
            tvMineWorks.performClick();
        }
    }

    @Override
    public void attentionSucceed(FollowBean followBean) {
        // Either way the follow button is swapped for the cancel button; the message button
        // appears only when the response carries is_follow 2.
        if (followBean.is_follow == 2) {
            btMineLetter.setVisibility(View.VISIBLE);
            btMineAttention.setVisibility(View.GONE);
            btMineCancel.setVisibility(View.VISIBLE);
        } else {
            btMineLetter.setVisibility(View.GONE);
            btMineAttention.setVisibility(View.GONE);
            btMineCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attentionCancel() {
        // Restores the unfollowed layout and hides the message button, matching what showMineData
        // shows for an is_follow value other than 1 or 2.
        btMineCancel.setVisibility(View.GONE);
        btMineAttention.setVisibility(View.VISIBLE);
        btMineLetter.setVisibility(View.GONE);
    }

    @Override
    public void empty() {
        // Used when a request returns nothing to show: it only stops the pending animations and
        // leaves the lists and views as they were.
        if (is_Refresh) {
            srlMine.finishRefresh();
            is_Refresh = false;
        }
        if (is_LoadMore) {
            srlMine.finishLoadMore();
            is_LoadMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here means responses that arrive after the activity is destroyed are not
        // delivered to it.
        mOthersInformationPersanter.detachView();
    }

    /**
     * 跳转他人资料
     *
     * @param context        上下文
     * @param other_user_id  他人ID
     */
    public static void actionStart(Activity context, String other_user_id) {
        // Puts the target user id under other_user_id, the extra that this activity reads for
        // every request.
        Intent intent = new Intent(context, OthersInformationActivity.class);
        intent.putExtra("other_user_id", other_user_id);
        context.startActivity(intent);
    }

    @BindView(R.id.bt_mine_letter)
    Button btMineLetter;
    /**
     * The popup content is inflated once in initShare; the PopupWindow itself is created lazily on
     * the first share click and reused afterwards.
     */
    private View popShareLayout;
    private PopupWindow sharePop;
    private ImageButton ib_share_close;
    private ImageButton ib_share_qq;
    private ImageButton ib_share_qqzone;
    private ImageButton ib_share_wechat;
    private ImageButton ib_share_wechatcircle;

    @Override
    public void onClick(View view) {
        // Handles the follow, unfollow, tab and share buttons registered in setListener; the
        // message and back buttons have their own listeners.
        switch (view.getId()) {
            case R.id.bt_mine_attention:
                // 关注
                mOthersInformationPersanter.getAttention(mIntent.getStringExtra("other_user_id"));
                break;
            case R.id.bt_mine_cancel:
                // 取消关注
                mOthersInformationPersanter.getCancelAttention(mIntent.getStringExtra("other_user_id"));
                break;
            case R.id.tv_mine_works:
            case R.id.tv_mine_works_top:
                // Both copies of each tab (the in-page row and the top row) are kept in the same
                // selected state.
                tvMineWorks.setSelected(true);
                tvMineWorksTop.setSelected(true);
                tvMineLike.setSelected(false);
                tvMineLikeTop.setSelected(false);
                tvMineDraft.setSelected(false);
                tvMineDraftTop.setSelected(false);
                sign = "works";
                if (mineAdapter != null) {
                    mineAdapter.setContentType(1);
                    // The grid and the blank-state layout are exclusive: an empty list for the
                    // chosen tab shows the blank layout instead of the grid.
                    if (mProductionsBean.size() <= 0) {
                        mgvMine.setVisibility(View.GONE);
                        mWhitespace.setVisibility(View.VISIBLE);
                    } else {
                        mgvMine.setVisibility(View.VISIBLE);
                        mWhitespace.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_mine_like:
            case R.id.tv_mine_like_top:
                sign = "likes";
                tvMineWorks.setSelected(false);
                tvMineWorksTop.setSelected(false);
                tvMineLike.setSelected(true);
                tvMineLikeTop.setSelected(true);
                tvMineDraft.setSelected(false);
                tvMineDraftTop.setSelected(false);
                if (mineAdapter != null) {
                    mineAdapter.setContentType(2);
                    if (mLikesBean.size() <= 0) {
                        mgvMine.setVisibility(View.GONE);
                        mWhitespace.setVisibility(View.VISIBLE);
                    } else {
                        mgvMine.setVisibility(View.VISIBLE);
                        mWhitespace.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.ib_head_share:
                // Built from the view inflated in initShare, so initData must have run before the
                // first share click.
                if (sharePop == null) {
                    sharePop = PopTool.initPopupWindow(mActivity, popShareLayout);
                }
                if (!sharePop.isShowing()) {
                    // The isShowing check stops a second tap from showing the popup again while it
                    // is open; it is anchored to the scroll view at bottom center.
                    sharePop.showAtLocation((View) findViewById(R.id.layout_osv_mine),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    private void initShare() {
        // Inflated without a parent because it becomes the content of a PopupWindow rather than
        // part of this layout.
        popShareLayout = getLayoutInflater().inflate(R.layout.pop_share_layout, null);
        ib_share_close = (ImageButton) popShareLayout.findViewById(R.id.ib_share_close);
        ib_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        ib_share_qq = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qq);
        ib_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each platform button shares the same title, description, page URL and image from
                // the profile; only the SHARE_MEDIA target differs, and nothing happens before the
                // profile has loaded.
                if (othersBean != null)
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.QQ,
                                    othersBean.getShare_title(),
                                    othersBean.getShare_desc(),
                                    othersBean.getH5_url(),
                                    othersBean.getShare_image())
                            .share();
            }
        });
        ib_share_qqzone = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qqzone);
        ib_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (othersBean != null)
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.QZONE,
                                    othersBean.getShare_title(),
                                    othersBean.getShare_desc(),
                                    othersBean.getH5_url(),
                                    othersBean.getShare_image())
                            .share();
            }
        });
        ib_share_wechat = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechat);
        ib_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (othersBean != null)
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.WEIXIN,
                                    othersBean.getShare_title(),
                                    othersBean.getShare_desc(),
                                    othersBean.getH5_url(),
                                    othersBean.getShare_image())
                            .share();
            }
        });
        ib_share_wechatcircle = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechatcircle);
        ib_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (othersBean != null)
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE,
                                    othersBean.getShare_title(),
                                    othersBean.getShare_desc(),
                                    othersBean.getH5_url(),
                                    othersBean.getShare_image())
                            .share();
            }
        });
    }

    /**
     * Reports the outcome of every share started from the popup; successful shares to the main
     * platforms are also reported to the server through share().
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favorite target is matched by its enum name and only shows a toast; it is not
            // reported to the server.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this exclusion list get neither the success toast nor the server
                // report.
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
                    Toast.makeText(mActivity, " 分享成功", Toast.LENGTH_SHORT).show();

                    // Maps the platform to the code sent to the server: for example QZONE becomes
                    // "4"; a platform with no case here is sent as an empty string.
                    String platform_string = "";
                    switch (platform) {
                        case WEIXIN:
                            platform_string = "1";
                            break;
                        case WEIXIN_CIRCLE:
                            platform_string = "2";
                            break;
                        case QQ:
                            platform_string = "3";
                            break;
                        case QZONE:
                            platform_string = "4";
                            break;
                        case SINA:
                            platform_string = "5";
                            break;
                        default:
                            break;
                    }
                    // Reports a homepage share with the platform code, the profile page URL, no
                    // star or image, and the viewed user's id.
                    share("homepage", platform_string, othersBean.getH5_url(),
                            null, null, othersBean.user_info.user_id);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same exclusion list as in onResult, so those platforms fail silently; others
            // show a toast and log the error message when one is given.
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
                Toast.makeText(mActivity, " 分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike the result and error callbacks, a cancel shows its toast for every platform.
            Toast.makeText(mActivity, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    private void share(String module, String platform, String version,
                       String star, String image, String work_id) {
        // The request runs on a new thread and is observed on the main thread; all three
        // subscriber callbacks are empty, so the response and any error are discarded and the
        // screen does not change.
        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .share(module, platform, version, star, image, work_id)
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
}
