/*
 * Shows the screen reached after a video is published, where the user can share its link to the
 * QQ, QZONE, WEIXIN or WEIXIN_CIRCLE targets, or leave. actionStart packs a title, description,
 * link, cover, video id, save flag and compile path into the Intent, and every handler reads them
 * back from getIntent(). Each share button hands these values and umShareListener to
 * UmengShareUtil, and a counted success is reported to the server through share(). Leaving by the
 * close button or the back key deletes compile output with deleteDirWihtFile, finishes all
 * activities and posts EventBus events.
 */
package com.example.huatu01.doufen.shoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.huatu01.doufen.base.BaseDialogActivity;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.event.CloseSelectEvent;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishSucceedActivity extends BaseDialogActivity {
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.succeed)
    TextView succeed;
    @BindView(R.id.succeed_f)
    TextView succeedF;
    @BindView(R.id.qqImg)
    ImageView qqImg;
    @BindView(R.id.zoneImg)
    ImageView zoneImg;
    @BindView(R.id.wxImg)
    ImageView wxImg;
    @BindView(R.id.wxzoneImg)
    ImageView wxzoneImg;

    /**
     * One listener serves all four share buttons. onResult and onError skip every SHARE_MEDIA
     * value in the long list below, so those platforms get no toast, while onCancel has no such
     * filter and always shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WEIXIN_FAVORITE result is matched by enum name and does nothing, with no toast and
            // no server report.
            if (platform.name().equals("WEIXIN_FAVORITE")) {

            } else {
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
                    Toast.makeText(mActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    // Maps the platform to the code sent by share(): WEIXIN 1, WEIXIN_CIRCLE 2, QQ
                    // 3, QZONE 4, SINA 5. Any other platform that passed the filter keeps the
                    // empty string. For example, a QQ result sends "3".
                    String share_type = "";
                    switch (platform) {
                        case WEIXIN:
                            share_type = "1";
                            break;
                        case WEIXIN_CIRCLE:
                            share_type = "2";
                            break;
                        case QQ:
                            share_type = "3";
                            break;
                        case QZONE:
                            share_type = "4";
                            break;
                        case SINA:
                            share_type = "5";
                            break;
                    }
                    // Reports the share with type "upload", the h5_url extra as the id and
                    // b_video_id as the video id, with null group and pk video ids.
                    share("upload", share_type, getIntent().getStringExtra("h5_url"), getIntent().getStringExtra("b_video_id"), null, null);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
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
                Toast.makeText(mActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                // The throwable may be null, so its message is logged only when one is present.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Each argument becomes an Intent extra under a fixed key, and the handlers below read those
     * exact keys back. m_compilePath is read only when saveVideo is true.
     */
    public static void actionStart(Activity context, String t_title, String t_desc, String h5_url, String cover, String b_video_id, boolean saveVideo, String m_compilePath) {
        Intent intent = new Intent(context, PublishSucceedActivity.class);
        intent.putExtra("title", t_title);
        intent.putExtra("desc", t_desc);
        intent.putExtra("h5_url", h5_url);
        intent.putExtra("cover", cover);
        intent.putExtra("b_video_id", b_video_id);
        intent.putExtra("saveVideo", saveVideo);
        intent.putExtra("m_compilePath", m_compilePath);
        context.startActivity(intent);
    }

    @Override
    protected void initEvents() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The compile path is deleted only when saveVideo was true. Otherwise the
                // m_compilePath extra is never read.
                if (getIntent().getBooleanExtra("saveVideo", false)) {
                    File file = new File(getIntent().getStringExtra("m_compilePath"));
                    deleteDirWihtFile(file);
                }

                // The fixed Compile folder under the external storage root is then deleted
                // whatever the flag says.
                File file1 = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
                deleteDirWihtFile(file1);
                // Activities are finished before the events are posted. CloseSelectEvent is posted
                // on this path but not on the back key path.
                CustomApplication.finishAllActivities();
                finish();
                EventBus.getDefault().post(new CloseSelectEvent());
                EventBus.getDefault().post(new ComeMineEvent("4"));
            }
        });
        // Each share button builds a new UmengShareUtil with the same listener and the same four
        // extras. The buttons differ only in the SHARE_MEDIA target.
        qqImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengShareUtil.Builder(mActivity).initListener(umShareListener).initShareAction(SHARE_MEDIA.QQ, getIntent().getStringExtra("title"), getIntent().getStringExtra("desc"), getIntent().getStringExtra("h5_url"), getIntent().getStringExtra("cover")).share();
            }
        });
        zoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengShareUtil.Builder(mActivity).initListener(umShareListener).initShareAction(SHARE_MEDIA.QZONE, getIntent().getStringExtra("title"), getIntent().getStringExtra("desc"), getIntent().getStringExtra("h5_url"), getIntent().getStringExtra("cover")).share();
            }
        });
        wxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengShareUtil.Builder(mActivity).initListener(umShareListener).initShareAction(SHARE_MEDIA.WEIXIN, getIntent().getStringExtra("title"), getIntent().getStringExtra("desc"), getIntent().getStringExtra("h5_url"), getIntent().getStringExtra("cover")).share();
            }
        });
        wxzoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengShareUtil.Builder(mActivity).initListener(umShareListener).initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, getIntent().getStringExtra("title"), getIntent().getStringExtra("desc"), getIntent().getStringExtra("h5_url"), getIntent().getStringExtra("cover")).share();
            }
        });
    }

    /**
     * Sends the share report: an ApiService is created for a fixed base URL, the request runs on a
     * new thread, and results are observed on the main thread. Completion, errors and the response
     * are all ignored there.
     */
    private void share(String type, String platform, String id, String video_id, String group_id, String pk_video_id) {
        RetrofitManage.getInstance().sendRequest("https://api.shortvideo.example/api/v1/").create(ApiService.class)
                .share(type, platform, id, video_id, group_id, pk_video_id)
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
                    public void onNext(CommonNullBean loginBean) {
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish_succeed;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
    }

    /**
     * Recursively deletes dir. It returns at once if dir is null, missing or not a directory.
     * Otherwise it deletes each plain file, recurses into each subdirectory, and then deletes dir
     * itself, which can only succeed once dir is empty. The results of delete() are not checked.
     */
    protected void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWihtFile(file);
        }
        dir.delete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same cleanup as the close button but posts only ComeMineEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("saveVideo", false)) {
                deleteDirWihtFile(new File(getIntent().getStringExtra("m_compilePath")));
            }
            deleteDirWihtFile(new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile"));
            CustomApplication.finishAllActivities();
            finish();
            EventBus.getDefault().post(new ComeMineEvent("4"));
            // super is not called for the back key, so the Activity's default back handling is not
            // started. The finishing done above takes its place.
            return false;
        } else {
            // Every other key goes to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
