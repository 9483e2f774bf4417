/*
 * Page thumbnail screen: it shows image URLs from the "ImageUrlList" intent extra in a
 * three-column grid, and a tap opens ImagePageActivity at that position. The "type" extra, values
 * 0 to 2, selects the title, which extra data initData reads, and which of that data is passed
 * along when an item is opened. initView must run before initData, because initView reads pageType
 * and creates the adapters that initData notifies. Each item is labeled with a page number, taken
 * from pageNoList when that list is non-empty and from the position otherwise.
 */
package com.telvotor.pen.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.HeaderSpanSizeLookup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.entity.ExamList;
import com.telvotor.pen.entity.ExerciseHis;
import com.telvotor.pen.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestPagerActivity extends BaseActivity {

    private LRecyclerView recyclerView;
    private TextView warningView;
    /**
     * Backing list for the adapter; initData clears and refills it, and the same list is passed to
     * ImagePageActivity on a tap.
     */
    private List<String> pageUrls = new ArrayList<>();
    private int pageType;
    private CommonAdapter<String> adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Set only for type 1 and used only to label items; with any other type it stays null and
     * labels fall back to the position.
     */
    private List<ExerciseHis.DataBean.ListBean.DtExerciseStudentKeysBean> pageNoList;
    /**
     * Set only for type 2 and forwarded to ImagePageActivity.
     */
    private ExamList.DataBean.ListBean examBean;
    /**
     * Set only for type 0 and forwarded alongside the page URLs.
     */
    private List<String> reviewUrls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_testpager_layout;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarHelper.setStatusBar(this);
        // Read in initView because initData branches on it; other values leave the default title.
        pageType = getIntent().getIntExtra("type", 0);
        if (pageType == 0) {
            titleView.setText(getString(R.string.pen_test_paper_thumbnail));
        } else if (pageType == 1) {
            titleView.setText(getString(R.string.pen_test_book_thumbnail));
        } else if (pageType == 2) {
            titleView.setText(getString(R.string.pen_test_lecture_thumbnail));
        }
        recyclerView = findViewById(R.id.lrv_list);
        warningView = findViewById(R.id.view_warning);
        warningView.setText(getString(R.string.pen_no_data));
        setupRecyclerView();
    }

    @Override
    public void initData() {
        pageUrls.clear();
        // The "ImageUrlList" extra is required; a missing list makes addAll throw.
        List<String> imageUrlList = (List<String>) getIntent().getSerializableExtra("ImageUrlList");
        if (pageType == 0) {
            reviewUrls = (List<String>) getIntent().getSerializableExtra("ReviewImageUrlList");
        } else if (pageType == 1) {
            pageNoList = (List<ExerciseHis.DataBean.ListBean.DtExerciseStudentKeysBean>) getIntent().getSerializableExtra("PAGENOlList");
        } else if (pageType == 2) {
            examBean = (ExamList.DataBean.ListBean) getIntent().getSerializableExtra("examBean");
        }
        pageUrls.addAll(imageUrlList);
        // The warning view is attached only when the list is empty; a non-empty list leaves the
        // grid without an empty view.
        if (pageUrls.size() == 0) {
            recyclerView.setEmptyView(warningView);
        }
        // Both the wrapping adapter and the inner adapter are notified, since items are displayed
        // through the wrapper.
        recyclerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty because item taps are handled by listeners set in convert.
     */
    @Override
    public void Click(View v) {

    }

    private void setupRecyclerView() {
        adapter = new CommonAdapter<String>(this, R.layout.item_test_pager, pageUrls) {
            @Override
            protected void convert(ViewHolder holder, final String imageurl, final int position) {
                TextView textView = holder.getView(R.id.tv_paper);
                if (CollectionUtils.isNotEmpty(pageNoList)) {
                    // Looks up pageNoList at position - 1 and shows its page number plus one; for
                    // example, position 1 reads entry 0, and page number 0 shows 第1页. Without that
                    // list the label is the position itself.
                    textView.setText("第" + (pageNoList.get(position - 1).getPageNo() + 1) + "页");
                } else {
                    textView.setText("第" + position + "页");

                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three types pass the URL list, position and type; type 0 adds the
                        // review URLs and type 2 adds examBean.
                        if (pageType == 0) {
                            Intent intent = new Intent(TestPagerActivity.this, ImagePageActivity.class);
                            intent.putExtra("ImageUrlList", (Serializable) pageUrls);
                            intent.putExtra("ReviewImageUrlList", (Serializable) reviewUrls);
                            intent.putExtra("position", position);
                            intent.putExtra("type", pageType);
                            startActivity(intent);
                        } else if (pageType == 1) {
                            Intent intent = new Intent(TestPagerActivity.this, ImagePageActivity.class);
                            intent.putExtra("ImageUrlList", (Serializable) pageUrls);
                            intent.putExtra("position", position);
                            intent.putExtra("type", pageType);
                            startActivity(intent);
                        } else if (pageType == 2) {
                            Intent intent = new Intent(TestPagerActivity.this, ImagePageActivity.class);
                            intent.putExtra("ImageUrlList", (Serializable) pageUrls);
                            intent.putExtra("examBean", examBean);
                            intent.putExtra("position", position);
                            intent.putExtra("type", pageType);
                            startActivity(intent);
                        }
                    }
                });
            }
        };


        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // The span lookup is built from the wrapping adapter installed just above and from the
        // same span count of 3.
        HeaderSpanSizeLookup headerSpanSizeLookup = new HeaderSpanSizeLookup(((LRecyclerViewAdapter) recyclerView.getAdapter()), gridLayoutManager.getSpanCount());
        gridLayoutManager.setSpanSizeLookup(headerSpanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        //禁止加载更多
        recyclerView.setLoadMoreEnabled(false);
        //禁止下拉刷新
        recyclerView.setPullRefreshEnabled(false);
    }

}
