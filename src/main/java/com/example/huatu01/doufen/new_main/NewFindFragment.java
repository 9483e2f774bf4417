/*
 * Builds the discovery screen: it requests home data on an IO thread and, back on the main thread,
 * fills a header banner, three horizontal recommendation rows and two three-avatar rank columns
 * from the response. init starts the request and wires two horizontal refresh layouts whose
 * right-edge pull opens the rank screen. The parsed response is kept in mainBean, which the render
 * helpers and the banner click handler read. Views are bound in onCreateView and released in
 * onDestroyView, so the response callback first checks that a view still exists. Taps on back,
 * search or either rank header leave for another screen.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.example.huatu01.doufen.base.BaseBean;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.RefreshCallBack;
import com.example.huatu01.doufen.common.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.HttpCallback;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.mvp.BasePresenter;
import com.example.huatu01.doufen.search.activity.ComprehensiveSearchActivity;
import com.example.huatu01.doufen.shoot.ShootActivitiesActivity;
import com.melnono.score.R;
import com.telvotor.pen.base.ExamSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc   : 发现界面
 */
public class NewFindFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.cbHead)
    ConvenientBanner cbHead;

    /**
     * Avatar image views for the top three entries of the left rank column; the rlRight fields
     * below hold the right column, with rlRtghtThree as its third.
     */
    @BindView(R.id.rlLeftOne)
    ImageView rlLeftOne;
    @BindView(R.id.rlLeftTwo)
    ImageView rlLeftTwo;
    @BindView(R.id.rlLeftThree)
    ImageView rlLeftThree;

    @BindView(R.id.rlRightOne)
    ImageView rlRightOne;
    @BindView(R.id.rlRightTwo)
    ImageView rlRightTwo;
    @BindView(R.id.rlRtghtThree)
    ImageView rlRtghtThree;

    @BindView(R.id.rcvTeacher)
    RecyclerView rcvTeacher;

    @BindView(R.id.rcvStudent)
    RecyclerView rcvStudent;

    @BindView(R.id.rcvActivity)
    RecyclerView rcvActivity;

    @BindView(R.id.refresh_teacher)
    HorizontalRefreshLayout refreshTeacher;

    @BindView(R.id.refresh_recommend)
    HorizontalRefreshLayout refreshRecommend;

    /**
     * Containers around those avatars; initRank shows each one only when it has an avatar to load,
     * and hides leftOne or rightOne when that column's top list is null or empty.
     */
    @BindView(R.id.leftOne)
    RelativeLayout leftOne;
    @BindView(R.id.leftTwo)
    RelativeLayout leftTwo;
    @BindView(R.id.leftThree)
    RelativeLayout leftThree;
    @BindView(R.id.rightOne)
    RelativeLayout rightOne;
    @BindView(R.id.rightTwo)
    RelativeLayout rightTwo;
    @BindView(R.id.rightThree)
    RelativeLayout rightThree;

    Unbinder unbinder;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rlLeft)
    RelativeLayout rlLeft;
    @BindView(R.id.rlRight)
    RelativeLayout rlRight;


    /**
     * Created in initRecommed, one per recommendation row; each stays null when the response has
     * no list for its row.
     */
    private MainAdapter mainAdapterTeacher;
    private MainAdapter mainAdapterStudent;
    private MainAdapter mainAdapterActivity;
    private Api mApi = Api.getInstance();

    /**
     * Banner image URLs, cleared and rebuilt on each initBanner call.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * Last parsed response; set only in onNext, so it is null until the first successful load.
     */
    private NewMainBean mainBean;
    private static NewFindFragment newFindFragment;

    /**
     * Returns one cached instance, creating it on the first call; every later call returns the
     * same fragment object.
     */
    public static NewFindFragment newInstance() {
        if (newFindFragment == null) {
            newFindFragment = new NewFindFragment();
        }
        return newFindFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_new_find;
    }

    /**
     * Requests data first, then registers the refresh callbacks: a right-edge pull on the teacher
     * row opens the rank screen with type 1, and on the recommend row with type 0, the same types
     * the rlRight and rlLeft taps send.
     */
    @Override
    public void init() {
        getData();

        refreshTeacher.setRefreshCallback(new RefreshCallBack() {
            @Override
            public void onLeftRefreshing() {
            }

            @Override
            public void onRightRefreshing() {
                Intent intent = new Intent(getContext(), RankActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Ends the refresh state right after launching, since this pull loads no data of
                // its own.
                refreshTeacher.onRefreshComplete();
            }
        });
        refreshTeacher.setRefreshHeader(new LoadingRefreshHeader(getContext(),
                R.layout.item_home_more_layout), 1);

        refreshRecommend.setRefreshCallback(new RefreshCallBack() {
            @Override
            public void onLeftRefreshing() {
            }

            @Override
            public void onRightRefreshing() {
                Intent intent = new Intent(getContext(), RankActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                refreshRecommend.onRefreshComplete();
            }
        });
        refreshRecommend.setRefreshHeader(new LoadingRefreshHeader(getContext(),
                R.layout.item_home_more_layout), 1);
    }


    /**
     * 获取首页数据
     */
    private void getData() {
        /**
         * 获取banner、推荐及排行榜数据
         */
        mApi.getMainData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BasePresenter.createObserver(new HttpCallback() {
                    // Runs on the main thread because of observeOn. Returns early when the
                    // fragment has no view, since bound fields are null after onDestroyView. Each
                    // section is filled only when its part of the payload is non-null, so a
                    // partial response fills what it can.
                    @Override
                    public void onNext(BaseBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        if (bean.data != null) {
                            // The cast expects the main-data payload to be a NewMainBean; the
                            // result is kept for initRank, initRecommed and onItemClick.
                            mainBean = (NewMainBean) bean.data;
                            if (mainBean.getSlideshow() != null) {
                                initBanner(mainBean.getSlideshow());
                            }
                            if (mainBean.getRecommend() != null) {
                                initRecommed();
                            }
                            if (mainBean.getRank_list()!=null){
                                initRank();
                            }
                        }
                    }

                    // Only logs; the screen keeps whatever it showed before, which is empty after
                    // a failed first load.
                    @Override
                    public void onError() {
                        ExamSubject.log("首页接口错误");
                    }
                }));
    }

    /**
     * 初始化排行榜数据
     */
    private void initRank() {
        // Index 0 fills the left column and index 1 the right. A column whose entry is missing or
        // null is skipped.
        List<NewMainBean.RankListBean> rank_list = mainBean.getRank_list();

        // Example: a top list of two entries makes leftOne and leftTwo visible with avatars 0 and
        // 1, while leftThree keeps the visibility it had before.
        if (rank_list.size()>0 && rank_list.get(0)!=null){
            NewMainBean.RankListBean rankListBean = rank_list.get(0);
            if (rankListBean.getTop()!=null && rankListBean.getTop().size()!=0){
                leftOne.setVisibility(View.VISIBLE);
                List<NewMainBean.RankListBean.TopBean> left = rankListBean.getTop();

                GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),left.get(0).getAvatar(),rlLeftOne,R.mipmap.icon_default_head);
                if (left.size()>1){
                    leftTwo.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),left.get(1).getAvatar(),rlLeftTwo,R.mipmap.icon_default_head);
                }
                if (left.size()>2){
                    leftThree.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),left.get(2).getAvatar(),rlLeftThree,R.mipmap.icon_default_head);
                }

            }else {
                leftOne.setVisibility(View.GONE);
            }
        }

        // Same rules as the left column, applied to index 1 and the right-side views.
        if (rank_list.size()>1 && rank_list.get(1)!=null){
            NewMainBean.RankListBean rankListBean = rank_list.get(1);
            if (rankListBean.getTop()!=null && rankListBean.getTop().size()!=0){
                rightOne.setVisibility(View.VISIBLE);
                List<NewMainBean.RankListBean.TopBean> right = rankListBean.getTop();

                GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),right.get(0).getAvatar(),rlRightOne,R.mipmap.icon_default_head);
                if (right.size()>1){
                    rightTwo.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),right.get(1).getAvatar(),rlRightTwo,R.mipmap.icon_default_head);
                }
                if (right.size()>2){
                    rightThree.setVisibility(View.VISIBLE);
                    GlideUtils.getInstance().LoadContextCircleBitmap(getContext(),right.get(2).getAvatar(),rlRtghtThree,R.mipmap.icon_default_head);
                }
            }else {
                rightOne.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化推荐数据
     */
    private void initRecommed() {
        // Slots 0, 1 and 2 map to the teacher, student and activity rows; 9, 10 and 11 are the
        // type passed to each adapter. Slots missing from a shorter list are skipped.
        List<NewMainBean.RecommendBean> recommend = mainBean.getRecommend();
        // Guards get(0) below; the second and third slots check the size themselves.
        if (mainBean.getRecommend().size() != 0) {
            if (recommend.get(0) != null && recommend.get(0).getList() != null) {
                // Each row gets its own horizontal LinearLayoutManager, because a layout manager
                // can be attached to only one RecyclerView.
                mainAdapterTeacher = new MainAdapter(getContext(), mainBean.getRecommend().get(0).getList(), 9);
                LinearLayoutManager linearLayoutManagerTeacher = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rcvTeacher.setLayoutManager(linearLayoutManagerTeacher);
                rcvTeacher.setAdapter(mainAdapterTeacher);
            }
            if (recommend.size() > 1 && recommend.get(1) != null && recommend.get(1).getList() != null) {
                mainAdapterStudent = new MainAdapter(getContext(), mainBean.getRecommend().get(1).getList(), 10);
                LinearLayoutManager linearLayoutManagerStudent = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rcvStudent.setLayoutManager(linearLayoutManagerStudent);
                rcvStudent.setAdapter(mainAdapterStudent);
            }
            if (recommend.size() > 2 && recommend.get(2) != null && recommend.get(2).getList() != null) {
                mainAdapterActivity = new MainAdapter(getContext(), mainBean.getRecommend().get(2).getList(), 11);
                LinearLayoutManager linearLayoutManagerActivity = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rcvActivity.setLayoutManager(linearLayoutManagerActivity);
                rcvActivity.setAdapter(mainAdapterActivity);
            }
        }
    }

    /**
     * 初始化banner广告
     *
     * @param slideshow
     */
    private void initBanner(List<NewMainBean.SlideshowBean> slideshow) {
        // Clearing first stops a reload from leaving old URLs ahead of the new ones. The loop
        // keeps slideshow order, so banner page i is slideshow entry i, which onItemClick relies
        // on.
        networkImages.clear();
        for (int i = 0; i < slideshow.size(); i++) {
            networkImages.add(slideshow.get(i).getUrl());
        }
        // Pages are inflated from head_banner and filled by NetImageHolderView. The two indicator
        // drawables are the unselected and selected dots, and this fragment receives page taps.
        cbHead.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView, getContext());
            }

            @Override
            public int getLayoutId() {
                return R.layout.head_banner;
            }
        }, networkImages).setPageIndicator(new int[]{R.mipmap.line_head_no, R.mipmap.line_head})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).b(true).setOnItemClickListener(this);
        cbHead.d();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds after the base class builds the view, so the @BindView fields are valid only from
        // here until onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; a response that arrives later is stopped by the getView() check
        // in onNext.
        unbinder.unbind();
    }


    /**
     * ivBack finishes the host activity, rlSearch opens search, rlLeft opens the rank screen with
     * type 0 and rlRight with type 1.
     */
    @OnClick({R.id.ivBack, R.id.rlSearch, R.id.rlLeft, R.id.rlRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.rlSearch:
                //搜索
                startActivity(new Intent(getContext(), ComprehensiveSearchActivity.class));
                break;
            case R.id.rlLeft:
                Intent intentLeft = new Intent(getContext(), RankActivity.class);
                intentLeft.putExtra("type", 0);
                startActivity(intentLeft);
                break;
            case R.id.rlRight:
                Intent intentRight = new Intent(getContext(), RankActivity.class);
                intentRight.putExtra("type", 1);
                startActivity(intentRight);
                break;
        }
    }

    /**
     * position indexes the slideshow list directly, because initBanner built the pages in the same
     * order. Flag 3 opens the activity screen with template_id under the key "actvityID"; flags 1
     * and 2 open jump_url in H5Activity; any other flag does nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (mainBean.getSlideshow() != null) {
            NewMainBean.SlideshowBean slideshowBean = mainBean.getSlideshow().get(position);
            if (slideshowBean.getFlag() == 3) {
                //跳到活动详情界面
                Intent intent = new Intent(getContext(), ShootActivitiesActivity.class);
                intent.putExtra("actvityID", slideshowBean.getTemplate_id());
                startActivity(intent);
            } else if (slideshowBean.getFlag() == 2 || slideshowBean.getFlag() == 1) {
                //外跳
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", slideshowBean.getJump_url());
                startActivity(intent);
            }
        }
    }
}
