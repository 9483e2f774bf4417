/*
 * Shows a paged, pull-to-refresh list of the attempts for one exercise, whose id comes from the
 * launching intent's "exerciseDoId" extra. initView builds the adapter and listeners, then fetches
 * page 1 through loadHistory, which posts the page number, page size and exercise id as JSON and
 * appends the returned rows to items on the UI thread. page and lastPageSize are shared by
 * loadHistory, refresh and loadMore. refresh resets them and clears the list, while loadMore asks
 * for the next page only when the previous response filled a whole page. Tapping a row opens
 * TestPagerActivity with that attempt's picture URLs and keys.
 */
package com.telvotor.pen.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.ExerciseHis;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListExerciseHisActivity extends BaseActivity {
    private LRecyclerView recyclerView;
    private CommonAdapter<ExerciseHis.DataBean.ListBean> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private TextView emptyView;
    /**
     * The same list is handed to the adapter in initAdapter. loadHistory appends to it and refresh
     * clears it, and each change is followed by notifyDataSetChanged.
     */
    private List<ExerciseHis.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Sent as the "size" of each request and also used by loadMore as the full-page threshold, so
     * a response of exactly 20 rows counts as a sign that more may follow.
     */
    private static final int pageSize = 20;
    /**
     * Row count of the latest successful response, or 0 when it was empty or after refresh.
     */
    private int lastPageSize;
    /**
     * 1-based page number sent as "num". loadMore raises it, refresh resets it to 1, and a network
     * or server error lowers it again.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_exercise_his;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleView.setText(getString(R.string.pen_question_his));
        StatusBarHelper.setStatusBar(this);
        recyclerView = (LRecyclerView) findViewById(R.id.lrv_history);
        emptyView = (TextView) findViewById(R.id.view_warning);
        emptyView.setText(getString(R.string.pen_no_data));
        // The adapter and listeners are set up before the first load, so the callback's
        // wrapperAdapter.notifyDataSetChanged never meets a null field.
        initAdapter();
        setListeners();
        // The loading indicator is hidden again in whichever callback arrives first, onProgress or
        // onResult.
        showLoading();
        loadHistory();
    }

    @Override
    public void initData() {

    }

    @Override
    public void Click(View v) {

    }

    public void loadHistory() {
        // Falls back to -1 when the extra is absent, and that -1 is sent to the server as is.
        int exerciseDoId = getIntent().getIntExtra("exerciseDoId",-1);

        // Builds the body {"page":{"num":page,"size":20},"exerciseDoId":id} from nested maps,
        // which Gson turns into a JSON string.
        Map map = new HashMap();
        Map m = new HashMap();
        m.put("num",page);
        m.put("size",pageSize);
        map.put("page",m);
        map.put("exerciseDoId",exerciseDoId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        HttpUtils mHttpUtils = new HttpUtils();
        String url = "https://api.example/api/exerciseStudent/dolist";
        mHttpUtils.post(url, json, ExerciseHis.class, new TypedCallback<ExerciseHis>() {
            @Override
            public void onProgress(final String code, final String message) {
                // The callback work is posted to the UI thread because it touches views and the
                // adapter.
                ListExerciseHisActivity.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only these two codes show the message and roll back the page. For
                        // example, if loading page 3 fails, page drops back to 2, so the next
                        // loadMore asks for page 3 again. Any other code still hides loading and
                        // ends the refresh state.
                        if (code.equals("ERROR_NETWORK") || code.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                            if (page > 1) {
                                page--;
                            }
                        }
                        hideLoading();
                        recyclerView.refreshComplete(pageSize);
                        ListExerciseHisActivity.this.recyclerView.setEmptyView(emptyView);
                    }
                });
            }

            @Override
            public void onResult(final ExerciseHis response) {
                ListExerciseHisActivity.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Example: a page of 20 rows sets lastPageSize to 20, so a later loadMore
                        // fetches the next page. A page of 7 rows sets it to 7, so loadMore marks
                        // the list as having no more.
                        if (CollectionUtils.isNotEmpty(response.getData().getList())) {
                            lastPageSize = response.getData().getList().size();
                            items.addAll(response.getData().getList());
                        } else {
                            lastPageSize = 0;
                        }

                        // The empty view is set only when no rows have built up across all pages
                        // loaded so far.
                        if (items.size() == 0) {
                            recyclerView.setEmptyView(emptyView);
                        }

                        recyclerView.refreshComplete(pageSize);
                        // Both the LRecyclerView wrapper and the inner adapter are told the data
                        // changed.
                        wrapperAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        });
    }

    private void setListeners() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

    }


    private void refresh() {
        // Resets the paging state and empties the list before reloading, so page 1 replaces the
        // old rows instead of being appended to them. The immediate notify clears the rows already
        // on screen.
        lastPageSize = 0;
        page = 1;
        items.clear();
        wrapperAdapter.notifyDataSetChanged();
        loadHistory();
    }


    public void loadMore() {
        // Example: if the last response had 20 rows, page goes from 1 to 2 and the next page
        // loads. If it had 12, setNoMore is called and nothing is fetched. Right after refresh
        // lastPageSize is 0, so a load-more that fires before the reply arrives also reports no
        // more.
        if (lastPageSize >= pageSize) {
            page++;
            loadHistory();
        } else {
            recyclerView.setNoMore(true);
        }
    }


    private void initAdapter() {
        adapter = new CommonAdapter<ExerciseHis.DataBean.ListBean>(activity, R.layout.item_question_history, items) {
            @Override
            protected void convert(ViewHolder holder, final ExerciseHis.DataBean.ListBean item, final int position) {
                TextView mExeDurationId = (TextView) holder.getView(R.id.tv_exer_duration_id);
                TextView mExeDurationTime = (TextView) holder.getView(R.id.tv_exer_duration_time);
                TextView mCorrectRate = (TextView) holder.getView(R.id.tv_correct_rate);
                TextView mPageTime = (TextView) holder.getView(R.id.tv_page_time);

                // The count is joined with "" so setText gets a string, not an int that Android
                // would read as a resource id.
                mExeDurationId.setText(item.getCount() + "");
                if (item.getUseTimeStr() != null) {
                    mExeDurationTime.setText(item.getUseTimeStr());
                } else {
                    mExeDurationTime.setText("00:00");
                }
                if (item.getCorrectRate() != null) {
                    mCorrectRate.setText(item.getCorrectRate() + "%");
                } else {
                    mCorrectRate.setText("00:00");
                }

                // Builds "start 至 end". Each part is written only when it is not empty, and the
                // end is appended after the start.
                if(!TextUtils.isEmpty(item.getStartTime())){
                    mPageTime.setText(item.getStartTime() + " 至 ");
                }
                if (!TextUtils.isEmpty(item.getEndTime())){
                    mPageTime.append(item.getEndTime());
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, TestPagerActivity.class);
                        // The casts select putExtra's Serializable overload. The lists must be
                        // Serializable at runtime, or the cast throws.
                        intent.putExtra("ImageUrlList", (Serializable) item.getPicKeyUrls());
                        intent.putExtra("PAGENOlList", (Serializable) item.getDtExerciseStudentKeys());
                        // type 1 tells TestPagerActivity the screen was opened from this list,
                        // next to type 0 and 2 used by the paper and handout lists.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
            }
        };

        // The LRecyclerView is given the wrapper, not the CommonAdapter itself. That is why both
        // are notified after each load.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Each row gets a 1dp divider with a 15dp white inset on its left.
        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(activity)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPaddingLeft(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setFooterViewColor(R.color.pen_color_base, R.color.pen_color_base, R.color.pen_color_back);
    }
}
