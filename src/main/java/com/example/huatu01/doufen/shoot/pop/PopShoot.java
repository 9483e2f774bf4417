/*
 * Shows a full-screen yes/no popup with the given text as its message, and the type code picks the
 * action each button takes. Both buttons dismiss the popup and restore the window alpha before
 * dispatching. Yes finishes the activity for type 0, calls remove for 1 and anewup for 3; no calls
 * comemy only for 3. Any other type just closes. Set the OnRemoveListen with setmOnRemoveListen
 * before a click, or types 1 and 3 only close.
 */
package com.example.huatu01.doufen.shoot.pop;

import android.app.Activity;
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

import com.melnono.score.R;

public class PopShoot implements View.OnClickListener {
    private Context mContext;
    private Window mWindow;
    private View mView;
    private TextView yes;
    private TextView no;
    private TextView content;
    private PopupWindow pop;
    private String title;
    private int type;
    private Activity mActivity;
    private OnRemoveListen mOnRemoveListen;

    public void setmOnRemoveListen(OnRemoveListen mOnRemoveListen) {
        this.mOnRemoveListen = mOnRemoveListen;
    }

    public PopShoot(Context mContext, Window mWindow, int type, String videoTitle) {
        this.mContext = mContext;
        this.mWindow = mWindow;
        this.type = type;
        this.title = videoTitle;
    }

    /**
     * Both getters return null until showPopupWindow has inflated the layout.
     */
    public TextView getNo() {
        return no;
    }

    public TextView getYes() {
        return yes;
    }

    public void showPopupWindow() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_show, null);
        yes = (TextView) mView.findViewById(R.id.yes);
        no = (TextView) mView.findViewById(R.id.no);
        content = (TextView) mView.findViewById(R.id.content);

        // mContext must be an Activity, because a yes with type 0 finishes it.
        mActivity = (Activity)mContext;

        pop = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(false);
        pop.setFocusable(false);
        pop.showAtLocation(mView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.3f);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        content.setText(title);
    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // The dismiss and alpha reset run before the callbacks. A listener that opens another
        // dimming popup therefore dims after the reset, not before it.
        switch (view.getId()) {
            case R.id.yes://Yes
                pop.dismiss();
                backgroundAlpha(1f);
                switch (type){
                    case 0://退出上传
                        mActivity.finish();
                        break;
                    case 1://确认删除
                        if (mOnRemoveListen!=null){
                            mOnRemoveListen.remove();
                        }
                        break;
                    case 3://重新上传
                        if (mOnRemoveListen!=null){
                            mOnRemoveListen.anewup();
                        }
                        break;
                }
                break;
            case R.id.no://取消
                pop.dismiss();
                backgroundAlpha(1f);
                // Cancelling notifies only for type 3. For every other type it just closes the
                // popup.
                switch (type){
                    case 3://再看看
                        if (mOnRemoveListen!=null){
                            mOnRemoveListen.comemy();
                        }
                        break;
                }
                break;
        }
    }
}
