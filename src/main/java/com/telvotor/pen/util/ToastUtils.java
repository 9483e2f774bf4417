/*
 * Shows custom-layout toasts through one shared Toast object. Every public overload takes its
 * Context from PenHelper.getContext and routes to one of three private builders: a single message,
 * a title with content, or a title with an image. Each builder inflates its layout and fills its
 * views. It then reuses mToast, swapping in the new view, duration and gravity before showing it.
 * PenHelper.init must have run first; otherwise the null Context makes inflation throw, and the
 * exception is only printed.
 */
package com.telvotor.pen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnono.score.R;
import com.telvotor.pen.pen.PenHelper;

/**
 * 弹窗工具类
 */
@SuppressLint("ShowToast")
public class ToastUtils {

    /**
     * Created by the first builder call, using that call's Context and text; later calls only
     * change its view, duration and gravity.
     */
    private static Toast mToast;
    /**
     * Copied once from UtilConstants.DEBUG; debugToast shows nothing when it is false.
     */
    private static boolean isDebug = UtilConstants.DEBUG;
    /**
     * A marker value that selects R.layout.view_text_toast instead of a caller-supplied layout id.
     */
    private static final int TOAST_DEFAULT_LAYOUT = -1;

    private ToastUtils() {
    }

    /**
     * 调试环境下弹出提示
     *
     * @param message 显示内容
     */
    public static void debugToast(String message) {
        if (isDebug) {
            makeToast(PenHelper.getContext(), message, true, Gravity.CENTER, TOAST_DEFAULT_LAYOUT);
        }
    }

    public static void makeToast(String message){
        makeToast(PenHelper.getContext(),message, true, Gravity.CENTER, TOAST_DEFAULT_LAYOUT);
    }

    public static void makeToast(String message, boolean shortDuration){
        makeToast(PenHelper.getContext(),message, shortDuration, Gravity.CENTER, TOAST_DEFAULT_LAYOUT);
    }

    public static void makeToast(String message, boolean shortDuration, int gravity){
        makeToast(PenHelper.getContext(), message, shortDuration, gravity, TOAST_DEFAULT_LAYOUT);
    }

    /**
     * 显示Toast信息
     *
     * @param context       runTime环境
     * @param message       显示内容
     * @param shortDuration true 为短时显示，false 为长时显示
     * @param gravity       显示位置
     * @param toastLayout   自定义布局，传入-1代表默认布局
     */
    private static void makeToast(Context context, String message, boolean shortDuration, int gravity, int toastLayout) {
        try {
            // Only the default layout gets the message written into R.id.toast_tv; a custom layout
            // is shown as inflated.
            View layout = View.inflate(context, toastLayout == TOAST_DEFAULT_LAYOUT ? R.layout.view_text_toast : toastLayout, null);
            if (toastLayout == TOAST_DEFAULT_LAYOUT) {
                TextView textView = layout.findViewById(R.id.toast_tv);
                textView.setText(message);
            }

            if (mToast == null) {
                // The text passed here is not what appears, because setView below replaces the
                // standard view.
                mToast = Toast.makeText(context, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
            mToast.setView(layout);
            mToast.setDuration(shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void makeToast(String title, String content){
        makeToast(PenHelper.getContext(),title,content, true, Gravity.CENTER);
    }

    /**
     * Same flow as the single-message builder, but it always inflates the two-row layout and fills
     * the title and content views.
     */
    private static void makeToast(Context context, String title, String content, boolean shortDuration, int gravity) {
        try {
            View layout = View.inflate(context, R.layout.view_two_row_toast, null);
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            TextView tvContent = layout.findViewById(R.id.tvContent);
            tvTitle.setText(title);
            tvContent.setText(content);
            if (mToast == null) {
                mToast = Toast.makeText(context, title, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
            mToast.setView(layout);
            mToast.setDuration(shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void makeToast(String title, int imgId){
        makeToast(PenHelper.getContext(),title,imgId, true, Gravity.CENTER);
    }

    /**
     * The image variant: imgId must be a drawable resource id, which is set on R.id.imgView beside
     * the title.
     */
    private static void makeToast(Context context, String title, int imgId, boolean shortDuration, int gravity) {
        try {
            View layout = View.inflate(context, R.layout.view_img_row_toast, null);
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            ImageView imgView = layout.findViewById(R.id.imgView);
            tvTitle.setText(title);
            imgView.setImageResource(imgId);
            if (mToast == null) {
                mToast = Toast.makeText(context, title, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
            mToast.setView(layout);
            mToast.setDuration(shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
