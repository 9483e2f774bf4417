/*
 * Drives the recording screen on top of ShootActivity, connecting its countdown, camera switch,
 * flash, speed, filter, beauty and segment-delete controls to the streaming context that owns the
 * capture effects and the recorder. setBeauty puts the beauty effect first and reinserts any
 * active filter at index 1, and filterChoose also removes and inserts the filter at index 1, so
 * both rely on that order. Each segment that starts recording appends one entry to a set of
 * parallel lists (file path, speed, beauty flag and values, effect name, filter name). deleteVideo
 * pops the last entry of each list so they stay aligned segment by segment.
 */
package com.example.huatu01.doufen.shoot;

import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.huatu01.doufen.common.Util;
import com.example.huatu01.doufen.shoot.pop.OnRemoveListen;
import com.example.huatu01.doufen.shoot.pop.PopShoot;
import com.melnono.score.R;
import com.meicam.sdk.NvsCaptureVideoFx;

import java.io.File;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class ShootInfoActivity extends ShootActivity {
    /**
     * 放弃录制弹出框
     */
    private PopShoot mPopShoot;
    /**
     * 回删界面弹出框
     */
    private PopShoot mPopShootREMOVE;

    /**
     * Pre-recording countdown of 4000 ms with a tick every 1000 ms; onFinish re-enables the shoot
     * button that startTranscribe disabled, then starts recording through transcribe().
     */
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("CountDownTimer", millisUntilFinished + "");
            // Integer division truncates the remaining time, so 2999 ms shows "2".
            tvCount.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            tvCount.setVisibility(View.GONE);
            shootStart.setEnabled(true);
            transcribe();
        }
    };

    @Override
    protected void beautyOnorOff() {
        // Toggles the beauty panel: when it is visible, layout type 0 is requested, otherwise type
        // 1.
        if (showBeautyLL.getVisibility() == View.VISIBLE) {
            setEditType(0);
        } else {
            setEditType(1);
        }
    }

    @Override
    protected void setBeauty() {

        // Every capture effect is removed before the beauty effect is appended. Any filter
        // at index 1 is dropped here as well and inserted again after the beauty effect.
        m_streamingContext.removeAllCaptureVideoFx();
        // The temp values hold the slider positions; copying them here makes the confirmed beauty
        // settings the ones that transcribeOver stores for the next segment.
        m_strengthValue = tempStreng;
        m_whiteningValue = tempWhite;
        m_reddeningValue = tempreddening;
        NvsCaptureVideoFx beautyFx = m_streamingContext.appendBeautyCaptureVideoFx();
        beautyFx.setFloatVal("Strength", m_strengthValue);  //磨皮
        beautyFx.setFloatVal("Whitening", m_whiteningValue);  //美白
        beautyFx.setFloatVal("Reddening", m_reddeningValue);  //红润
        // The filter is reinserted only if one was active before the removal, so "None" stays
        // without a filter.
        if (m_filterFx != null) {
            m_filterFx = m_streamingContext.insertBuiltinCaptureVideoFx(m_currentFxName, 1);
        }
        m_useBeauty = true;

        // Flips the beauty panel, which hides it after the values have been applied.
        beautyOnorOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears capture effects once the activity is destroyed, so they do not stay attached to
        // the shared streaming context.
        m_streamingContext.removeAllCaptureVideoFx();
    }

    @Override
    protected void overCamera() {
        // Device 0 is selected only when it faces back and the back camera is not already in use;
        // every other case falls to the front device at index 1.
        if (m_streamingContext.isCaptureDeviceBackFacing(0) && !m_captureDeviceBackFacing) {
            m_currentDeviceIndex = 0;
            m_captureDeviceBackFacing = true;
            // The flash button is enabled only for the back camera.
            shoorFlicker.setEnabled(true);
        } else {
            m_currentDeviceIndex = 1;
            m_captureDeviceBackFacing = false;
            shoorFlicker.setEnabled(false);
        }
        // The preview restarts on the new device; transcribeOver then closes the running segment
        // and opens a new one, but only while recording is on.
        startCapturePreview(true);
        transcribeOver();
    }

    @Override
    protected void flickerOff() {
        // Flips the flash to the opposite of its current state.
        if (m_streamingContext.isFlashOn()) {
            m_streamingContext.toggleFlash(false);
        } else {
            m_streamingContext.toggleFlash(true);
        }
    }

    @Override
    protected void shootShift() {
        if (speed.getVisibility() == View.VISIBLE) {
            speed.setVisibility(View.GONE);
            // isClickSpeed tracks whether the speed bar is open; opening it first requests layout
            // type 0 so another panel is closed.
            isClickSpeed = false;
        } else {
            setEditType(0);
            speed.setVisibility(View.VISIBLE);
            isClickSpeed = true;
        }
    }

    @Override
    protected void startTranscribe(boolean isDown) {
        if (isDown) {
            int currentEngineState = getCurrentEngineState();
            // For a press (isDown) the countdown runs unless the engine reports state 2, in which
            // case recording toggles immediately; a release always calls transcribe() directly.
            if (currentEngineState != 2) {
                tvCount.setVisibility(View.VISIBLE);
                // The shoot button stays disabled until the countdown's onFinish, so a second
                // press cannot start the timer again.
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
        // Confirmation dialog of type 1; only its remove() callback acts, and the other two
        // callbacks do nothing.
        mPopShootREMOVE = new PopShoot(ShootInfoActivity.this, getWindow(), 1, "确定删除上一段？");
        mPopShootREMOVE.showPopupWindow();
        mPopShootREMOVE.setmOnRemoveListen(new OnRemoveListen() {
            @Override
            public void remove() {
                // Every per-segment list loses its last element together, keeping index i pointing
                // at the same segment in each list.
                removeView();
                if (recordVideoList.size() > 0) {
                    removeFile(recordVideoList.get(recordVideoList.size() - 1));
                    recordVideoList.remove(recordVideoList.size() - 1);
                    Tran_speed.remove(Tran_speed.size() - 1);
                    beauty.remove(beauty.size() - 1);
                    effectName.remove(effectName.size() - 1);
                    strengthValue.remove(strengthValue.size() - 1);
                    whiteningValue.remove(whiteningValue.size() - 1);
                    reddeningValue.remove(reddeningValue.size() - 1);
                    filterName.remove(filterName.size() - 1);
                    // Once the last segment is gone, layout type 9 is requested; the same happens
                    // when the list was already empty.
                    if (recordVideoList.size() <= 0) {
                        updateEditLayout(9);
                    }
                    // The elapsed-time label is rebuilt from the remaining segment durations,
                    // which are treated as microseconds. For example 3,200,000 + 4,100,000 =
                    // 7,300,000, which becomes 7 and then "07", giving "00:07".
                    long totalDuration = 0;
                    if (preTimeArry.size() > 0) {
                        preTimeArry.remove(preTimeArry.size() - 1);
                    }
                    timerValue.remove(timerValue.get(timerValue.size() - 1));
                    for (int i = 0; i < preTimeArry.size(); i++) {
                        totalDuration = totalDuration + preTimeArry.get(i);
                    }
                    String ssss = "" + totalDuration / (1000 * 1000);
                    // Pads single-digit seconds to two digits; values of 100 seconds or more show
                    // three digits.
                    if (ssss.length() < 2) {
                        ssss = "0" + ssss;
                    }
                    timerRockon.setText("00:" + ssss);
                    if (recordVideoList.size() <= 0) {
                        timerRockon.setText("");
                        ivEye.setSelected(false);
                    } else if (totalDuration < 5000000) {
                        ivEye.setSelected(false);
                    } else {
                        ivEye.setSelected(true);
                    }
                    // The last two thumbnail children are removed only when the count is even and
                    // both exist, so an odd count leaves the strip unchanged.
                    if (thumbnailView.getChildCount() % 2 == 0) {
                        View v1 = thumbnailView.getChildAt(thumbnailView.getChildCount() - 1);
                        View v2 = thumbnailView.getChildAt(thumbnailView.getChildCount() - 2);
                        if(v1 !=null && v2!=null){
                            thumbnailView.removeView(v1);
                            thumbnailView.removeView(v2);
                        }

                    }
                } else {
                    updateEditLayout(9);
                }

            }

            @Override
            public void comemy() {

            }

            @Override
            public void anewup() {

            }
        });
    }

    @Override
    protected void shootSound() {
        // Opens the sound panel through layout type 8.
        updateEditLayout(8);
    }

    @Override
    protected void shoorCount() {

    }

    @Override
    protected void quitShoor() {
        mPopShoot = new PopShoot(ShootInfoActivity.this, getWindow(), 0, "是否放弃当前录制？");
        mPopShoot.showPopupWindow();
    }

    @Override
    protected void filterChoose(int position) {
        // Selecting the filter that is already current does nothing, which avoids removing and
        // reinserting the same effect.
        String name = filterDataList.get(position).getName();

        if (!name.equals(m_currentFxName)) {
            m_currentFxName = name;
            if (m_filterFx != null) {
                // The current filter sits at index 1, behind the beauty effect.
                m_streamingContext.removeCaptureVideoFx(1);
                m_filterFx = null;
            }
            // "None" leaves the chain without a filter while m_currentFxName still records "None"
            // for the segment.
            if (name.equals("None")) {  //无效果即无滤镜
                m_filterFx = null;
            } else {
                m_filterFx = m_streamingContext.insertBuiltinCaptureVideoFx(name, 1);
            }
        }
    }

    @Override
    protected void effectChoose(int position) {
        // Stores the chosen effect item; transcribeOver instead reads the effect name from the
        // adapter's selected position.
        effect = effectDataList.get(position);
    }

    @Override
    protected void adjustBeautyReddening(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider progress is scaled by 0.01, so 50 gives 0.5. It updates the live beauty effect
        // only; the value is kept in tempreddening until setBeauty copies it into
        // m_reddeningValue.
        tempreddening = (double) progress * 0.01;
        // Finds the first effect whose built-in name is "Beauty"; if none is attached, only the
        // temp value changes.
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (captureFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                captureFx.setFloatVal("Reddening", tempreddening);
                break;
            }
        }
    }

    @Override
    protected void adjustBeautyWhitening(SeekBar seekBar, int progress, boolean fromUser) {
        // Same scaling as reddening: progress 30 gives 0.3 for whitening on the live effect.
        tempWhite = (double) progress * 0.01;
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (captureFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                captureFx.setFloatVal("Whitening", tempWhite);
                break;
            }
        }
    }

    @Override
    protected void adjustBeautyStrength(SeekBar seekBar, int progress, boolean fromUser) {
        // Same scaling for strength; the stored value is picked up by setBeauty.
        tempStreng = (double) progress * 0.01;
        for (int i = 0; i < m_streamingContext.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureFx = m_streamingContext.getCaptureVideoFxByIndex(i);
            if (captureFx.getBuiltinCaptureVideoFxName().equals("Beauty")) {
                captureFx.setFloatVal("Strength", tempStreng);
                break;
            }
        }
    }

    @Override
    protected void choosesSpeed(int index) {
        // Each case colours the chosen label with FF696969 and the rest with FFFFFFFF, shows only
        // its indicator and sets m_speed from 0.5 (index 0) up to 1.5 (index 4). Any other index
        // changes nothing.
        switch (index) {
            case 0:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));

                verySlowIndicator.setVisibility(View.VISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);


                tvShifting.setText("极慢");
                // m_speed is saved per segment by transcribeOver into Tran_speed.
                m_speed = 0.5f;
                break;
            case 1:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));

                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.VISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);
                tvShifting.setText("慢");
                m_speed = 0.75f;
                break;
            case 2:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));

                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.VISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);

                tvShifting.setText("标准");
                m_speed = 1.0f;
                break;
            case 3:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FF696969));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));

                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.VISIBLE);
                veryFastIndicator.setVisibility(View.INVISIBLE);

                tvShifting.setText("快");
                m_speed = 1.25f;
                break;
            case 4:
                moreSlowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                slowSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                normalSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                fastSpeed.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                moreFastSpeed.setTextColor(getResources().getColor(R.color.FF696969));

                verySlowIndicator.setVisibility(View.INVISIBLE);
                slowIndicator.setVisibility(View.INVISIBLE);
                standardIndicator.setVisibility(View.INVISIBLE);
                fastIndicator.setVisibility(View.INVISIBLE);
                veryFastIndicator.setVisibility(View.VISIBLE);

                tvShifting.setText("极快");
                m_speed = 1.5f;
                break;
        }
    }

    private void setEditType(int type) {
        // Thin wrapper that forwards the layout type unchanged.
        updateEditLayout(type);
    }

    /** 结束当前片段并开始录制新片段 **/
    protected void transcribeOver() {
        // Does nothing unless recording is in progress.
        if (isplaying) {
            if (m_captureTimer != null) {
                // The old tick timer is cancelled first so two timers never post to
                // m_captureHandler at once.
                m_captureTimer.cancel();
                m_captureTimer = null;
            }

            m_streamingContext.stopRecording();
            // The finished segment's duration is pushed before the next one starts, so preTimeArry
            // grows by one entry per closed segment.
            preTimeArry.add(preTime);
            View view = new View(ShootInfoActivity.this);
            // A 4 dp wide marker that fills the strip's height is added to the thumbnail strip to
            // show where the segment ends.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Util.dip2px(4), LinearLayout.LayoutParams.MATCH_PARENT);
            view.setBackgroundColor(ContextCompat.getColor(ShootInfoActivity.this, R.color.FFF1C923));
            thumbnailView.addView(view, linearParams);
            addView();
            //每10毫秒通知一次录制计时
            m_captureTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    // Message 1 is what the handler receives as a tick every 10 ms, starting
                    // immediately.
                    message.what = 1;
                    m_captureHandler.sendMessage(message);
                }
            };
            m_captureTimer.schedule(task, 0, 10);


            // Snapshot of the elapsed-time label at the moment the segment is split.
            timerValue.add(timerRockon.getText().toString());


            // Output folder "Douyin/Compile" under external storage; if it is missing and cannot
            // be created, the method returns before a new recording starts.
            File pathFile = new File(Environment.getExternalStorageDirectory(), "Douyin" + File.separator + "Compile");
            if (!pathFile.exists()) {
                if (!pathFile.mkdirs()) {
                    Log.e("douyin", "Failed to make DouYin directory");
                    return;
                }
            }

            String fileName = getCharacterAndNumber();
            fileName += ".mp4";
            isplaying = true;
            File destFile 
                    = new File(pathFile, fileName);
            // A name already listed for merging gets a numbered suffix; any other file with the
            // same name is deleted so that recording starts on an empty file.
            int suffix = 1;
            // A name already in recordVideoList gets "_1", "_2" and so on appended to a freshly
            // generated name until it is unused; for example name.mp4 becomes name_1.mp4.
            while (recordVideoList.contains(destFile.getAbsolutePath())) {
                destFile = new File(pathFile, getCharacterAndNumber() + "_" + suffix++ + ".mp4");
            }
            if (destFile.exists()) {
                destFile.delete();
            }
            m_streamingContext.getCompileVideoBitrateMultiplier();
            // Sets the recording bitrate multiplier to 1.5, and the option table passes gopsize 6
            // and bitrate 10000000 to startRecording.
            m_streamingContext.setRecordVideoBitrateMultiplier(1.5f);
            Hashtable<String, Object> recordOptionsDict = new Hashtable<>();
            recordOptionsDict.put("gopsize", 6);
            recordOptionsDict.put("bitrate", 10000000);
            boolean bRet = m_streamingContext.startRecording(destFile.getAbsolutePath(), 0, recordOptionsDict);
            // The lists grow only when recording actually started, so a failed start adds no entry
            // and the lists stay the same length.
            if (bRet) {
                //保存的视频列表
                recordVideoList.add(destFile.getAbsolutePath());

                // The effect name comes from the adapter's selected position, so mEffectAdapter
                // must have a valid selection here.
                effectName.add(effectDataList.get(mEffectAdapter.getSelectedPos()).getName());
                Tran_speed.add(m_speed);
                beauty.add(m_useBeauty);
                // Without beauty, zeros are stored so that the three value lists keep one entry
                // per segment.
                if (m_useBeauty){
                    strengthValue.add(m_strengthValue);
                    whiteningValue.add(m_whiteningValue);
                    reddeningValue.add(m_reddeningValue);
                }else {
                    strengthValue.add(0.0);
                    whiteningValue.add(0.0);
                    reddeningValue.add(0.0);
                }
                // The filter name is stored even when it is "None", keeping filterName aligned
                // with the other lists.
                filterName.add(m_currentFxName);
            }
        }
    }
}
