/*
 * Takes the path of a compiled video from the intent, saves one frame of it as a cover image, and
 * lets the user publish the video or upload it as a draft through PublishVideoPresenter. initData
 * reads the cached coordinates and the intent extras, asks the presenter for exam categories and
 * saves the first cover; onActivityResult replaces that cover after SelectCoverActivity returns a
 * timestamp. Clicks check the file and the form, show the compilePage progress view and hand the
 * files and fields to the presenter. The presenter answers through the PublishVideoContract
 * callbacks, which hide the progress view and then open the success screen, close activities, or
 * offer a retry or draft upload. is_activity switches between the general publish path and an
 * activity path that has no title or classification.
 */
package com.example.huatu01.doufen.shoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.example.huatu01.doufen.bean.ExaminationBean;
import com.example.huatu01.doufen.bean.MyMapLocation;
import com.example.huatu01.doufen.bean.UploadBean;
import com.example.huatu01.doufen.common.ACache;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.event.CloseSelectEvent;
import com.example.huatu01.doufen.event.ComeMineEvent;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.shoot.pop.OnPopSelect;
import com.example.huatu01.doufen.shoot.pop.OnRemoveListen;
import com.example.huatu01.doufen.shoot.pop.PopListSelect;
import com.example.huatu01.doufen.shoot.pop.PopShoot;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click handler for every view registered in setListener, and as the view the
 * presenter reports back to through PublishVideoContract.
 */
public class PublishVideoActivity extends BaseActivity implements View.OnClickListener, PublishVideoContract {
    /**
     * //默认是公开，1是公开，0是私密
     */
    private String is_open = "1";
    //考试分类
    private String examtypecode = "200000";
    //科目
    private String subjectcode = "100000";
    //模块
    private String modulecode = "300000";
    //知识点
    private String pointcode = "000001";

    //草稿id
    private String draft_id = "";

    /**
     * These fields are filled by PublishVideoActivity_ViewBinding from the activity_publish_video
     * layout, so they can be used only after binding has run.
     */
    @BindView(R.id.ib_find_back)
    ImageButton ibFindBack;
    @BindView(R.id.mainHeading)
    TextView mainHeading;
    @BindView(R.id.ib_find_search)
    ImageButton ibFindSearch;
    @BindView(R.id.publishBg)
    ImageView publishBg;
    @BindView(R.id.selectCover)
    TextView selectCover;
    @BindView(R.id.setPrivate)
    TextView setPrivate;
    @BindView(R.id.setOpen)
    TextView setOpen;
    @BindView(R.id.titleIfication)
    TextView titleIfication;
    @BindView(R.id.testClassification)
    PercentLinearLayout testClassification;
    @BindView(R.id.videoTitle)
    EditText videoTitle;
    @BindView(R.id.videoDescription)
    EditText videoDescription;
    @BindView(R.id.saveAsDraft)
    PercentLinearLayout saveAsDraft;
    @BindView(R.id.imagePublish)
    ImageView imagePublish;
    @BindView(R.id.publishBgShow)
    ImageView publishBgShow;
    @BindView(R.id.downloadLocalStorage)
    PercentLinearLayout downloadLocalStorage;
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    @BindView(R.id.ll)
    PercentRelativeLayout ll;

    /**
     * Stays null until getExaminationBean delivers categories, so the classification click has to
     * check it before showing the popup.
     */
    private PopListSelect mPopListSelect;
    private PublishVideoPresenter mPublishVideoPresenter;
    /**
     * Path of the compiled video, used both to build the frame retriever and as the video file
     * that is uploaded.
     */
    String m_compilePath;
    /**
     * Absolute path of the saved cover image, or null when saveBitmap failed; the upload branches
     * check it before use.
     */
    String url;
    private static final String SD_PATH = "/sdcard/dskqxt/pic/";
    private static final String IN_PATH = "/dskqxt/pic/";
    /**
     * 视频帧获取器
     */
    private NvsVideoFrameRetriever videoFrameRetriever;
    /**
     * Shared streaming context, used here only to create the frame retriever for m_compilePath.
     */
    private NvsStreamingContext m_streamingContext;
    /**
     * Categories are appended here and handed to PopListSelect, which keeps this same list.
     */
    List<ExaminationBean> data = new ArrayList<>();

    /**
     * Stay 0.0 when no location is cached, and are then sent as the strings "0.0".
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    //判断是否保存视频
    private boolean saveVideo = false;
    //判断是否是活动
    private boolean is_activity = false;
    //判断活动的ID
    private String is_acitivityID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void setListener() {
        // Only these eight views route to onClick; the other bound views get no click handling
        // here.
        selectCover.setOnClickListener(this);
        imagePublish.setOnClickListener(this);
        setOpen.setOnClickListener(this);
        setPrivate.setOnClickListener(this);
        downloadLocalStorage.setOnClickListener(this);
        testClassification.setOnClickListener(this);
        saveAsDraft.setOnClickListener(this);
        ibFindBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers the screen with CustomApplication, which the back handlers and succeed() call
        // into later.
        CustomApplication.addActivity(this);
        // 从缓存中获取经纬度
        MyMapLocation asObject = (MyMapLocation) ACache.get(this).getAsObject("map_location_latlng");
        if (asObject != null) {
            latitude = asObject.getLatitude();
            longitude = asObject.getLongitude();

            latitude = asObject.getLatitude();
            longitude = asObject.getLongitude();
        }

        Intent intent = getIntent();
        // The presenter is attached before getExaminationBean is requested, so that the category
        // result has a view to return to.
        mPublishVideoPresenter = new PublishVideoPresenter(Api.getInstance());
        mPublishVideoPresenter.attachView(this);
        mPublishVideoPresenter.getExaminationBean();

        m_compilePath = intent.getStringExtra("m_compilePath");

        //草稿里面传过来的草稿id
        draft_id = intent.getStringExtra("draft_id");
        //获取传过来的ID 活动
        is_acitivityID = intent.getStringExtra("is_acitivityID");

        // The default is false, which selects the general publish mode with title and
        // classification.
        is_activity = intent.getBooleanExtra("is_activity", false);
        m_streamingContext = NvsStreamingContext.getInstance();
        // The retriever is kept in a field because onActivityResult takes later cover frames from
        // it.
        videoFrameRetriever = m_streamingContext.createVideoFrameRetriever(m_compilePath);
        // The initial cover is the frame at 1,000,000 time units, which is one second if the unit
        // is microseconds. url can be null if saving the bitmap fails, and publishing or saving
        // as a draft then shows a toast instead of uploading.
        url = saveBitmap(this, videoFrameRetriever.getFrameAtTime(1000000, 2));
        // The same cover file is loaded twice: blurred into the background publishBg and unchanged
        // into the preview publishBgShow.
        Glide.with(this).load(url).asBitmap().transform(new Transformation[]{new BlurTransformation(this, Glide.get(this).getBitmapPool(), 14)}).into(publishBg);
        Glide.with(this).load(url).asBitmap().into(publishBgShow);
        // Activity mode hides the privacy labels, the classification and the title, matching the
        // activity publish branch, which needs none of them.
        if (is_activity) {
            setPrivate.setVisibility(View.GONE);
            setOpen.setVisibility(View.GONE);
            testClassification.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);
        } else {
            setPrivate.setVisibility(View.VISIBLE);
            // The screen starts with only setPrivate shown, which matches the is_open default of
            // "1".
            setOpen.setVisibility(View.GONE);
            testClassification.setVisibility(View.VISIBLE);
            videoTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_find_back:
                // The back button only calls removeActivity, the same as the hardware back key in
                // onKeyDown.
                CustomApplication.removeActivity(this);
                break;
            case R.id.selectCover:
                // Request code 1 is the one onActivityResult checks before it replaces the cover.
                startActivityForResult(new Intent(this, SelectCoverActivity.class).putExtra("m_compilePath", m_compilePath), 1);
                break;
            case R.id.setPrivate:
                // The two labels swap visibility, and is_open follows setOpen: when setOpen
                // becomes visible it is "0", and when setOpen is hidden it is "1". Example: at the
                // start setOpen is hidden, so a tap shows setOpen and sets "0".
                if (setOpen.getVisibility() == View.VISIBLE) {
                    setOpen.setVisibility(View.GONE);
                    setPrivate.setVisibility(View.VISIBLE);
                    is_open = "1";
                } else {
                    setOpen.setVisibility(View.VISIBLE);
                    setPrivate.setVisibility(View.GONE);
                    is_open = "0";
                }
                break;
            case R.id.setOpen:
                // Same toggle as setPrivate, so tapping whichever label is visible flips the state
                // either way.
                if (setOpen.getVisibility() == View.VISIBLE) {
                    setOpen.setVisibility(View.GONE);
                    setPrivate.setVisibility(View.VISIBLE);
                    is_open = "1";
                } else {
                    setOpen.setVisibility(View.VISIBLE);
                    setPrivate.setVisibility(View.GONE);
                    is_open = "0";
                }
                break;
            case R.id.testClassification:
                // The popup exists only after the categories have arrived; before that, the user
                // gets a retry toast.
                if (mPopListSelect != null) {
                    mPopListSelect.showPopupWindow();
                    mPopListSelect.dataNotifyDataSetChanged();
                } else {
                    ToastTool.showShort(this, "网络较慢，请稍后重试");
                }
                break;
            case R.id.saveAsDraft:
                // A draft needs only the video file and a saved cover; upLoading receives just
                // these two files and none of the form fields.
                if (Util.fileExist(m_compilePath) && url != null) {
                    compilePage.setVisibility(View.VISIBLE);
                    compileLinearLayout.compileUpdat("草稿上传");
                    File file = new File(url);
                    File m_compilePathF;
                    m_compilePathF = new File(m_compilePath);
                    mPublishVideoPresenter.upLoading(file, m_compilePathF);
                } else {
                    ToastUtils.shortToast("文件不存在，无法上传");
                }
                break;
            case R.id.imagePublish:
                // There are three cases: a general publish with a form check, an activity publish
                // without one, and a toast when the file or cover is missing.
                if (Util.fileExist(m_compilePath) && url != null && !is_activity) {
                    // Every condition must hold. The title must be non-empty, titleIfication must
                    // no longer show its "考试分类" placeholder (a category was picked), and all four
                    // codes must be non-empty.
                    if (!TextUtils.isEmpty(videoTitle.getText().toString()) && !TextUtils.equals("考试分类", titleIfication.getText().toString()) && !TextUtils.isEmpty(examtypecode) && !TextUtils.isEmpty(subjectcode) && !TextUtils.isEmpty(modulecode) && !TextUtils.isEmpty(pointcode)) {
                        compilePage.setVisibility(View.VISIBLE);
                        compileLinearLayout.compileUpdat("视频上传中...");
                        File file = new File(url);
                        File m_compilePathF;
                        m_compilePathF = new File(m_compilePath);
                        // The coordinates are sent as strings through concatenation, e.g. a
                        // longitude of 116.4 becomes "116.4".
                        mPublishVideoPresenter.getComment(videoTitle.getText().toString(), videoDescription.getText().toString(), examtypecode, subjectcode, modulecode, pointcode, file, m_compilePathF, longitude + "", latitude + "", is_open, draft_id);
                    } else {
                        ToastTool.showShort(this, "请完善信息后发布视频");
                    }
                } else if (Util.fileExist(m_compilePath) && url != null && is_activity) {
                    compilePage.setVisibility(View.VISIBLE);
                    compileLinearLayout.compileUpdat("视频上传中...");
                    File file = new File(url);
                    File m_compilePathF;
                    m_compilePathF = new File(m_compilePath);
                    // The activity branch sends the description, the activity id and the draft id
                    // in place of the title, codes and is_open.
                    mPublishVideoPresenter.getCommentActivity(videoDescription.getText().toString(), file, m_compilePathF, longitude + "", latitude + "", is_acitivityID, draft_id);
                } else
                   {
                    ToastUtils.shortToast("文件不存在，无法上传");
                }
                break;
            case R.id.downloadLocalStorage:
                // Only the saveVideo flag is set here. The flag is passed to
                // PublishSucceedActivity in succeedUpload, and this class does not copy the file
                // itself.
                if (Util.fileExist(m_compilePath)) {
                    ToastTool.showShort(this, "保存成功");
                    saveVideo = true;
                } else {
                    ToastUtils.shortToast("文件受损，保存失败");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the cover picker started with request code 1 that returned RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing "timeStamp" extra falls back to 2000. Each new cover is saved as a new
            // file, and url points to the latest one.
            url = saveBitmap(this, videoFrameRetriever.getFrameAtTime(data.getLongExtra("timeStamp", 2000), 2));
            Glide.with(this).load(url).asBitmap().transform(new Transformation[]{new BlurTransformation(this, Glide.get(this).getBitmapPool(), 14)}).into(publishBg);
            Glide.with(this).load(url).asBitmap().into(publishBgShow);
        }
    }

    /**
     * Writes the bitmap to a uniquely named file and returns its absolute path, or null when an
     * IOException occurs.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String SD_PATH;
        // External storage is used when it is mounted; otherwise the file goes under the app's
        // internal files directory.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            SD_PATH = "/sdcard/dskqxt/pic/";
        } else {
            SD_PATH = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/dskqxt/pic/";
        }
        File file;
        try {
            // The UUID name makes each call write a new file, so successive covers never overwrite
            // each other.
            file = new File(SD_PATH + generateFileName() + ".png");
            // Parent directories are created first, because createNewFile fails when the folder is
            // missing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is written at quality 100, the highest compress setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }


    private static String generateFileName() {
        // A random UUID string, such as 36 characters with hyphens, used as the file's base name.
        return UUID.randomUUID().toString();
    }


    @Override
    public void showData(String data) {
        // Shows any message from the presenter as a short toast.
        ToastTool.showShort(this, data);
    }

    @Override
    public void getExaminationBean(List<ExaminationBean> examinationBeans) {
        // Each call appends to data and builds a new popup over the same list, replacing any
        // earlier one.
        data.addAll(examinationBeans);
        mPopListSelect = new PopListSelect(mActivity, getWindow(), new OnPopSelect() {
            @Override
            public void onSelectItem(String s, String s1, String s2, String s3) {
                // The popup's choice overwrites the four codes that are later sent with
                // getComment.
                examtypecode = s;
                subjectcode = s1;
                modulecode = s2;
                pointcode = s3;
            }
        }, data, titleIfication);
    }

    @Override
    public void empty() {
    }

    @Override
    public void err() {

        // The progress view is hidden and reset before the failure popup appears.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
        // Upload failure popup. "重新上传" retries the publish and "去草稿箱" uploads the video as
        // a draft.
        PopShoot popShoot = new PopShoot(this, this.getWindow(), 3, "上传失败！\n视频已保存到草稿箱");
        popShoot.showPopupWindow();
        popShoot.getNo().setText("去草稿箱");
        popShoot.getYes().setText("重新上传");
        popShoot.setmOnRemoveListen(new OnRemoveListen() {
            @Override
            public void remove() {
            }

            @Override
            public void anewup() {
                // The retry checks the file again, then takes the same branch (activity or
                // general) as the original publish.
                if (Util.fileExist(m_compilePath)) {
                    compilePage.setVisibility(View.VISIBLE);
                    compileLinearLayout.compileUpdat("视频上传中...");
                    File file = new File(url);
                    File m_compilePathF;
                    m_compilePathF = new File(m_compilePath);
                    // Retry uses getCommentActivity when the screen was opened with is_activity,
                    // and getComment otherwise.
                    if (is_activity) {
                        mPublishVideoPresenter.getCommentActivity(videoDescription.getText().toString(), file, m_compilePathF, longitude + "", latitude + "", is_acitivityID, draft_id);
                    } else {
                        mPublishVideoPresenter.getComment(videoTitle.getText().toString(), videoDescription.getText().toString(), examtypecode, subjectcode, modulecode, pointcode, file, m_compilePathF, longitude + "", latitude + "", is_open, draft_id);
                    }
                } else {
                    ToastUtils.shortToast("文件不存在，无法上传");
                }
            }

            @Override
            public void comemy() {
                // Uploads the draft with the same two files as the saveAsDraft button.
                if (Util.fileExist(m_compilePath)) {
                    compilePage.setVisibility(View.VISIBLE);
                    compileLinearLayout.compileUpdat("草稿上传");
                    File file = new File(url);
                    File m_compilePathF;
                    m_compilePathF = new File(m_compilePath);
                    mPublishVideoPresenter.upLoading(file, m_compilePathF);
                } else {
                    ToastUtils.shortToast("文件不存在，无法上传");
                }
            }
        });
    }

    @Override
    public void succeedUpload(UploadBean uploadBean) {
        // The progress view is cleared, then the share data, the saveVideo flag and the video path
        // go to the success screen.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
        PublishSucceedActivity.actionStart(mActivity,uploadBean.data.share_title, uploadBean.data.share_desc,
                uploadBean.data.h5_url, uploadBean.data.share_img, uploadBean.data.b_video_id, saveVideo,m_compilePath);
    }

    @Override
    public void succeed() {
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();

        // Finishes all activities before the toast and the two EventBus events that notify other
        // screens.
        CustomApplication.finishAllActivities();
        ToastUtils.shortToast("上传成功");
        EventBus.getDefault().post(new ComeMineEvent("8"));
        EventBus.getDefault().post(new CloseSelectEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so that later callbacks no longer reach a destroyed activity.
        mPublishVideoPresenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false for the back key, so super.onKeyDown and its default back handling are not
        // run for that key.
        boolean toReturn = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back only calls removeActivity, the same as the on-screen back button.
                CustomApplication.removeActivity(this);
                break;
            default:
                toReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return toReturn;
    }

}
