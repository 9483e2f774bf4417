/*
 * Builds a full-screen popup with two actions for cancelling an attention. The constructor
 * inflates the layout, creates and styles the PopupWindow, then wires both buttons in initView;
 * callers show it through getPopupWindow. Tapping tvCancelAttention only calls
 * CallBack.cancelAttention and leaves the popup open. Tapping tvCancel dismisses the popup.
 * Because the window fills its parent and outside touches are off, the buttons and the callback
 * are the ways out.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.R;

public class CancelAttentionPop {

    private Context context;

    private PopupWindow popupWindow;

    private View contentView;

    private TextView tvCancel;
    private TextView tvCancelAttention;

    private CallBack callBack;

    public CancelAttentionPop(Context context, CallBack callBack) {
        this.context = context;

        this.callBack = callBack;

        // Inflated with no parent, so the popup's size comes from the MATCH_PARENT values given to
        // PopupWindow below.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_cancel_attention, null, false);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.style.talk_popw_anim);
        // A BitmapDrawable with no bitmap draws nothing, so the window background stays
        // transparent over the screen behind it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);

        initView();
    }

    private void initView() {
        tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        tvCancelAttention = (TextView) contentView.findViewById(R.id.tvCancelAttention);


        tvCancelAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays shown here; closing it after confirming is left to the
                // callback's owner.
                callBack.cancelAttention();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Implemented by the caller to act when the user confirms the cancel action.
     */
    public interface CallBack {

        void cancelAttention();
    }
}
