/*
 * Shows one theme, named by the "theme" intent extra, as a header above a grid of that theme's
 * productions fetched page by page. The header holds the title, a video count, and the theme image
 * over a blurred copy of it. initData connects the adapter to the shared data list, inflates the
 * share popup, installs the scroll-driven header fade and loads page 1. Pull-to-refresh resets
 * page to 1 and load-more raises it, and both go through getData. The last good response is kept
 * in sameSubjectBean, which the share buttons read and which also feeds the share report sent
 * after a successful share.
 */
package com.example.huatu01.doufen.find.same_subject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.mine.MyGridView;
import com.example.huatu01.doufen.mine.ObserveScrollView;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 同款
* */
public class SameSubjectActivity extends BaseActivity {


    @BindView(R.id.iv_subject_bg)
    ImageView ivSubjectBg;
    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.tv_subject_count)
    TextView tvSubjectCount;
    @BindView(R.id.prl_subject_top)
    PercentRelativeLayout prlSubjectTop;
    @BindView(R.id.mgv_subject)
    MyGridView mgvSubject;
    @BindView(R.id.layout_osv_mine)
    ObserveScrollView layoutOsvMine;
    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    @BindView(R.id.ib_head_share)
    ImageButton ibHeadShare;
    @BindView(R.id.ib_head_set)
    ImageButton ibHeadSet;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.pfl_head_subject)
    PercentRelativeLayout pflHeadSubject;
    @BindView(R.id.srl_same_subject)
    SmartRefreshLayout srlSameSubject;


    /**
     * Created on the first share click and reused after that; null until then, which the close
     * button checks for.
     */
    private PopupWindow sharePop;//弹出分享框
    private SubjectAdapter subjectAdapter;//适配器
    /**
     * The list the adapter shows; getData clears or appends to it in place and passes it to the
     * adapter again before notifying.
     */
    private List<RecommendBean.DataBean> data;
    private View popShareLayout;//弹出分享框布局

    private ImageButton ib_share_close;//分享 关闭
    private ImageButton ib_share_qq;//分享 qq
    private ImageButton ib_share_qqzone;//分享 空间
    private ImageButton ib_share_wechat;//分享 微信
    private ImageButton ib_share_wechatcircle;//分享 朋友圈

    /**
     * Kept so that getData and the share report can read the "theme" extra on every call.
     */
    private Intent intent;
    /**
     * 1-based number of the page last requested; onLoadMore raises it before the request and
     * onError lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last response whose code was 0; null until one arrives, and while it is null the four share
     * buttons do nothing.
     */
    private SameSubjectBean sameSubjectBean;
    /**
     * Read once from the intent and sent unchanged with every page request.
     */
    private String is_search;
    /** The page request in flight; cancelled when the screen is destroyed. */
    private Subscription pageSubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_same_subject;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Order matters here: the data list and adapter must exist before getData, whose callback
     * fills them, and initShare must run before the share button is clicked, since the popup is
     * built from popShareLayout.
     */
    @Override
    protected void initData() {
        // The header's settings button is hidden; onViewClicked handles only back and share.
        ibHeadSet.setVisibility(View.GONE);
        intent = getIntent();
        is_search = intent.getStringExtra("is_search");

        data = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(this, data);
        mgvSubject.setAdapter(subjectAdapter);
        // While the adapter has no items the grid gives way to the ll_empty view, for example
        // before page 1 arrives or when the theme has no productions.
        mgvSubject.setEmptyView(findViewById(R.id.ll_empty));
        initShare();
        setScroll();
        getData();

        srlSameSubject.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh spinner after 2000 ms, whatever the request outcome; it does
                // not wait for getData.
                refreshLayout.finishRefresh(2000);
                // The list is replaced when page 1 comes back; if the request fails, it stays.
                page = 1;
                getData();
            }
        });
        srlSameSubject.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // With nothing loaded there is no next page to ask for, so page stays as it is and
                // no request is sent.
                if (data.size() != 0) {
                    page++;
                    getData();

                }
            }
        });
    }

    /**
     * Fetches one page for the current page value and appends it to data (page 1 replaces it).
     * Responses with a code other than 0 change nothing on screen.
     */
    public void getData() {
        ApiService apiService = RetrofitManage.getInstance()
                .sendRequest("https://api.example/api/v1/")
                .create(ApiService.class);
        // Each call overwrites pageSubscription, so onDestroy cancels the most recent request. The
        // work runs on a new thread, and the result is delivered on the main thread, where views
        // may be touched.
        pageSubscription = apiService.getSameSubject(intent.getStringExtra("theme"), page, pageSize, is_search)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SameSubjectBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                        // Undoes the increment from onLoadMore: if page 3 fails, page goes back to
                        // 2 and the next load-more asks for 3 again. A failed request for page 1
                        // leaves page at 1, never 0.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(SameSubjectBean bean) {
                        if (bean.getCode() == 0) {
                            sameSubjectBean = bean;
                            // The header is rewritten on every successful page, not just on page
                            // 1, using the theme data from that response.
                            tvHeadTitle.setText(bean.getData().getTheme().getCategory());
                            tvSubjectTitle.setText(bean.getData().getTheme().getCategory());
                            // For example, a theme whose getNum() gives 25 shows "-视频数25-".
                            tvSubjectCount.setText("-视频数" + bean.getData().getTheme().getNum() + "-");
                            // The same image URL is loaded twice: once into ivSubject, with
                            // icon_default shown until it arrives, and once below as a bitmap,
                            // blurred with bitmaps from Glide's shared pool.
                            Glide.with(SameSubjectActivity.this)
                                    .load(bean.getData().getTheme().getTheme_img())
                                    .placeholder(R.mipmap.icon_default)
                                    .into(ivSubject);

                            // 模糊处理后的主题图作为顶部背景
                            Glide.with(SameSubjectActivity.this).load(bean.getData().getTheme().getTheme_img())
                                    .asBitmap().transform(new BlurTransformation(SameSubjectActivity.this, Glide.get(SameSubjectActivity.this).getBitmapPool(), 14)).into(ivSubjectBg);

                            // Page 1 replaces the list, so a refresh does not add it twice; later
                            // pages append.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(bean.getData().getProductions());
                            // setPage tells the adapter which page was just loaded;
                            // notifyDataSetChanged then makes the grid rebuild its cells from
                            // data.
                            subjectAdapter.setData(data);
                            subjectAdapter.setPage(page);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fades the header in as the content scrolls. Alpha is 0 at the top, grows linearly over the
     * first 700 px and stays at 255 beyond that. The listener is set from a Runnable posted to
     * prlSubjectTop, so it runs on the main thread after the current initData pass.
     */
    private void setScroll() {
        prlSubjectTop.post(new Runnable() {

            @Override
            public void run() {
                layoutOsvMine.setScrollListener(new ObserveScrollView.ScrollListener() {
                    @Override
                    public void scrollOritention(int left, int top, int oldLeft, int oldTop) {
                        if (top <= 0) { //未滚动时背景色透明
                            pflHeadSubject.setBackgroundColor(Color.argb(0, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb(0, 255, 255, 255));
                        } else if (top > 0 && top < 700) {
                            // For example, top = 350 gives percent 0.5 and a = (int) 127.5 = 127,
                            // so the bar and title are about half opaque; only alpha changes, and
                            // the RGB values stay fixed.
                            float percent = top / 700.0f;
                            int a = (int) (255 * percent);
                            pflHeadSubject.setBackgroundColor(Color.argb(a, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb(a, 255, 255, 255));
                        } else {
                            // Scrolled 700 px or more: the bar and title are fully opaque.
                            pflHeadSubject.setBackgroundColor(Color.argb(255, 21, 22, 34));
                            tvHeadTitle.setTextColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick method. The lookup searches this
        // window's decor view, so the content layout must already be set at this point.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest page request so its callback does not touch the views of a destroyed
        // screen.
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
        }
    }

    @OnClick({R.id.ib_head_back, R.id.ib_head_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_head_back:
                finish();
                break;

            case R.id.ib_head_share://分享
                // Built once from popShareLayout on the first click, then reused.
                if (sharePop == null) {
                    sharePop = PopTool.initPopupWindow(mActivity, popShareLayout);
                }
                // A click while the popup is open does nothing. The popup sits at the bottom
                // centre of the window; layout_osv_mine only supplies the window to attach to.
                if (!sharePop.isShowing()) {
                    sharePop.showAtLocation((View) findViewById(R.id.layout_osv_mine), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * Inflates the share popup with no parent and sets up its five buttons. Close dismisses the
     * popup. Each of the four share buttons calls the same builder with the title, description, H5
     * link and image from sameSubjectBean, and only the SHARE_MEDIA value differs. Outcomes arrive
     * in umShareListener.
     */
    private void initShare() {
        //      分享布局
        popShareLayout = getLayoutInflater().inflate(R.layout.pop_share_layout, null);
        ib_share_close = (ImageButton) popShareLayout.findViewById(R.id.ib_share_close);
        ib_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharePop stays null until the first share click, so it is checked before
                // dismissing.
                if (sharePop != null && sharePop.isShowing()) {
                    sharePop.dismiss();
                }
            }
        });
        ib_share_qq = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qq);
        ib_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sameSubjectBean != null) {
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.QQ,
                                    sameSubjectBean.getData().getShare_title(),
                                    sameSubjectBean.getData().getShare_desc(),
                                    sameSubjectBean.getData().getH5_url(),
                                    sameSubjectBean.getData().getShare_image())
                            .share();
                }
            }
        });
        ib_share_qqzone = (ImageButton) popShareLayout.findViewById(R.id.ib_share_qqzone);
        ib_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sameSubjectBean != null) {
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.QZONE,
                                    sameSubjectBean.getData().getShare_title(),
                                    sameSubjectBean.getData().getShare_desc(),
                                    sameSubjectBean.getData().getH5_url(),
                                    sameSubjectBean.getData().getShare_image())
                            .share();
                }
            }
        });
        ib_share_wechat = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechat);
        ib_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sameSubjectBean != null) {
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.WEIXIN,
                                    sameSubjectBean.getData().getShare_title(),
                                    sameSubjectBean.getData().getShare_desc(),
                                    sameSubjectBean.getData().getH5_url(),
                                    sameSubjectBean.getData().getShare_image())
                            .share();
                }
            }
        });
        ib_share_wechatcircle = (ImageButton) popShareLayout.findViewById(R.id.ib_share_wechatcircle);
        ib_share_wechatcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sameSubjectBean != null) {
                    UmengShareUtil.Builder(mActivity)
                            .initListener(umShareListener)
                            .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE,
                                    sameSubjectBean.getData().getShare_title(),
                                    sameSubjectBean.getData().getShare_desc(),
                                    sameSubjectBean.getData().getH5_url(),
                                    sameSubjectBean.getData().getShare_image())
                            .share();
                }
            }
        });
    }

    /**
     * Reports the share outcome with toasts. After a success on a platform outside the exclusion
     * list, it also records the share on the server through share().
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favorite platform is matched by enum name; it gets its own toast and no server
            // report.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, " " + "收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get neither the success toast nor the server report.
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
                    Toast.makeText(mActivity, " " + "分享成功", Toast.LENGTH_SHORT).show();
                    String type = "";
                    // Only these five platforms get a type value; any other platform that reaches
                    // here sends the initial value.
                    switch (platform) {
                        case WEIXIN:
                            type = "1";

                            break;
                        case WEIXIN_CIRCLE:
                            type = "2";
                            break;
                        case QQ:
                            type = "3";
                            break;
                        case QZONE:
                            type = "4";
                            break;
                        case SINA:
                            type = "5";
                            break;
                    }

                    // Arguments are positional for ApiService.share: the literal "theme", the
                    // type, the theme's H5 link, null, the theme extra from the intent, and null.
                    share("theme", type, sameSubjectBean.getData().getH5_url(), null, intent.getStringExtra("theme"), null);
                }

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as in onResult: those platforms fail silently, and the others
            // get a toast. The error message is logged only when a Throwable is given.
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
                Toast.makeText(mActivity, " " + "分享失败", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onResult and onError, a cancel shows a toast for every platform.
            Toast.makeText(mActivity, " " + "分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Sends a one-shot share report. The subscriber ignores both the reply and any error, so the
     * user sees nothing either way, and the request is not kept in pageSubscription.
     */
    private void share(String param, String param2, String param3, String param4, String param5, String param6) {
        ApiService apiService = RetrofitManage.getInstance()
                .sendRequest("https://api.example/api/v1/")
                .create(ApiService.class);
        apiService.share(param, param2, param3, param4, param5, param6)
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
