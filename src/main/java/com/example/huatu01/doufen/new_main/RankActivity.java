/*
 * Shows two ranking lists on one scrolling screen, a combined list on the left and a
 * category-filtered list on the right, each topped by a banner image or video. initData picks the
 * request codes from the "type" extra. getData fetches a page and stores it in rankBeanLeft or
 * rankBeanRight, and showData binds whichever side arrived, creating its adapter and, for the
 * right side, its category tabs on the first response. Follow and unfollow actions call the API
 * with the user id at the tapped position, then flip is_follow locally so the adapter redraws
 * without refetching. Header clicks keep two duplicate sets of header views in step, and a
 * screenshot listener runs between onResume and onStop.
 */
package com.example.huatu01.doufen.new_main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.player.BJPlayerView;
import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.bean.RankBean;
import com.example.huatu01.doufen.bean.ShareBean;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.common.screenshot.ScreenShotListenManager;
import com.example.huatu01.doufen.find.recommend.CenterViewPresenter;
import com.example.huatu01.doufen.find.recommend.TopViewPresenter;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.shoot.ShootActivitiesActivity;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.telvotor.pen.base.ExamSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Request codes: postType 1 and 3 feed the left list and 2 and 4 the right. Type 0 uses 3 and 4
 * with student-oriented labels; any other type uses 1 and 2.
 */
public class RankActivity extends BaseActivity {
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.bjPlayer)
    BJPlayerView bjPlayer;
    @BindView(R.id.rlMix)
    RelativeLayout rlMix;
    @BindView(R.id.tvMixTop)
    TextView tvMixTop;
    @BindView(R.id.vMix)
    View vMix;
    @BindView(R.id.rlSubject)
    RelativeLayout rlSubject;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.vSubject)
    View vSubject;
    @BindView(R.id.rcvLeft)
    RecyclerView rcvLeft;
    @BindView(R.id.rcvRight)
    RecyclerView rcvRight;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.osclView)
    MyScrollView osclView;
    @BindView(R.id.rlRcvl)
    RelativeLayout rlRcvl;
    @BindView(R.id.rlRcvR)
    RelativeLayout rlRcvR;
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    @BindView(R.id.rlTable)
    RelativeLayout rlTable;
    @BindView(R.id.rlTab)
    RelativeLayout rlTab;
    @BindView(R.id.rlTitleTwo)
    RelativeLayout rlTitleTwo;
    @BindView(R.id.rlMixTwo)
    RelativeLayout rlMixTwo;
    @BindView(R.id.tvMixBottom)
    TextView tvMixBottom;
    @BindView(R.id.vMixTwo)
    View vMixTwo;
    @BindView(R.id.rlSubjectTwo)
    RelativeLayout rlSubjectTwo;
    @BindView(R.id.tvSubjectTwo)
    TextView tvSubjectTwo;
    @BindView(R.id.vSubjectTwo)
    View vSubjectTwo;
    @BindView(R.id.ivBackTwo)
    ImageView ivBackTwo;
    @BindView(R.id.ivAboutTwo)
    ImageView ivAboutTwo;
    @BindView(R.id.ivShareTwo)
    ImageView ivShareTwo;
    /**
     * Right-side data. Each page-1 response replaces the whole object; a later page appends to its
     * rank_list.
     */
    private RankBean rankBeanRight;
    /**
     * Left-side data, filled the same way as rankBeanRight. It stays null until the first left
     * response, which the share button checks for.
     */
    private RankBean rankBeanLeft;
    private Dialog mDialog;
    private ImageView ivClose;
    /**
     * First slideshow entry from the most recently shown response. The cover click handler reads
     * its flag and targets, and does nothing while it is null.
     */
    private RankBean.SlideshowBean slideshowBean;
    /**
     * True while the pinned tab row rlTab is hidden, so the scroll callback only calls
     * setVisibility when the state actually changes.
     */
    private boolean isGone = true;
    private boolean isGoneTab = true;
    private RankAdapter adapterRight;
    private RankAdapter adapter;
    private CancelAttentionPop cancelAttentionPop;
    /**
     * Value of the "type" extra, read once in initData; 0 selects request codes 3 and 4, anything
     * else 1 and 2.
     */
    private int type;
    /**
     * Category list taken from the first right-side response that has any; non-null means the tabs
     * and their listener already exist.
     */
    private List<RankBean.RankCatBean> tabData;
    /**
     * Page number sent with every request; at 1 a response replaces the stored list instead of
     * appending to it.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * 1 when the left list is showing and 2 when the right one is, as set by changeSelect. The
     * share button uses it to pick which response's share data to send.
     */
    private int selectPage = 1;
    /**
     * Recreated on each onResume and stopped in onStop.
     */
    private ScreenShotListenManager screenShotListenManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_teacher;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Only the left list is fetched on start. The right list is fetched the first time
        // rlSubject is tapped, or when a category tab is selected.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            getData("", 3);
        } else {
            getData("", 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh listener is started each time the screen returns to the foreground, pairing with
        // stopListen in onStop.
        startScreenShot();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers onStop running while no manager has been created yet.
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }

    /**
     * Loads one page of ranks for category cId (empty for none) and stores it by side: postType 1
     * or 3 goes to rankBeanLeft, 2 or 4 to rankBeanRight. The request runs on the io scheduler and
     * its result is delivered on the main thread, so showData can touch views directly. A response
     * with null data is dropped without calling showData.
     */
    private void getData(String cId, final int postType) {
        // The user id comes from default preferences, with an empty string when none is stored.
        Api.getInstance().getRankData(AppUtils.getDefaultPrefs().getString("key_sp_userid", ""), cId, postType, page, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                    @Override
                    public void onError() {
                        ExamSubject.reportError("排行榜接口错误");
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.data != null) {
                            if (postType == 1 || postType == 3) {
                                // Appending needs an earlier page-1 response for the same side;
                                // before that the stored bean is still null.
                                if (page == 1) {
                                    rankBeanLeft = (RankBean) bean.data;
                                } else {
                                    rankBeanLeft.getRank_list().addAll(((RankBean) bean.data).getRank_list());
                                }
                            } else {
                                if (page == 1) {
                                    rankBeanRight = (RankBean) bean.data;
                                } else {
                                    rankBeanRight.getRank_list().addAll(((RankBean) bean.data).getRank_list());
                                }
                            }
                            // Called for every non-null response, so the banner and the list
                            // refresh each time either side loads.
                            showData(postType);

                        }
                    }
                }));

    }

    /**
     * Binds the stored response for postType to the screen: sets the header labels for the current
     * type, shows the banner, then fills the left or right list. It reads rankBeanLeft or
     * rankBeanRight, so it must run only after getData has stored that side.
     */
    private void showData(final int postType) {
        RankBean rankBean = null;
        if (type == 0) {
            tvMixTop.setText("综合学霸");
            tvMixBottom.setText("综合学霸");
            tvSubject.setText("模块学霸");
            tvSubjectTwo.setText("模块学霸");
        } else {
            tvMixTop.setText("综合实力");
            tvMixBottom.setText("综合实力");
            tvSubject.setText("学科名师");
            tvSubjectTwo.setText("学科名师");
        }
        if (postType == 1 || postType == 3) {
            rankBean = rankBeanLeft;
        } else {
            rankBean = rankBeanRight;
        }
        //视频
        if (rankBean.getSlideshow() != null && rankBean.getSlideshow().size() != 0) {
            // Only the first slideshow entry is used; an empty or missing slideshow leaves the
            // previous banner in place.
            slideshowBean = rankBean.getSlideshow().get(0);
            // An "image" entry shows the cover and pauses the player, so a video started by an
            // earlier response stops. Any other type plays a video by its id and token.
            if ("image".equals(slideshowBean.getType())) {
                ivCover.setVisibility(View.VISIBLE);
                bjPlayer.setVisibility(View.GONE);
                bjPlayer.onPause();
                Glide.with(this).load(slideshowBean.getUrl()).placeholder(R.mipmap.icon_banner).into(ivCover);
            } else {
                ivCover.setVisibility(View.GONE);
                bjPlayer.setVisibility(View.VISIBLE);
                bjPlayer.setTopPresenter(new TopViewPresenter());
                bjPlayer.setCenterPresenter(new CenterViewPresenter());
                bjPlayer.initPartner(66462385L, 2);
                bjPlayer.setVideoId(slideshowBean.getB_video_id(), slideshowBean.getToken());
                bjPlayer.playVideo();
            }
        }

        //学霸排行
        if (postType == 1 || postType == 3) {
            if (rankBean.getRank_list() != null) {
                // The adapter is built on the first left response only. Later responses and follow
                // changes pass the list through setData.
                if (adapter == null) {
                    adapter = new RankAdapter(this, rankBean.getRank_list(), type, new RankAdapter.CallBack() {
                        @Override
                        public void attentionCancel(int position) {
                            cancelAttention(position, postType);
                            if (cancelAttentionPop == null) {
                                cancelAttentionPop = new CancelAttentionPop(RankActivity.this, new CancelAttentionPop.CallBack() {
                                    @Override
                                    public void cancelAttention() {
                                    }
                                });
                            }
                            cancelAttentionPop.getPopupWindow().showAtLocation(rlLayout, Gravity.RIGHT, 0, 0);
                        }

                        @Override
                        public void attention(int position) {
                            RankActivity.this.attention(position, postType);
                        }
                    });
                    MyLinearManager manager = new MyLinearManager(this);
                    manager.setScrollEnabled(false);
                    rcvLeft.setLayoutManager(manager);
                    rcvLeft.setAdapter(adapter);
                } else {
                    adapter.setData(rankBean.getRank_list());
                }
            }
        } else {
            // Unlike the left side, the right adapter is built even when rank_list is null, and
            // its unfollow callback only calls cancelAttention.
            if (adapterRight == null) {
                adapterRight = new RankAdapter(this, rankBean.getRank_list(), type, new RankAdapter.CallBack() {
                    @Override
                    public void attentionCancel(int position) {
                        cancelAttention(position, postType);
                    }

                    @Override
                    public void attention(int position) {
                        RankActivity.this.attention(position, postType);
                    }
                });
                MyLinearManager manager = new MyLinearManager(this);
                manager.setScrollEnabled(false);
                rcvRight.setLayoutManager(manager);
                rcvRight.setAdapter(adapterRight);
            } else {
                adapterRight.setData(rankBean.getRank_list());
            }
            if (rankBean.getRank_cat() != null && rankBean.getRank_cat().size() != 0) {
                // Tabs are built once, from the first response carrying categories. Later
                // responses keep the existing tabs even if their categories differ.
                if (tabData == null) {
                    tabData = rankBean.getRank_cat();
                    //初始化标题
                    for (int i = 0; i < tabData.size(); i++) {
                        // Tabs are added unselected and tab 0 is selected before the listener is
                        // attached, so the initial selection does not trigger a second request.
                        tableLayout.addTab(tableLayout.newTab(), false);
                    }
                    tableLayout.getTabAt(0).select();
                    for (int i = 0; i < tabData.size(); i++) {
                        tableLayout.getTabAt(i).setText(tabData.get(i).getName());
                    }
                    //监听切换
                    tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            if (adapterRight != null) {
                                adapterRight.clearData();
                            }
                            // Switching tabs first empties the right list, then requests the
                            // chosen category with the right-side code for the current type: 4
                            // when type is 0, otherwise 2.
                            int type = RankActivity.this.type == 0 ? 4 : 2;
                            getData(tabData.get(tab.getPosition()).getId(), type);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }
        }
        // Runs after every response, replacing the scroll listeners set by the previous call.
        setScroll();
    }

    /**
     * 取消关注
     *
     * @param position
     */
    private void cancelAttention(final int position, final int postType) {
        // Builds a new confirmation popup for this tap; the unfollow request is sent only from its
        // confirm callback.
        cancelAttentionPop = new CancelAttentionPop(RankActivity.this, new CancelAttentionPop.CallBack() {
            @Override
            public void cancelAttention() {
                cancelAttentionPop.getPopupWindow().dismiss();
                RankBean rankBean = null;
                if (postType == 1 || postType == 3) {
                    rankBean = rankBeanLeft;
                } else {
                    rankBean = rankBeanRight;
                }
                // The user id is read from the stored list at confirm time, so position must still
                // index the same row when the user confirms.
                Api.getInstance().getCancelAttention(rankBean.getRank_list().get(position).getUser_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                            @Override
                            public void onError() {
                                ExamSubject.reportError("取消关注接口错误");
                            }

                            @Override
                            public void onNext(BaseBean bean) {
                                // On success the row's is_follow is set to 0 locally and the whole
                                // list is rebound, instead of refetching the page.
                                if (postType == 1 || postType == 3) {
                                    rankBeanLeft.getRank_list().get(position).setIs_follow(0);
                                    adapter.setData(rankBeanLeft.getRank_list());
                                } else {
                                    rankBeanRight.getRank_list().get(position).setIs_follow(0);
                                    adapterRight.setData(rankBeanRight.getRank_list());
                                }
                            }
                        }));
            }
        });
        cancelAttentionPop.getPopupWindow().showAtLocation(rlLayout, Gravity.RIGHT, 0, 0);
    }

    /**
     * 关注
     *
     * @param position
     */
    private void attention(final int position, final int postType) {
        // Follows the user at position in the left or right list, chosen by postType as in
        // getData. On success it sets that row's is_follow to 1 and rebinds the adapter, with no
        // confirmation step.
        RankBean rankBean = null;
        if (postType == 1 || postType == 3) {
            rankBean = rankBeanLeft;
        } else {
            rankBean = rankBeanRight;
        }
        Api.getInstance().getAttention(rankBean.getRank_list().get(position).getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                    @Override
                    public void onError() {
                        ExamSubject.reportError("关注接口错误");
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (postType == 1 || postType == 3) {
                            rankBeanLeft.getRank_list().get(position).setIs_follow(1);
                            adapter.setData(rankBeanLeft.getRank_list());
                        } else {
                            rankBeanRight.getRank_list().get(position).setIs_follow(1);
                            adapterRight.setData(rankBeanRight.getRank_list());
                        }
                    }
                }));
    }


    /**
     * Converts dp to pixels with the screen density, rounding to nearest. For example, 96 dp at
     * density 2.75 gives 96 * 2.75 + 0.5 = 264.5, truncated to 264.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * The API level 23 requirement comes from View.setOnScrollChangeListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setScroll() {
        osclView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {

            }
        });
        // Two effects follow the scroll offset. The pinned tab row appears once the content has
        // scrolled past 96 dp, and the title bar fades from transparent to opaque over the first
        // 300 px.
        osclView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int h = dip2px(RankActivity.this, 96);
                Log.i("123", h + ", " + scrollY + ", " + rlTable.getHeight());
                // At or past the threshold rlTab is shown, below it hidden; isGone keeps each
                // change from repeating on every scroll event.
                if (scrollY >= h) {
                    if (isGone) {
                        rlTab.setVisibility(View.VISIBLE);
                        isGone = false;
                    }

                } else {
                    if (scrollY <= h) {
                        if (!isGone) {
                            rlTab.setVisibility(View.GONE);
                            isGone = true;
                        }
                    }
                }
                // Alpha grows linearly with scrollY: at 150 px the scale is 0.5 and alpha is (int)
                // 127.5 = 127, and from 300 px on the bar is fully opaque. At 0 the alpha is 0, so
                // the different RGB there is not visible.
                if (scrollY <= 0) {
                    rlTitleTwo.setBackgroundColor(Color.argb(0, 21, 22, 34));
                } else if (scrollY > 0 && scrollY < 300) {
                    float scale = (float) scrollY / 300;
                    rlTitleTwo.setBackgroundColor(Color.argb((int) (255 * scale), 25, 26, 44));
                } else {
                    rlTitleTwo.setBackgroundColor(Color.argb(255, 25, 26, 44));
                }
            }
        });
    }

    /**
     * 切换页面
     */
    private void changeSelect(int position) {
        // Switches the visible list: position 0 shows the left list, anything else shows the right
        // list with its category tabs in rlTable. The header and its duplicate in the pinned title
        // bar are both updated so the two stay in step, and selectPage becomes position + 1.
        selectPage = position + 1;
        if (position == 0) {
            tvMixTop.setTextColor(getResources().getColor(R.color.white));
            tvSubject.setTextColor(getResources().getColor(R.color.FF7b788a));
            vMix.setVisibility(View.VISIBLE);
            vSubject.setVisibility(View.GONE);
            rlRcvl.setVisibility(View.VISIBLE);
            rlRcvR.setVisibility(View.GONE);
            rlTable.setVisibility(View.GONE);
            tvMixBottom.setTextColor(getResources().getColor(R.color.white));
            tvSubjectTwo.setTextColor(getResources().getColor(R.color.FF7b788a));
            vMixTwo.setVisibility(View.VISIBLE);
            vSubjectTwo.setVisibility(View.GONE);
        } else {
            tvMixTop.setTextColor(getResources().getColor(R.color.FF7b788a));
            tvSubject.setTextColor(getResources().getColor(R.color.white));
            vMix.setVisibility(View.GONE);
            vSubject.setVisibility(View.VISIBLE);
            rlRcvl.setVisibility(View.GONE);
            rlRcvR.setVisibility(View.VISIBLE);
            rlTable.setVisibility(View.VISIBLE);
            tvMixBottom.setTextColor(getResources().getColor(R.color.FF7b788a));
            tvSubjectTwo.setTextColor(getResources().getColor(R.color.white));
            vMixTwo.setVisibility(View.GONE);
            vSubjectTwo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles the banner, both copies of the two header entries, and the pinned title bar buttons.
     */
    @OnClick({R.id.ivCover, R.id.rlMix, R.id.rlSubject, R.id.rlMixTwo, R.id.rlSubjectTwo, R.id.ivBackTwo, R.id.ivAboutTwo, R.id.ivShareTwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCover:
                if (slideshowBean == null) {
                    break;
                }
                // Flag 3 opens the shooting activity for the banner's template id, and flags 1 and
                // 2 open the jump url in H5Activity. Any other flag does nothing.
                if (slideshowBean.getFlag() == 3) {
                    Intent intent = new Intent(getContext(), ShootActivitiesActivity.class);
                    intent.putExtra("actvityID", slideshowBean.getTemplate_id());
                    startActivity(intent);
                } else if (slideshowBean.getFlag() == 2 || slideshowBean.getFlag() == 1) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("url", slideshowBean.getJump_url());
                    startActivity(intent);
                }
                break;
            case R.id.rlMix:
                changeSelect(0);
                break;
            case R.id.rlSubject:
                // The right list is fetched only on the first tap, while adapterRight is still
                // null; after that, switching reuses what was loaded here or by the tabs.
                // rlSubjectTwo below only switches the view and does not fetch.
                if (adapterRight == null) {
                    if (type == 0) {
                        getData("", 4);
                    } else {
                        getData("", 2);
                    }
                }
                changeSelect(1);
                break;
            case R.id.rlMixTwo:
                changeSelect(0);
                break;
            case R.id.rlSubjectTwo:
                changeSelect(1);
                break;
            case R.id.ivBackTwo:
                finish();
                break;
            case R.id.ivAboutTwo:
                showAboutDialog();
                break;
            case R.id.ivShareTwo:
                RankBean rankBean = null;
                // Shares the response of the side currently shown; nothing happens if that side
                // has not loaded yet.
                if (selectPage == 1 || selectPage == 3) {
                    rankBean = rankBeanLeft;
                } else {
                    rankBean = rankBeanRight;
                }
                if (rankBean != null) {
                    RankBean.ShareBean share = rankBean.getShare();
                    // The response's share fields are copied into a ShareBean for SharePopW, which
                    // is constructed here without keeping a reference.
                    ShareBean shareBean = new ShareBean(share.getShare_title(), share.getShare_desc(), share.getShare_img(), share.getH5_url());
                    new SharePopW(this, shareBean, 1);
                }
                break;
        }
    }

    /**
     * A new dialog is built on every tap; type 0 uses the student variant of the about layout.
     */
    private void showAboutDialog() {
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (type == 0) {
            view = inflater.inflate(R.layout.dialog_about_student, null);
        } else {
            view = inflater.inflate(R.layout.dialog_about, null);
        }
        mDialog.setContentView(view);
        mDialog.show();
        mDialog.setCancelable(true);
        initDialogView(view);
    }

    /**
     * The close icon in the inflated layout dismisses the dialog held in mDialog.
     */
    private void initDialogView(View view) {
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    //开启截屏监听
    private void startScreenShot() {
        //启动截屏监听
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        // Each captured screenshot opens a share popup for the saved image path.
        screenShotListenManager.setListener(
                new ScreenShotListenManager.OnScreenShotListener() {
                    @Override
                    public void onShot(String imagePath) {
                        SharePopW sharePopW = new SharePopW(RankActivity.this, imagePath);
                    }
                }
        );
        screenShotListenManager.startListen();
    }
}
