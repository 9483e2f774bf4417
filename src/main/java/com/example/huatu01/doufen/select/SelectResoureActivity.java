/*
 * Lets the user pick videos and photos from two tabbed fragments and keeps the picks in one
 * ordered list with running counts and a total duration. On Next, the code branches on the mix.
 * Photos only, or photos mixed with videos, are passed as the list to EditTransitionsActivity.
 * Videos only are laid end to end on an NvsTimeline and compiled to an mp4, and EditActivity is
 * then opened with that file. The fragments report picks through addSelectMediaData and
 * delSelectMediaData, and delete taps on the strip go back to the matching fragment. A
 * CloseSelectEvent posted on EventBus finishes the screen while it is registered, from initData
 * until onDestroy.
 */
package com.example.huatu01.doufen.select;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.event.CloseSelectEvent;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.example.huatu01.doufen.search.view.EmptyRecyclerView;
import com.example.huatu01.doufen.select.adapter.SeleceDisposeResoureMediaAdapter;
import com.example.huatu01.doufen.select.adapter.SelectResoureViewPagerAdapter;
import com.example.huatu01.doufen.select.fragment.SelectPhotoFragment;
import com.example.huatu01.doufen.select.fragment.SelectVideoFragment;
import com.example.huatu01.doufen.select.utils.TransformDateStringUtil;
import com.example.huatu01.doufen.select.view.SelectUnderlinePageIndicator;
import com.example.huatu01.doufen.shoot.EditActivity;
import com.example.huatu01.doufen.shoot.EditTransitionsActivity;
import com.example.huatu01.doufen.shoot.view.CompileVideo;
import com.example.huatu01.doufen.shoot.view.Util;
import com.melnono.score.R;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the page listener for the ViewPager, the click listener for four views, the selection
 * callback for both fragments, the item listener for the strip adapter and the compile callback
 * for the streaming engine.
 */
public class SelectResoureActivity extends BaseActivity implements ViewPager.OnPageChangeListener ,
        View.OnClickListener, OperationMediaDataCallBack, SeleceDisposeResoureMediaAdapter.ItemClickListener, NvsStreamingContext.CompileCallback {

    @BindView(R.id.ib_select_back)
    ImageButton mImageButton;
    @BindView(R.id.selectVideoView)
    View selectVideoView;
    @BindView(R.id.selectPhotoView)
    View selectVhotoView;
    @BindView(R.id.select_mViewPager)
    ViewPager select_mRecyclerView;
    @BindView(R.id.mSelectUnderlinePageIndicator)
    SelectUnderlinePageIndicator mSelectUnderlinePageIndicator;     //移动指示器
    @BindView(R.id.mRecyclerView)
    EmptyRecyclerView mRecyclerView;                                  //视频选择显示
    @BindView(R.id.selectMediaDurationTV)
    TextView selectMediaDurationTV;                                 //显示选择视频或图片时间
    @BindView(R.id.select_next_btn)
    Button mNextButton;                                            //下一步按钮
    @BindView(R.id.ll_select_head)
    LinearLayout llSelectHead;
    @BindView(R.id.shootTimeIV)
    ImageView shootTimeIV;
    @BindView(R.id.disposeTopView)
    RelativeLayout disposeTopView;                                      //显示要处理顶部布局
    @BindView(R.id.compileLinearLayout)
    CompileVideo compileLinearLayout;
    @BindView(R.id.compilePage)
    LinearLayout compilePage;
    private List<Fragment> fragments;
    private SelectResoureViewPagerAdapter selectViewPager;
    private LinearLayoutManager mManagerLayout;
    /**
     * Kept in pick order; that order becomes the clip order on the timeline and the order handed
     * to the next screens.
     */
    private ArrayList<MediaData> mediaDataList;                     //保存选中的视频或者图片
    /**
     * Milliseconds: each video adds its own getDuration(), each photo adds
     * MEDIACONSTANT_IMAGE_DURATION, and removals subtract the same amounts.
     */
    private long media_duration = 0;                                //当前选中资源总时长
    private int media_photo_sum = 0;
    private long media_video_sum = 0;
    private SeleceDisposeResoureMediaAdapter seleceDisposeResoureMediaAdapter;
    private SelectVideoFragment selectVideoFragment;
    private SelectPhotoFragment selectPhotoFragment;
    /**
     * Both values come from the starting intent and are passed unchanged to whichever editor is
     * opened next.
     */
    private boolean is_activity = false;
    private String is_acitivityID = "";
    public static long MEDIACONSTANT_IMAGE_DURATION = 3000;    // 每张图片计入的时长(毫秒)
    public static float NEXT_BUTTON_BG_ALPHA = 0.6f;     //默认按钮透明度
    /**
     * Set by getStorageFilePath; it stays null when no output file could be prepared, which makes
     * compileVideo stop.
     */
    private String m_compilePath;
    NvsTimeline m_timeline;
    NvsStreamingContext m_streamingContext;

    public SelectResoureActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_resoure;
    }

    @Override
    protected void setListener() {
        mImageButton.setOnClickListener(this);
        selectVideoView.setOnClickListener(this);
        selectVhotoView.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registration is needed for Event to receive CloseSelectEvent and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (mediaDataList == null) {
            mediaDataList = new ArrayList<>();
        }
        is_activity = getIntent().getBooleanExtra("is_activity", false);
        is_acitivityID = getIntent().getStringExtra("is_acitivityID");
        // Called while the list is still empty, so Next starts disabled and faded.
        upDataNextButtonUi();
        fragments = new ArrayList<>();
        selectPhotoFragment = new SelectPhotoFragment();
        selectVideoFragment = new SelectVideoFragment();
        // The add order fixes the page indices, video 0 and photo 1, which onClick relies on when
        // it calls setCurrentItem.
        fragments.add(selectVideoFragment);
        fragments.add(selectPhotoFragment);
        // Gives both fragments this activity as their OperationMediaDataCallBack, so their picks
        // arrive in addSelectMediaData and delSelectMediaData.
        selectPhotoFragment.transmitCallBack(this);
        selectVideoFragment.transmitCallBack(this);
        selectViewPager = new SelectResoureViewPagerAdapter(getSupportFragmentManager(), fragments);
        select_mRecyclerView.setAdapter(selectViewPager);
        select_mRecyclerView.setOnPageChangeListener(this);
        mManagerLayout = new LinearLayoutManager(this);
        mManagerLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mManagerLayout);
        mRecyclerView.setHasFixedSize(true);
        compileLinearLayout.updateCompileProgress(0);

    }


    /**
     * 显示recyclerView视频或者图片适配器
     *
     * @param data
     */
    public void setRecyclerViewAdatper(List<MediaData> data) {
        //空处理
        if (null == data && data.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
        // The adapter is built on the first call; later calls give it the list again and redraw
        // every row instead of animating single changes.
        if (seleceDisposeResoureMediaAdapter == null) {
            seleceDisposeResoureMediaAdapter = new SeleceDisposeResoureMediaAdapter(this, data);
            mRecyclerView.setAdapter(seleceDisposeResoureMediaAdapter);
            seleceDisposeResoureMediaAdapter.setItemClickListener(this);
        } else {
            seleceDisposeResoureMediaAdapter.setMediaDataModels(data);
            seleceDisposeResoureMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新时间时间
     *
     * @param data
     * @param operation 0为添加，1为删除
     */
    public void upDataSelectMediaDurationTV_UI(MediaData data, int operation) {

        // Type 1 is counted as a video and type 2 as a photo; any other type leaves the totals as
        // they are but still refreshes the label.
        switch (data.getType()) {
            case 1:
                if (operation == 0) {
                    media_video_sum += 1;
                    media_duration += data.getDuration();
                } else if (operation == 1) {
                    media_video_sum -= 1;
                    media_duration -= data.getDuration();
                }

                break;
            case 2:
                if (operation == 0) {
                    media_photo_sum += 1;
                    media_duration += MEDIACONSTANT_IMAGE_DURATION;
                } else if (operation == 1) {
                    media_photo_sum -= 1;
                    media_duration -= MEDIACONSTANT_IMAGE_DURATION;
                }

                break;

        }

        // Posting queues the label update on the view's message queue rather than setting it in
        // the middle of the callback.
        selectMediaDurationTV.post(new Runnable() {
            @Override
            public void run() {
                selectMediaDurationTV.setText(TransformDateStringUtil.transformDate(media_duration, "mm:ss"));
            }
        });

    }

    /**
     * 下一步跳转界面
     */
    public void clickNextBtn() {
        // Length is checked before the mix, so a single 3000 ms photo is rejected, while two
        // photos (6000 ms) reach the mix checks.
        if (media_duration < 5000) {
            ToastUtils.shortToast("视频太短，请重新选择");
        } else if (media_video_sum > 0 || media_photo_sum > 0) {
            // Photos only go straight to transitions with no upper length limit.
            if (media_video_sum <= 0 && media_photo_sum > 0) {
                EditTransitionsActivity.actionStart(this, mediaDataList, 0, is_activity, is_acitivityID);
            } else if (media_video_sum > 0 && media_photo_sum <= 0) {
                // Videos only: a 720x1280 timeline with 1:1 pixels, 25 fps and 48000 Hz stereo
                // audio is built and filled with every selected clip.
                compileLinearLayout.compileVideoInitState();
                m_streamingContext = NvsStreamingContext.getInstance ();
                NvsVideoResolution videoEditRes = new NvsVideoResolution ();
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 1280;
                videoEditRes.imagePAR = new NvsRational (1, 1);
                NvsRational videoFps = new NvsRational (25, 1);
                NvsAudioResolution audioEditRes = new NvsAudioResolution ();
                audioEditRes.sampleRate = 48000;
                audioEditRes.channelCount = 2;
                m_timeline=m_streamingContext.createTimeline(videoEditRes,videoFps, audioEditRes);
                NvsVideoTrack videoTrack = m_timeline.appendVideoTrack ();
                ArrayList<String> mClipFilePathList = new ArrayList();
                for (int i=0; i < mediaDataList.size(); i++) {
                    // Clips are appended from getPath(), in list order.
                    videoTrack.appendClip(mediaDataList.get(i).getPath ());
                }
                // The callback must be set before compileTimeline runs so that progress, finish
                // and failure reach this activity.
                m_streamingContext.setCompileCallback (this);

                compileVideo();
            } else if (media_video_sum > 0 && media_photo_sum > 0) {
                // Mixed picks are capped at 60000 ms; for example a 50000 ms video plus four
                // photos (12000 ms) gives 62000 and is rejected.
                if(media_duration>60000) {
                    ToastUtils.shortToast("总长不得超过1分钟");
                }else {
                    EditTransitionsActivity.actionStart(this, mediaDataList, 0, is_activity, is_acitivityID);
                }
            }
        }
    }


    /**
     * 转化路径集合
     *
     * @param dataList
     */
    public ArrayList<String> transitionStringPath(List<MediaData> dataList) {
        // Keeps input order; an empty list gives an empty result.
        ArrayList<String> pathList = new ArrayList<>();
        for (MediaData mediaData : dataList) {
            pathList.add(mediaData.getPath());
        }
        return pathList;
    }

    public void upDataNextButtonUi() {
        final float alpha;
        // An empty or null list disables Next at NEXT_BUTTON_BG_ALPHA; otherwise it is enabled at
        // full opacity, with the alpha applied through a post.
        if (mediaDataList == null || mediaDataList.size() == 0) {
            alpha = NEXT_BUTTON_BG_ALPHA;
            mNextButton.setEnabled(false);
        } else {
            alpha = 1;
            mNextButton.setEnabled(true);
        }
        mNextButton.post(new Runnable() {
            @Override
            public void run() {
                mNextButton.setAlpha(alpha);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_select_back:
                finish();
                break;
            case R.id.selectVideoView:
                select_mRecyclerView.setCurrentItem(0);
                break;
            case R.id.selectPhotoView:
                select_mRecyclerView.setCurrentItem(1);
                break;
            case R.id.select_next_btn:
                clickNextBtn();
                break;

        }
    }

    /**
     * 添加一个media信息
     *
     * @param data 添加一个信息
     */
    @Override
    public void addSelectMediaData(MediaData data, int position) {
        // The totals are updated from the incoming item before it is stored.
        upDataSelectMediaDurationTV_UI(data, 0);
        // The fragment position is stored because deletion finds items by position together with
        // type; a photo and a video can share the same position.
        data.setPosition(position);
        mediaDataList.add(data);
        setRecyclerViewAdatper(mediaDataList);
        upDataNextButtonUi();
    }

    /**
     * 删除一个media信息
     *
     * @param data 删除的信息
     */
    @Override
    public void delSelectMediaData(MediaData data, int position) {
        //删除对应的数据
        for (int i = 0; i < mediaDataList.size(); i++) {
            if (mediaDataList.get(i).getPosition() == position && mediaDataList.get(i).getType() == data.getType()) {
                mediaDataList.remove(i);
            }
        }
        // The totals are reduced using the passed item, not the removed list entry.
        upDataSelectMediaDurationTV_UI(data, 1);
        setRecyclerViewAdatper(mediaDataList);
        upDataNextButtonUi();
    }

    /**
     * 更新删除recyclerview的UI
     */
    public void upDataDisposeResoureRecyclerView(int position) {
        // Needs the adapter to exist, which happens only after the first addSelectMediaData.
        seleceDisposeResoureMediaAdapter.delSelectImg(position);
        seleceDisposeResoureMediaAdapter.notifyDataSetChanged();
    }

    /**
     * 处理删除资源点击事件回调
     *
     * @param v
     * @param data
     */
    @Override
    public void onClick(View v, MediaData data, int position) {
        switch (v.getId()) {
            case R.id.selectMediaDelView:
                // The owning fragment clears its own selection mark, then the totals and the strip
                // row are updated here.
                if (data.getType() == 2) {
                    if (selectPhotoFragment != null) {
                        selectPhotoFragment.deleteSelectstate(data);
                    }
                } else if (data.getType() == 1) {
                    if (selectVideoFragment != null) {
                        selectVideoFragment.deleteSelectstate(data);
                    }
                }
                upDataSelectMediaDurationTV_UI(data, 1);
                upDataDisposeResoureRecyclerView(position);
                break;
        }

    }

    /**
     * 页面滑动
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With two pages, a drag between them reports position 0 and an offset from 0 to 1, so
        // only that range moves the indicator.
        if (position < 1)      //只移动一页
        {
            mSelectUnderlinePageIndicator.scroll(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public void getStorageFilePath()
    {
        // If the folder is missing and cannot be created, the method returns and m_compilePath
        // keeps its previous value.
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return;
            }
        }
        // An existing file with the generated name is deleted so the compile writes a new file.
        String videoFileName = Util.getCharacterAndNumber() + ".mp4";
        File videoFile = new File(cacheDir, videoFileName);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        m_compilePath = videoFile.getAbsolutePath();
    }
    private void compileVideo() {
        // Cleared first so that a failed getStorageFilePath shows up as null here.
        m_compilePath = null;
        getStorageFilePath();
        if (m_compilePath == null) {
            return;
        }
        // 3: 引擎处于播放状态
        if (m_streamingContext.getStreamingEngineState () == 3) {
            // The engine is stopped before compiling whenever it is in that state.
            stopEngine ();
        }
        compilePage.setVisibility(View.VISIBLE);
        // Compiles the whole timeline, from 0 to its duration, into m_compilePath.
        m_streamingContext.compileTimeline(m_timeline, 0, m_timeline.getDuration(), m_compilePath, 4, 2, 0);
    }
    private void stopEngine() {
        if (m_streamingContext != null) {
            m_streamingContext.stop ();
        }
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        // The engine's progress value is passed straight to the progress view.
        compileLinearLayout.updateCompileProgress(i);
    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {
        // EditActivity takes a list, so the single output path is wrapped in one.
        ArrayList videoPath = new ArrayList<String>();
         videoPath.add(m_compilePath);
        EditActivity.actionStart(this,videoPath,"",is_acitivityID,is_activity);
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoFinishState();
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        // On failure the overlay is hidden and the progress view is reset, so Next can start a new
        // compile.
        compilePage.setVisibility(View.GONE);
        compileLinearLayout.compileVideoInitState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseSelectEvent event) {
        finish();
    }
}
