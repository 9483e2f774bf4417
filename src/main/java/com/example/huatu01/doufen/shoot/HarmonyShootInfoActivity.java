/*
 * Implements the recording screen's hooks from HarmonyShootActivity: beauty and filter capture
 * effects, camera and flash switching, a countdown before long-press recording, and splitting a
 * recording into segments. The beauty effect sits first in the capture effect list and any filter
 * is inserted at index 1 after it. transcribeOver stops the running recording, adds a separator
 * and a fresh progress bar to thumbnailView, restarts a 10 ms tick timer, and starts recording
 * into a new file. Each successful start appends the path and the segment's speed, beauty and
 * effect settings to lists that are filled together. deleteVideo removes the newest entry from
 * each of those lists and rebuilds the time label from the summed durations.
 */
package com.example.huatu01.doufen.shoot;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.huatu01.doufen.common.DimensUtils;
import com.example.huatu01.doufen.common.Util;
import com.example.huatu01.doufen.shoot.pop.OnRemoveListen;
import com.example.huatu01.doufen.shoot.pop.PopShoot;
import com.example.huatu01.doufen.shoot.view.ProcessView;
import com.melnono.score.R;
import com.meicam.sdk.NvsCaptureVideoFx;

import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class HarmonyShootInfoActivity extends HarmonyShootActivity  {
    private PopShoot mPopShoot;//放弃弹窗
    /**
     * A new dialog is created on each deleteVideo call and replaces this reference.
     */
    private PopShoot mPopShootREMOVE;//删除段弹窗

    @Override
    protected void beautyOnorOff() {
        // Passes 0 while the beauty panel is showing and 1 otherwise; updateEditLayout decides
        // what each value shows.
        if (showBeautyLL.getVisibility() == View.VISIBLE) {
            setEditType(0);
        } else {
            setEditType(1);
        }
    }

    @Override
    protected void setBeauty() {
        // All capture effects are cleared first, so the filter inserted at index 1 is dropped too
        // and put back after the beauty effect below.
        m_streamingContext.removeAllCaptureVideoFx();
        // The temp values are what the sliders wrote; only here do they become the values recorded
        // with the next segment.
        m_strengthValue = tempStreng;
        m_whiteningValue = tempWhite;
        m_reddeningValue = tempreddening;
        // Appended to an empty effect list, so the beauty effect lands at index 0 and the filter
        // can go at index 1.
        NvsCaptureVideoFx beautyVideoFx = m_streamingContext.appendBeautyCaptureVideoFx();
        beautyVideoFx.setFloatVal("Strength", m_strengthValue);
        beautyVideoFx.setFloatVal("Whitening", m_whiteningValue);
        beautyVideoFx.setFloatVal("Reddening", m_reddeningValue);
        if (m_filterFx != null) {
            m_filterFx = m_streamingContext.insertBuiltinCaptureVideoFx(m_currentFxName, 1);
        }
        m_useBeauty = true;
        beautyOnorOff();
    }

    @Override
    protected void overCamera() { // 切换摄像头
        // Switches to device 0 only when it is back-facing and the back camera is not current; any
        // other case, including a second call, goes to device 1 as the front camera with the flash
        // button disabled.
        if (m_streamingContext.isCaptureDeviceBackFacing(0) && !m_captureDeviceBackFacing) {
            m_currentDeviceIndex = 0;
            m_captureDeviceBackFacing = true;
            shoorFlicker.setEnabled(true);
        } else {
            m_currentDeviceIndex = 1;
            m_captureDeviceBackFacing = false;
            shoorFlicker.setEnabled(false);
        }
        startCapturePreview(true);
        // While recording, this ends the current segment and starts a new one, so the camera
        // change falls on a segment boundary.
        transcribeOver();
    }

    @Override
    protected void flickerOff() {
        if (m_streamingContext.isFlashOn()) {//闪光灯是否已打开
            m_streamingContext.toggleFlash(false);
        } else {
            m_streamingContext.toggleFlash(true);
        }
    }

    @Override
    protected void shootShift() {
    
        
    }

    @Override
    protected void startTranscribe(boolean isLongClickRecord) {
        if (isLongClickRecord) {
            // 2: 正在录制
            if (getCurrentEngineState() != 2) {
                tvCount.setVisibility(View.VISIBLE);
                shootBeautyLL.setEnabled(false);
                
                shootStart.setEnabled(false);
                timer.start();
            } else {
                transcribe();
            }
        } else {
            transcribe();
        }
    }

    @Override
    protected void deleteVideo() {
        // Type 1 makes this a confirm dialog; only its remove callback does anything.
        mPopShootREMOVE = new PopShoot(HarmonyShootInfoActivity.this, getWindow(), 1,"确定删除上一段视频？");
        mPopShootREMOVE.showPopupWindow();
        mPopShootREMOVE.setmOnRemoveListen(new OnRemoveListen() {
            @Override
            public void comemy() {

            }

            @Override
            public void remove() {//点击确定
                // These lists are appended together in transcribeOver, so dropping the last entry
                // of each keeps index i describing segment i in all of them.
                if (recordVideoList.size()>0) {
                    // Passes the newest segment's path to removeFile before its list entry goes.
                    removeFile(recordVideoList.get(recordVideoList.size() - 1));
                    recordVideoList.remove(recordVideoList.size() - 1);
                    Tran_speed.remove(Tran_speed.size() - 1);

                    beauty.remove(beauty.size() - 1);
                    effectName.remove(effectName.size() - 1);
                    strengthValue.remove(strengthValue.size() - 1);
                    whiteningValue.remove(whiteningValue.size() - 1);
                    reddeningValue.remove(reddeningValue.size() - 1);
                    filterName.remove(filterName.size() - 1);
                    
                    if (recordVideoList.size()<=0) {
                        // With no segments left, the edit layout is switched to state 9.
                        updateEditLayout(9);
                    }
                    // Checked on its own because transcribeOver appends to it before the recording
                    // start is known to succeed, so its length can differ.
                    if (preTimeArry.size() > 0) {
                        preTimeArry.remove(preTimeArry.size() - 1);
                    }
                    // The summed durations are treated as microseconds: e.g. 2,000,000 + 3,500,000
                    // = 5,500,000 seeks the player to 5500 and labels "00:05".
                    long time = 0;
                    for (int i = 0; i < preTimeArry.size(); i++) {
                        time += preTimeArry.get(i);
                    }
                    
                    player.seekTo(time / 1000);
                    
                    String fakeData = time / 1000000 + "";
                    // Pads single-digit seconds to two places, so 5 becomes "05"; the minutes part
                    // is always "00".
                    if (fakeData.length() < 2) {
                        fakeData = "0" + fakeData;
                    }

                    timerRockon.setText("00:" + fakeData);

                    if (recordVideoList.size()<=0){
                        timerRockon.setText("");
                        ivEye.setSelected(false);
                    }else if (time<5000000){
                        ivEye.setSelected(false);
                    }else{
                        ivEye.setSelected(true);
                    }

                    // transcribeOver adds children in pairs, a separator then a progress bar; an
                    // even count removes the last pair, otherwise only the last child is removed.
                    if (thumbnailView.getChildCount() % 2 == 0) {
                        View view = thumbnailView.getChildAt(thumbnailView.getChildCount() - 1);
                        View view1 = thumbnailView.getChildAt(thumbnailView.getChildCount() - 2);
                        if (view!=null && view1!=null){
                            thumbnailView.removeView(view);
                            thumbnailView.removeView(view1);
                        }
                    } else {
                        if (thumbnailView.getChildCount() > 0) {
                            View view = thumbnailView.getChildAt(thumbnailView.getChildCount() - 1);
                            thumbnailView.removeView(view);
                        }
                    }
                }else{
                    updateEditLayout(9);
                }
            }

            @Override
            public void anewup() {

            }
        });
    }

    @Override
    protected void shootSound() {
        // Opening the sound choice is just edit layout state 8.
        updateEditLayout(8);
    }

    @Override
    protected void shoorCount() {
    }

    @Override
    protected void quitShoor() {
        // Type 0 dialog; no listener is set on it here.
        mPopShoot=new PopShoot(HarmonyShootInfoActivity.this,getWindow(),0,"是否放弃当前录制？");
        mPopShoot.showPopupWindow();
    }

    @Override
    protected void filterChoose(int postion) {
        String name = filterDataList.get(postion).getName();
        // Picking the current filter again does nothing.
        if (!name.equals(m_currentFxName)) {
            m_currentFxName = name;
            if (m_filterFx != null) {
                // The previous filter is removed from index 1 before the new one is inserted
                // there, so at most one filter stays behind the beauty effect.
                m_streamingContext.removeCaptureVideoFx(1);
                m_filterFx = null;
            }
            // "None" clears the filter but is still stored as the current name and later recorded
            // for segments.
            if (name.equals("None")) {
                m_filterFx = null;
            } else {
                m_filterFx = m_streamingContext.insertBuiltinCaptureVideoFx(name, 1);
            }
        }
    }

    @Override
    protected void effectChoose(int postion) {
        effect = effectDataList.get(postion);
    }

    @Override
    protected void adjustBeautyReddening(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps slider progress to a fraction, e.g. 50 gives 0.5; the value goes live on the first
        // "Beauty" effect found but is only committed for recording by setBeauty.
        tempreddening = 1.f * progress * 0.01;
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); ++i) {
            NvsCaptureVideoFx videoFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (videoFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                videoFx.setFloatVal("Reddening", tempreddening);
                break;
            }
        }
    }

    @Override
    protected void adjustBeautyWhitening(SeekBar seekBar, int progress, boolean fromUser) {
        // Same scaling and live update as reddening, for the whitening value.
        tempWhite = 1.f * progress * 0.01;
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); ++i) {
            NvsCaptureVideoFx videoFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (videoFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                videoFx.setFloatVal("Whitening", tempWhite);
                break;
            }
        }
    }

    @Override
    protected void adjustBeautyStrength(SeekBar seekBar, int progress, boolean fromUser) {
        // Same scaling and live update, for the overall beauty strength.
        tempStreng = 1.f * progress * 0.01;
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); ++i) {
            NvsCaptureVideoFx videoFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (videoFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                videoFx.setFloatVal("Strength", tempStreng);
                break;
            }
        }
    }

    @Override
    protected void choosesSpeed(int choose) {

    }

    private void setEditType(int type) {
        updateEditLayout(type);
    }

    // 录制前的倒计时
    private CountDownTimer timer = new CountDownTimer(4000L, 1000L) {

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("CountDownTimer", millisUntilFinished + "");
            // Integer division shows whole seconds left, e.g. 2999 ms shows 2.
            tvCount.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            tvCount.setVisibility(View.GONE);
            shootBeautyLL.setEnabled(true);
            shootStart.setEnabled(true);
            // Recording only starts once the countdown ends, after the buttons are re-enabled.
            transcribe();
        }
    };

    protected void transcribeOver() {//分割
        // Does nothing unless a recording is already under way.
        if (isplaying) {
            if (null != m_captureTimer) {
                // Cancelled first so only one timer posts ticks to the handler.
                m_captureTimer.cancel();
                m_captureTimer = null;
            }
            m_streamingContext.stopRecording();
            // preTime is kept per segment; deleteVideo sums these to rebuild the elapsed time.
            preTimeArry.add(preTime);
            View view = new View(HarmonyShootInfoActivity.this);
            // A 4 dp wide full-height bar marks the boundary between segments.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(4), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundColor(ContextCompat.getColor(HarmonyShootInfoActivity.this, R.color.FFF1C923));
            thumbnailView.addView(view, lp);
            m_currentThumbView = new ProcessView(HarmonyShootInfoActivity.this);
            m_currentThumbView.setBackgroundColor(ContextCompat.getColor(HarmonyShootInfoActivity.this, R.color.colorshoott));
            // The new progress bar starts at zero width and 9 dp high.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, DimensUtils.dip2px(this, 9));
            thumbnailView.addView(m_currentThumbView, lp2);
            m_captureTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    m_captureHandler.sendMessage(message);
                }
            };
            // Posts a what = 1 message to m_captureHandler every 10 ms from the timer thread,
            // starting at once.
            m_captureTimer.schedule(task, 0, 10);
            // Saves the label text at the split point.
            timerValue.add(timerRockon.getText().toString());

            File outputDirectory = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
            if (!outputDirectory.exists()) {
                if (!outputDirectory.mkdirs()) {
                    Log.e("douyin", "Failed to make DouYin directory");
                    return;
                }
            }
            String builtinFxName = getCharacterAndNumber() + ".mp4";
            isplaying = true;
            File outFile = new File(outputDirectory, builtinFxName);
            // A name already listed for merging gets a numbered suffix; any other file with the
            // same name is deleted so that recording starts on an empty file.
            int suffix = 1;
            while (recordVideoList.contains(outFile.getAbsolutePath())) {
                // Each retry calls getCharacterAndNumber again and adds the next suffix, _1, _2
                // and so on.
                outFile = new File(outputDirectory, getCharacterAndNumber() + "_" + suffix++ + ".mp4");
            }
            if (outFile.exists()) {
                outFile.delete();
            }

            m_streamingContext.getCompileVideoBitrateMultiplier();
            // Recording bitrate is scaled by 1.5 for the new segment.
            m_streamingContext.setRecordVideoBitrateMultiplier(1.5f);

            // The gopsize and bitrate entries are passed to startRecording as its configuration
            // table.
            Hashtable<String, Object> t = new Hashtable<>();
            t.put("gopsize", 6);
            t.put("bitrate", 10000000);
            if (m_streamingContext.startRecording(outFile.getAbsolutePath(), 0, t)) {
                // Only a recording that started is listed, together with its settings, so failed
                // starts leave these lists unchanged.
                recordVideoList.add(outFile.getAbsolutePath());
                // The effect name comes from the adapter's current selection, not from the effect
                // field set in effectChoose.
                effectName.add(effectDataList.get(mEffectAdapter.getSelectedPos()).getName());
                Tran_speed.add(m_speed);
                beauty.add(m_useBeauty);
                if (m_useBeauty) {
                    strengthValue.add(m_strengthValue);
                    whiteningValue.add(m_whiteningValue);
                    reddeningValue.add(m_reddeningValue);
                } else {
                    strengthValue.add(0.0);
                    whiteningValue.add(0.0);
                    reddeningValue.add(0.0);
                }
                filterName.add(m_currentFxName);

            }
        }
    }
}
