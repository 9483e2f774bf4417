/*
 * Lists the current user's feedback entries page by page and opens the detail screen for a tapped
 * entry. Every onResume and every pull-to-refresh reloads from page 0. When scrolling stops on the
 * last row while hasMore is set, the loading footer is re-added and the next page is requested. A
 * ListCallback clears hasMore (and, on refresh, the list) when the request starts, then posts the
 * result or error to the UI thread. There onListLoaded or onLoadError update the data, and
 * updateLoadState stops the spinner, drops the footer, refreshes the adapter and sets hasMore from
 * hasData. The add button opens the new-feedback screen.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.bean.FeedListBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//  意见反馈列表
public class FeedListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  private View footerView;
  private RotateAnimation rotateAnim;
  private SwipeRefreshLayout refreshLayout;
  private SwipeMenuListView listView;

  private View loadingIcon;
  /**
   * Gates the scroll-triggered load; it is cleared when any request starts and set again only if
   * the last response had rows, so an empty page stops paging until the next refresh.
   */
  private boolean hasMore;
  /**
   * Zero-based page number: a refresh asks for "0", and the next scroll-load asks for "1".
   */
  private int pageIndex = 0;
  private int pageSize = 9;
  private ArrayList<FeedListBean.DataEntity> dataList = new ArrayList<>();
  private boolean hasData = true;
  private FeedListAdapter adapter;
  private ImageView addButton;
  private String userId;

  @Override
  public void initView() {
    setContentView(R.layout.activity_feed_list);
    StatusBarHelper.setStatusBar(this);

    // The user id is read from shared preferences with "" as default and sent unchanged with every
    // list request.
    userId = AppUtils.getPrefString(null, "key_sp_userid", "");
    ((TextView) findViewById(R.id.tv_main_title)).setText("意见反馈");
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.live_refresh_layout);
    addButton = (ImageView) findViewById(R.id.ib_main_right_add);
    addButton.setVisibility(View.VISIBLE);
    listView = (SwipeMenuListView) findViewById(R.id.listview);
    // The footer is inflated once and then added and removed around each load.
    footerView = getLayoutInflater().inflate(R.layout.background_isloading, null);
    loadingIcon = footerView.findViewById(R.id.loading_icon);
    findViewById(R.id.rl_main_right).setVisibility(View.VISIBLE);
    findViewById(R.id.tv_main_right).setVisibility(View.GONE);
    rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);
    adapter = new FeedListAdapter();
    // The footer is added and spinning before the adapter is set, so the first load shows the
    // loading row until updateLoadState removes it.
    listView.addFooterView(footerView);
    loadingIcon.startAnimation(rotateAnim);
    listView.setAdapter(adapter);
    listView.setParentRefreshlayout(refreshLayout);
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing on every resume means returning from the detail or new-feedback screen reloads
    // from page 0.
    loadList(true);
  }

  @Override
  public void setListeners() {
    findViewById(R.id.rl_xzfk).setOnClickListener(this);
    findViewById(R.id.rl_main_left).setOnClickListener(this);
    addButton.setOnClickListener(this);
    listView.setOnItemClickListener(this);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadList(true);
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once scrolling stops at the last item
        if (scrollState == 0 && hasMore && view
                .getLastVisiblePosition() == view.getCount() - 1) {
          listView.addFooterView(footerView);
          loadingIcon.startAnimation(rotateAnim);
          loadList(false);
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {

      }
    });
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.ib_main_right_add:
        NewFeedBackActivity.start(this);
        break;
      case R.id.rl_main_left:
        goBack();
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Positions at or past dataList's size belong to the footer row and are ignored.
    if (i >= dataList.size()) return;
    // The numeric id is turned into a String by concatenation, as the detail screen expects.
    FeedDetailsActivity.start(this, "" + dataList.get(i).getId());
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, FeedListActivity.class));
  }

  /**
   * refresh resets to page 0. Otherwise the index advances before the request is sent, and it is
   * rolled back on failure, so a failed page is asked for again next time.
   */
  public void loadList(boolean refresh) {
    if (refresh) {
      pageIndex = 0;
    } else {
      pageIndex += 1;
    }
    ListCallback callback = new ListCallback(refresh, this);
    // Page index and page size are both sent as strings; page size is always 9.
    ScoreApi.getAdviceList(userId, String.valueOf(pageIndex), String.valueOf(pageSize), callback);
  }

  public void onListLoaded(boolean refresh, List<FeedListBean.DataEntity> liveList) {
    // A null or empty page clears hasData and shows no_data on refresh or no_more when paging.
    // Non-empty rows are appended; on refresh the list was already cleared in onStart.
    if (refresh && (liveList == null || liveList.size() == 0)) {
      hasData = false;
      ToastUtils3.showRes(R.string.no_data);
    } else if (!refresh && (liveList == null || liveList.size() == 0)) {
      hasData = false;
      ToastUtils3.showRes(R.string.no_more);
    } else {
      hasData = true;
      dataList.addAll(liveList);
    }
    updateLoadState();
  }

  public void onLoadError(String code) {
    // Code "11" shows the network string and "-11" the server_error string; any other code shows
    // nothing, but the load state is still reset.
    if ("11".equals(code))
      ToastUtils3.showRes(R.string.network);
    else if ("-11".equals(code))
      ToastUtils3.showRes(R.string.server_error);
    updateLoadState();
  }

  private void updateLoadState() {
    refreshLayout.setRefreshing(false);
    // The footer may already be gone, so it is removed only when the list still has one.
    if (listView != null && listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(footerView);
    }

    // 刷新适配器
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    // hasMore simply follows hasData from the last successful response; a failure leaves hasData
    // unchanged.
    if (hasData)
      hasMore = true;
    else
      hasMore = false;
  }

  /**
   * Carries the refresh flag so start, success and failure each know which mode the request was
   * made in.
   */
  private static class ListCallback extends ApiCallback {
    private FeedListActivity activity;
    private boolean refresh;

    public ListCallback(Boolean refresh, FeedListActivity activity) {
      this.activity = new WeakReference<>(activity).get();
      this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object result) {
      // Unchecked cast; the API is expected to deliver a list of DataEntity.
      List<FeedListBean.DataEntity> adviceList = (List<FeedListBean.DataEntity>) result;
      onListSuccess(adviceList);
    }

    @Override
    public void onStart() {
      super.onStart();
      if (activity != null) {
        // Clearing hasMore when the request starts blocks a second scroll-triggered load while
        // this one is in flight.
        activity.hasMore = false;
        if (refresh) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // On refresh the old rows are cleared before the response arrives, so onListLoaded
              // can simply append.
              activity.clearList();
            }
          });
        }
      }
    }

    public void onListSuccess(final List<FeedListBean.DataEntity> adviceList) {
      if (activity != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.onListLoaded(refresh, adviceList);
          }
        });
      }
    }

    @Override
    public void onFailure(Object errorMsg) {
      onListError((String) errorMsg);
    }

    public void onListError(final String errorMsg) {
      if (activity != null) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!refresh) {
              // For example, if the request for page 2 fails, pageIndex goes back to 1, so the
              // next scroll asks for page 2 again.
              activity.pageIndex -= 1;
            }
            activity.onLoadError(errorMsg);
          }
        });
      }
    }
  }

  public void clearList() {
    dataList.clear();
    adapter.notifyDataSetChanged();
  }

  /**
   * Caches the three row views in each row's tag so recycled rows skip findViewById.
   */
  class ViewHolder2 {
    public TextView startTimeView;
    public TextView replyView;
    public ImageView arrowView;
  }


  class FeedListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
      return getFeedItem(i);
    }

    public FeedListBean.DataEntity getFeedItem(int position) {
      // No bounds check; callers pass positions below getCount.
      return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder2 holder = null;
      // A null view means a new row: inflate it and store a fresh holder in its tag; otherwise
      // reuse the holder.
      if (view == null) {
        holder = new ViewHolder2();
        view = getLayoutInflater().inflate(R.layout.item_feed_list, null);
        holder.startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
        holder.replyView = (TextView) view.findViewById(R.id.tv_reply);
        holder.arrowView = (ImageView) view.findViewById(R.id.iv_arw);
        view.setTag(holder);
      } else {
        holder = (ViewHolder2) view.getTag();
      }
      FeedListBean.DataEntity dataItem = getFeedItem(i);
      holder.startTimeView.setText(dataItem.getCreateTime());
      // Status 0 shows the not-replied label in gray with m_arrow; any other status shows the
      // replied label in blue with ic_arrowpur.
      if (dataItem.getStatus() == 0) {
        holder.replyView.setText("未回复");
        holder.replyView.setTextColor(FeedListActivity.this.getResources().getColor(R.color.gray013));
        holder.arrowView.setImageResource(R.drawable.m_arrow);
      } else {
        holder.replyView.setText("已回复");
        holder.replyView.setTextColor(FeedListActivity.this.getResources().getColor(R.color.blue014));
        holder.arrowView.setImageResource(R.drawable.ic_arrowpur);
      }

      return view;
    }
  }
}
