/*
 * Shows a full-screen popup holding a DownloadView and a title text, and dims the host window
 * while it is up. Callers construct it with a context, the window to dim and the title. They then
 * call showPopupWindow, which inflates the layout and fills the title, before getmDownloadView,
 * since that field stays null until then. closePop dismisses the popup and always puts the window
 * alpha back to 1.
 */
package com.example.huatu01.doufen.shoot.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.huatu01.doufen.shoot.view.DownloadView;
import com.melnono.score.R;

public class PopDownloadProgress {
    private Context mContext;
    private Window mWindow;
    private View mView;
    private PopupWindow pop;
    private TextView videoTitle;
    private String title;
    private DownloadView mDownloadView;
    private int mTotalProgress = 90;
    private int mCurrentProgress = 0;

    public PopDownloadProgress(Context mContext, Window mWindow, String videoTitle) {
        this.mContext = mContext;
        this.mWindow = mWindow;
        this.title = videoTitle;
    }

    public void showPopupWindow() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_download, null);
        mDownloadView = (DownloadView) mView.findViewById(R.id.circle);
        videoTitle = (TextView) mView.findViewById(R.id.video_title);
        // Match-parent size with a transparent background lets the popup cover the whole screen,
        // and with focus off it does not take key events such as back.
        pop = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        pop.showAtLocation(mView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.3f);
        videoTitle.setText(title);
    }


    /**
     * Writes the alpha into the host window's layout params and applies them with setAttributes.
     * 0.3 makes the activity behind mostly transparent and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mWindow.setAttributes(lp);
    }

    public DownloadView getmDownloadView() {
        return mDownloadView;
    }

    /** 关掉弹窗并恢复窗口亮度 */
    public void closePop() {
        if (pop != null) {
            pop.dismiss();
        }
        // Runs even when pop is null, so closePop before any show still resets the window alpha to
        // 1.
        backgroundAlpha(1f);
    }

}
