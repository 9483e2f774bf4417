/*
 * Progress overlay shown while composing or uploading: a vertical, centred column with a status
 * text above a horizontal bar scaled 0 to 100. Callers reset it with compileVideoInitState, feed
 * text and percentages while the work runs, then call compileVideoFinishState to fill the bar and
 * show the done message.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 合成、上传时盖在页面上的进度：一行说明和一条进度
 */
public class CompileVideo extends LinearLayout {
    private final TextView mText;
    private final ProgressBar mProgress;

    public CompileVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mText = new TextView(context);
        mText.setTextColor(0xFFFFFFFF);
        addView(mText);
        // The horizontal style attribute makes this a determinate bar rather than a spinner, so
        // setProgress has a visible effect.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        addView(mProgress, new LayoutParams(Util.dip2px(context, 200), LayoutParams.WRAP_CONTENT));
        compileVideoInitState();
    }

    /** 进行中：显示说明 */
    public void compileUpdat(String text) {
        mText.setText(text);
    }

    public void updateCompileProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void compileVideoFinishState() {
        mProgress.setProgress(100);
        mText.setText("合成完成");
    }

    public void compileVideoInitState() {
        mProgress.setProgress(0);
        mText.setText("");
    }
}
