/*
 * Lists handouts page by page with pull-to-refresh and load-more, and lets a long press delete
 * one. loadLectures posts a Gson-serialized PageEntity holding the page number and size, then
 * appends the returned rows to items on the UI thread. refresh, loadMore and the load callbacks
 * share the page, lastPageSize and items fields. A tap opens TestPagerActivity with the handout's
 * picture URLs and the whole item. A long press asks for confirmation, and deleteLecture then
 * sends an HTTP DELETE for the handout's id and removes the row locally only after the server
 * answers.
 */
package com.telvotor.pen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseFragment;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.ExamList;
import com.telvotor.pen.entity.PageEntity;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.DialogUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
讲义
 */
public class ListLectureFragment extends BaseFragment {
    private LRecyclerView recyclerView;
    private CommonAdapter<ExamList.DataBean.ListBean> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Handed to the adapter in initAdapter. Loads append to it, refresh clears it, and
     * deleteLecture removes from it by index.
     */
    private List<ExamList.DataBean.ListBean> items = new ArrayList<>();
    private static final int pageSize = 20;
    /**
     * 1-based page number. loadMore raises it, refresh resets it, and a network or server error
     * lowers it, but never below 1.
     */
    private int page = 1;
    /**
     * Row count of the most recent successful response. loadMore compares it with pageSize to
     * decide whether another page may exist.
     */
    private int lastPageSize;
    private TextView emptyView;

    /**
     * Takes no arguments, because the list always starts at page 1 with no filter.
     */
    public static ListLectureFragment newInstance() {
        ListLectureFragment fragment = new ListLectureFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_lecture;
    }

    @Override
    public void initViews() {
        actionBarView.setVisibility(View.GONE);
        recyclerView = (LRecyclerView) findViewInRoot(R.id.lrv_history);
        emptyView = (TextView) findViewInRoot(R.id.view_warning);
        emptyView.setText(getString(R.string.pen_no_data));
        // The adapter must exist before the first load, since the callback notifies
        // wrapperAdapter.
        initAdapter();
        setListeners();
        showLoading();

        // Emptying the list first means rows kept in this fragment instance from an earlier view
        // are not shown twice when initViews runs again.
        items.clear();
        loadLectures();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {

    }

    private void loadLectures() {
        PageEntity pageEntity = new PageEntity();
        // The local variable named page hides the field, so this.page is needed to read the
        // current page number.
        PageEntity.Page page = new PageEntity.Page();
        page.setNum(this.page);
        page.setSize(pageSize);
        pageEntity.setPage(page);

        Gson gson = new Gson();
        String json = gson.toJson(pageEntity);
        HttpUtils mHttpUtils = new HttpUtils();
        String url = "https://api.example/api/handouts/list";
        mHttpUtils.post(url, json, ExamList.class, new TypedCallback<ExamList>() {
            @Override
            public void onProgress(final String code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On these two codes the message is shown, the page is rolled back, and
                        // the refresh state is ended. For any other code only the loading
                        // indicator and the empty view are updated.
                        if (code.equals("ERROR_NETWORK") || code.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                            if (ListLectureFragment.this.page > 1) {
                                ListLectureFragment.this.page--;
                            }
                            recyclerView.refreshComplete(pageSize);
                        }
                        hideLoading();
                        // The empty view is attached on every progress callback, whatever the
                        // code.
                        recyclerView.setEmptyView(emptyView);
                    }
                });
            }

            @Override
            public void onResult(final ExamList response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Example: 20 rows set lastPageSize to 20 and allow another page. An empty
                        // response sets it to 0, so the next loadMore calls setNoMore.
                        if (CollectionUtils.isNotEmpty(response.getData().getList())) {
                            lastPageSize = response.getData().getList().size();
                            items.addAll(response.getData().getList());
                        } else {
                            lastPageSize = 0;
                        }

                        // The empty view is set only when no handouts have been loaded across all
                        // pages.
                        if (items.size() == 0) {
                            recyclerView.setEmptyView(emptyView);
                        }

                        recyclerView.refreshComplete(pageSize);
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
        // Resets the paging state and clears the shown rows before asking for page 1 again, so the
        // reload does not append to stale data.
        lastPageSize = 0;
        page = 1;
        items.clear();
        wrapperAdapter.notifyDataSetChanged();
        loadLectures();
    }


    public void loadMore() {
        // Example: after a full page of 20, page goes from 1 to 2 and loads. After a page of 5,
        // setNoMore stops further load-more requests.
        if (lastPageSize >= pageSize) {
            page++;
            loadLectures();
        } else {
            recyclerView.setNoMore(true);
        }
    }


    private void initAdapter() {
        adapter = new CommonAdapter<ExamList.DataBean.ListBean>(activity, R.layout.item_lecture_layout, items) {
            @Override
            protected void convert(ViewHolder holder, final ExamList.DataBean.ListBean item, final int position) {
                TextView mNumber = (TextView) holder.getView(R.id.tv_number);
                TextView mClassName = (TextView) holder.getView(R.id.tv_class_name);
                TextView mDescription = (TextView) holder.getView(R.id.tv_test_description);

                mNumber.setText(item.getExamCode());
                mClassName.setText(item.getExamName());
                mDescription.setText(item.getExamMemo());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, TestPagerActivity.class);
                        // The cast selects putExtra's Serializable overload, so the URL list must
                        // be Serializable at runtime.
                        intent.putExtra("ImageUrlList", (Serializable) item.getPicUrlList());
                        // The whole row object is passed. This compiles only because ListBean is
                        // Serializable or Parcelable.
                        intent.putExtra("examBean", item);
                        // type 2 marks the handout list for TestPagerActivity, next to 0 for
                        // papers and 1 for exercise history.
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });

                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The dialog shows the handout's exam name as its title, with a delete
                        // prompt as its message.
                        DialogUtils.showConfirmDialog(activity, item.getExamName(), getString(R.string.pen_delete_handouts),
                                new DialogUtils.AlertCallback() {
                                    @Override
                                    public void onConfirm(String text, Dialog dialog) {
                                        // The dialog is closed before the delete request is sent,
                                        // so it does not wait on the network.
                                        dialog.dismiss();
                                        Log.d("onLongClick", "" + position);
                                        // the wrapping adapter's header shifts positions by one
                                        deleteLecture(position - 1, item.getId());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        // Returning true consumes the long press, so the row's click listener does
                        // not also open the pager.
                        return true;
                    }
                });
            }
        };

        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration.Builder(activity)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPaddingLeft(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setFooterViewColor(R.color.pen_color_base, R.color.pen_color_base, R.color.pen_color_back);
    }

    /**
     * position must be a valid index into items at the time the server replies, and id is the
     * server id placed in the DELETE path.
     */
    private void deleteLecture(final int position, int id) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.delete("https://api.example/api/handouts/" + id, null, null, new TypedCallback<String>() {
            @Override
            public void onProgress(final String code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed delete only shows the message. The row stays in the list.
                        if (code.equals("ERROR_NETWORK") || code.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                    }
                });
            }

            @Override
            public void onResult(String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The row is removed by index, not by object, so the list must not have
                        // been cleared or reloaded between the long press and this reply.
                        items.remove(position);
                        // Only the wrapper is notified here, and it redraws the whole list.
                        wrapperAdapter.notifyDataSetChanged();
                        // Deleting the last remaining row shows the empty view.
                        if (items.size() == 0) {
                            recyclerView.setEmptyView(emptyView);
                        }
                    }
                });
            }
        });
    }
}
