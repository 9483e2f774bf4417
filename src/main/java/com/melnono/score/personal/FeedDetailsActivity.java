/*
 * Shows one feedback entry fetched by the id passed in the launching Intent: the question text,
 * any attached screenshots in a grid, and either the reply with its time or a no-reply panel.
 * initView binds the views and requests the detail through ScoreApi with a DetailCallback. The
 * callback posts to the UI thread, toggles the grid and reply sections, and hands the bean to
 * bindData. bindData appends the screenshot URLs to imageUrls, which the grid adapter shares.
 * Tapping a grid cell opens a full-screen dialog for that URL, closed by tapping the image or its
 * background.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.bean.DeedDetailiBean;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String feedId;
    private ArrayList<DeedDetailiBean.DataBean> dataList = new ArrayList<>();
    private DetailImageAdapter adapter;
    private TextView problemText;
    private TextView nameText;
    private TextView timeText;
    private GridView gridView;
    private TextView replyText;
    private LinearLayout replyLayout;
    private RelativeLayout noReplyLayout;
    /**
     * imageUrls backs both the grid adapter's count and onItemClick, so a grid position indexes
     * straight into this list.
     */
    private List<String> imageUrls  = new ArrayList<>();
    private RelativeLayout gridLayout;
    private View emptyView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feeddetails);
        StatusBarHelper.setStatusBar(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("反馈详情");
        // The id comes from the "id" extra that start() puts in and is passed unchanged to the
        // detail request.
        feedId =getIntent().getStringExtra("id");
        gridView = (GridView) findViewById(R.id.gridview);
        problemText = (TextView) findViewById(R.id.tv_problem);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        replyText = (TextView) findViewById(R.id.tv_feed);
        replyLayout = (LinearLayout) findViewById(R.id.ll_reply);
        noReplyLayout = (RelativeLayout) findViewById(R.id.rl_no_reply);
        gridLayout = (RelativeLayout) findViewById(R.id.rl_grid);
        emptyView = findViewById(R.id.vs);
        loadDetail();
        gridView.setOnItemClickListener(this);

    }

    private void loadDetail() {
        DetailCallback callback = new DetailCallback(this);
        ScoreApi.getAdvice(feedId,callback);

    }

    @Override
    public void setListeners(){
        findViewById(R.id.rl_main_left).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_main_left:
                goBack();
                break;
            default:
                break;

        }


    }

    /**
     * Launch helper; the "id" extra is the only input this screen reads from its Intent.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, FeedDetailsActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }


    /**
     * Each UI change is posted with runOnUiThread, so the API callback may be invoked from any
     * thread.
     */
    private static class DetailCallback extends ApiCallback {
        private FeedDetailsActivity activity;

        public DetailCallback(FeedDetailsActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object result) {
            // The result is cast to DeedDetailiBean; any other type throws ClassCastException
            // here.
            DeedDetailiBean detail = (DeedDetailiBean) result;
            showDetail(detail);
        }

        @Override
        public void onFailure(Object errorMsg) {
            // The error payload is cast to String and shown as a toast.
            showError((String) errorMsg);
        }

        public void showError(final String message){
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(message);
                    }
                });
            }
        }

        public void showDetail(final DeedDetailiBean detail){
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty screenshot list hides the grid section and shows
                        // emptyView instead. A detail with two screenshots shows the grid, which
                        // gets two cells once bindData runs.
                        if (detail.getData().getScreenUrl() == null || detail.getData().getScreenUrl().size() == 0) {
                            activity.gridLayout.setVisibility(View.GONE);
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }else{
                            activity.gridLayout.setVisibility(View.VISIBLE);
                            activity.emptyView.setVisibility(View.GONE);
                        }
                        // bindData runs whatever visibility was chosen above; with no screenshots
                        // it adds no URLs, so the hidden grid has zero cells.
                        activity.bindData(detail);
                        activity.problemText.setText(detail.getData().getContent());
                        // A null update time means no reply yet, so the reply block is hidden.
                        // Otherwise the update time is shown as the reply time, next to the reply
                        // text.
                        if (detail.getData().getUpdateTime() == null) {
                            activity.replyLayout.setVisibility(View.GONE);
                            activity.noReplyLayout.setVisibility(View.VISIBLE);
                        } else {
                            activity.replyLayout.setVisibility(View.VISIBLE);
                            activity.noReplyLayout.setVisibility(View.GONE);
                            activity.timeText.setText(detail.getData().getUpdateTime());
                            activity.replyText.setText(detail.getData().getReply());
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the outer imageUrls directly; getItem and getItemId both return the position, not the
     * URL.
     */
    class DetailImageAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the passed-in view is not reused. Each cell
            // gets its own Fresco hierarchy: 200 ms fade, 30-pixel corner radius, the loading
            // drawable as placeholder and failure image, and center-crop scaling.
            View convertView = getLayoutInflater().inflate(R.layout.item_feed_details, null);
            SimpleDraweeView fvImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_personal_face);
            fvImage.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(200)
                    .setRoundingParams(RoundingParams.fromCornersRadius(30))
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.ic_loading), ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getResources().getDrawable(R.drawable.ic_loading), ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build());

            ImageLoader.load(fvImage, imageUrls.get(i), R.drawable.ic_loading);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Adapter count equals imageUrls.size(), so every clickable position has a URL.
        showImageDialog(imageUrls.get(i));

    }
    private void showImageDialog(String url){
        // The dialog uses a full-screen style and ignores back and outside touches, so only the
        // two click listeners below close it.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreenx).create();
        dialog.setCancelable(false);
        // show() runs before the window content is set, so AlertDialog installs its own layout
        // first and setContentView then replaces it with dialog_imaview.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_imaview);
        SimpleDraweeView view = (SimpleDraweeView)window.findViewById(R.id.sdv_draweeView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        window.findViewById(R.id.lLayout_bg).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // FIT_XY stretches the image to fill the view, with no corner rounding, unlike the grid
        // cells.
        view.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(200)
                .setPlaceholderImage(getResources().getDrawable(R.drawable.ic_loading), ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(getResources().getDrawable(R.drawable.ic_loading), ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build());
        ImageLoader.load(view, url, R.drawable.ic_loading);
    }

    /**
     * Each call appends to dataList and imageUrls, so URLs from repeated calls accumulate. The
     * first call creates the adapter and attaches it; later calls only notify it.
     */
    public void bindData(DeedDetailiBean bean){
        dataList.add(bean.getData());
        if(bean.getData().getScreenUrl() != null)
            imageUrls.addAll(bean.getData().getScreenUrl());
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }else {
            adapter = new DetailImageAdapter();
            gridView.setAdapter(adapter);
        }
    }

}
