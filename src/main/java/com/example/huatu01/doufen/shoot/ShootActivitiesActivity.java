/*
 * Shows one shooting activity's details. On start it asks ShootActivitiesPersenter for the
 * activity by id (page 1, 20 items), and the presenter answers through this view's callbacks.
 * showData stores the returned ActivityMessageBean and fills the title, the play and join counts,
 * the description, the cover image and a grid of entries. It shows a play button only for
 * video-type activities. The share button reads the stored bean, so it does nothing until a
 * response has arrived, while the join button opens ShootInfoActivity flagged as an activity
 * entry.
 */
package com.example.huatu01.doufen.shoot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.huatu01.doufen.bean.ActivityMessageBean;
import com.example.huatu01.doufen.bean.ShareBean;
import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.mine.MyGridView;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.new_main.SharePopW;
import com.example.huatu01.doufen.new_main.VideoActivity;
import com.example.huatu01.doufen.shoot.adapter.ShootActivitirsAdapter;
import com.melnono.score.R;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class ShootActivitiesActivity extends BaseActivity implements ShootActivitiesContract {

    @BindView(R.id.ib_ranking_back)
    ImageButton ibRankingBack;
    @BindView(R.id.ib_ranking_share)
    ImageButton ibRankingShare;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_playnum)
    TextView tvPlaynum;
    @BindView(R.id.tv_joinnum)
    TextView tvJoinnum;
    @BindView(R.id.mgv_mine)
    MyGridView mgvMine;
    @BindView(R.id.iv_joinactivities)
    ImageView ivJoinactivities;
    @BindView(R.id.etv_info)
    ExpandableTextView etvInfo;

    /**
     * Created and attached in initData; it holds this activity as the view that receives the
     * response callbacks.
     */
    private ShootActivitiesPersenter mShootActivitiesPersenter;
    /**
     * Replaced with a new adapter on each showData call.
     */
    private ShootActivitirsAdapter mShootActivitirsAdapter;
    /**
     * Last loaded data; it stays null until showData runs, and the share listener checks exactly
     * that.
     */
    private ActivityMessageBean activityMessageBean;


    /**
     * Launch helper: packs the given id into the intent under the key "actvityID" and starts this
     * screen from the calling activity.
     */
    public static void actionStart(Activity context, String activityId) {
        Intent intent = new Intent(context, ShootActivitiesActivity.class);
        intent.putExtra("actvityID", activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shootactivities;
    }

    @Override
    protected void setListener() {
        // Back only finishes this screen, with no result set.
        ibRankingBack.setOnClickListener(view -> finish());
        //参与活动
        ivJoinactivities.setOnClickListener(view -> startActivity(new Intent(this, ShootInfoActivity.class).
                putExtra("is_activity", true).putExtra("is_acitivityID", "" + getIntent().getIntExtra("actvityID", 0))));
        //分享
        ibRankingShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before showData has stored a response are ignored. Afterwards the share
                // title, description, image and page url are copied into a ShareBean and handed to
                // SharePopW with this screen as its host.
                if (activityMessageBean != null) {
                    ActivityMessageBean.ShareBean share = activityMessageBean.getShare();
                    ShareBean bean = new ShareBean(share.getShare_title(), share.getShare_desc(), share.getShare_img(), share.getH5_url());
                    new SharePopW(ShootActivitiesActivity.this, bean, 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // attachView comes before getActivities so that the callbacks, which go through getView(),
        // have this screen to update.
        mShootActivitiesPersenter = new ShootActivitiesPersenter(Api.getInstance());
        mShootActivitiesPersenter.attachView(this);
        // Requests the first page of 20 entries. The id is the int extra under "actvityID", 0 when
        // absent, turned into a String by prefixing an empty string.
        mShootActivitiesPersenter.getActivities("" + getIntent().getIntExtra("actvityID", 0), 1, 20);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(ActivityMessageBean activityMessageBean) {
        // Stored first so that the share button, which only acts once this field is set, can use
        // it.
        this.activityMessageBean = activityMessageBean;
        //显示活动标题
        tvTitle.setText(this.activityMessageBean.getTitle());
        //显示播放量
        tvPlaynum.setText(this.activityMessageBean.getPlay_total() + "次播放");
        String joinnum = "<font color=\"#FE2C55\">" + this.activityMessageBean.getUse_total() + "</font>";
        //显示参与量
        tvJoinnum.setText(Html.fromHtml("已有<font color='#FE2C55'>" + this.activityMessageBean.getUse_total() + "</font>参加"));
        //显示活动描述
        etvInfo.setText(this.activityMessageBean.getIntroduce());
        //显示活动图片或活动规则视频
        if (!"video".equals(activityMessageBean.getType())) {
            // Any type other than "video" hides the play button and leaves only the cover image.
            // This includes a null type, since equals is called on the literal.
            ivPlay.setVisibility(View.GONE);
        } else {
            // For the video type the button is shown and opens VideoActivity with the activity's
            // video id and token as extras; each showData call sets the listener again, replacing
            // the previous one.
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShootActivitiesActivity.this, VideoActivity.class);
                    intent.putExtra("videoId", activityMessageBean.getVideo_id());
                    intent.putExtra("videoToken", activityMessageBean.getToken());
                    startActivity(intent);
                }
            });
        }
        // Loads the cover from getUrl into ivPicture; the same default drawable fills both
        // fallback arguments.
        GlideUtils.getInstance().LoadContextBitmap(ShootActivitiesActivity.this, this.activityMessageBean.getUrl(), ivPicture,
                R.mipmap.bg_default_video, R.mipmap.bg_default_video, GlideUtils.LOAD_BITMAP);
        //显示活动参与视频
        mShootActivitirsAdapter = new ShootActivitirsAdapter(this.activityMessageBean.getProductions(), this);
        // A new adapter over getProductions replaces any previous one, so each response rebuilds
        // the grid from its list.
        mgvMine.setAdapter(mShootActivitirsAdapter);
    }

    /**
     * No data leaves the screen unchanged, so content from an earlier response, if any, stays
     * visible.
     */
    @Override
    public void empty() {

    }

    @Override
    public void err() {
        ToastTool.showShort(this, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. The listeners in setListener and the updates in
        // showData dereference the bound fields, so they must run only after this call.
        ButterKnife.bind(this);
    }

}
