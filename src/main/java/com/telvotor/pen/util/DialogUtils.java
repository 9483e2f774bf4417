/*
 * Builds the app's dialogs: full-width bottom sheets with wheel pickers for a single list value or
 * for a date and time, a styled alert with a cancel button plus any number of action buttons, and
 * a progress dialog that cannot be cancelled. The picker dialogs report through LoadCallback: on
 * confirm they pass the chosen text to onFail, on cancel they call onComplete, and in both cases
 * they dismiss themselves. In the date-time picker the three wheels depend on each other. Changing
 * the day rebuilds the hour list and then the minute list, while changing the hour rebuilds only
 * the minutes. The progress dialog's bar is kept in a static field so setProgress can update it
 * later from any caller.
 */
package com.telvotor.pen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.telvotor.pen.base.EmptyUtils;
import com.telvotor.pen.base.ScreenUtils;
import com.telvotor.pen.callback.LoadCallback;
import com.telvotor.pen.entity.TimeRange;
import com.telvotor.pen.widget.CircleNumberProgressBar;
import com.telvotor.pen.widget.wheelview.WheelTimeUtils;
import com.telvotor.pen.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.List;

public class DialogUtils {

    /**
     * Bar of the most recently shown progress dialog. Each showProgressDialog call replaces it,
     * and this class never sets it back to null.
     */
    private static CircleNumberProgressBar progressBar;
    /**
     * Callbacks for showAlertDialog. onConfirm gets the tapped action title and the dialog, and
     * the dialog stays open unless the callback closes it. onCancel fires from the cancel button,
     * after which the dialog dismisses itself.
     */
    public static interface AlertCallback {
        void onConfirm(String action, Dialog dialog);

        void onCancel();
    }

    static String sensitivityTag = null;

    public static Dialog showSensitivityDialog(Context context, List<String> items, String val, LoadCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.PenDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_sensitivity, null);
        TextView dialog_sure = (TextView) inflate.findViewById(R.id.dialog_sure);
        TextView dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        final WheelView wv_sensitivity = (WheelView) inflate.findViewById(R.id.wv_sensitivity);
        // indexOf gives -1 when val is not among the items, and that index is passed to the wheel
        // unchanged.
        wv_sensitivity.setItems(items,items.indexOf(val));
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button reports the selected text through onFail; the cancel button
                // calls onComplete with no value.
                callback.onFail(wv_sensitivity.getSelectedItem());
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
                dialog.dismiss();
            }
        });
        // Content is set first, then the window is widened to the full screen width and pinned to
        // the bottom. setAttributes is what applies the edited width.
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PenDialogAnim);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static Dialog showTimeDialog(Context context, List<String> items, String val, LoadCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.PenDialogStyle);
        // Same bottom-sheet flow as showSensitivityDialog, using the dialog_time layout, whose
        // wheel has the same view id.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_time, null);
        TextView dialog_sure = (TextView) inflate.findViewById(R.id.dialog_sure);
        TextView dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        final WheelView wv_sensitivity = (WheelView) inflate.findViewById(R.id.wv_sensitivity);
        wv_sensitivity.setItems(items,items.indexOf(val));
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFail(wv_sensitivity.getSelectedItem());
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PenDialogAnim);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static Dialog showDateTimeDialog(Context context, LoadCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.PenDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_select_date_time, null);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_data = inflate.findViewById(R.id.tv_date);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        final WheelView wv1 = (WheelView) inflate.findViewById(R.id.wv1);
        final WheelView wv2 = (WheelView) inflate.findViewById(R.id.wv2);
        final WheelView wv3 = (WheelView) inflate.findViewById(R.id.wv3);
        // The allowed window runs from now to 30 days ahead and is fixed when the dialog opens.
        // Each wheel starts at the first entry of its list.
        final TimeRange timeRange = getDefaultTimeRange();

        wv1.setItems(WheelTimeUtils.getDayItems(timeRange),0);
        wv2.setItems(WheelTimeUtils.getHourItems(timeRange),0);
        wv3.setItems(WheelTimeUtils.getMinuteItems(timeRange),0);
        // The label shows the day plus the formatted time, with the seconds always :00.
        tv_data.setText(formatDateTime(wv1.getSelectedItem(),wv2.getSelectedItem(),wv3.getSelectedItem())+":00");

        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Order matters: the hours for the new day are computed first, then the minutes
                // from the updated hour wheel. Each wheel keeps its previous value if it is still
                // in the new list; otherwise indexOf yields -1 and that index is passed on.
                List<String> cn22 = WheelTimeUtils.getHourItemsForDay(wv1,timeRange);
                int sechedule2 = cn22.indexOf(wv2.getSelectedItem());
                wv2.setItems(cn22,sechedule2);

                List<String> cn33 = WheelTimeUtils.getMinuteItemsForHour(wv1,wv2,timeRange);
                int sechedule3 = cn33.indexOf(wv3.getSelectedItem());
                wv3.setItems(cn33,sechedule3);

                String cn1 = wv1.getSelectedItem();
                String cn2 = wv2.getSelectedItem();
                String cn3 = wv3.getSelectedItem();
                tv_data.setText(formatDateTime(cn1,cn2,cn3)+":00");
            }
        });
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // A new hour only changes the allowed minutes; the day list stays as it is.
                List<String> cn33 = WheelTimeUtils.getMinuteItemsForHour(wv1,wv2,timeRange);
                int sechedule3 = cn33.indexOf(wv3.getSelectedItem());
                wv3.setItems(cn33,sechedule3);

                String cn1 = wv1.getSelectedItem();
                String cn2 = wv2.getSelectedItem();
                String cn3 = wv3.getSelectedItem();
                tv_data.setText(formatDateTime(cn1,cn2,cn3)+":00");
            }
        });
        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // A minute change only refreshes the label.
                String cn1 = wv1.getSelectedItem();
                String cn2 = wv2.getSelectedItem();
                String cn3 = wv3.getSelectedItem();
                tv_data.setText(formatDateTime(cn1,cn2,cn3)+":00");
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label shows a toast and leaves the dialog open. Otherwise the label
                // text, seconds included, goes to onFail and the dialog closes.
                if(tv_data.getText().equals("")){
                    ToastUtils.makeToast("未修改时间！");
                }else {
                    callback.onFail(tv_data.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onComplete();
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.PenDialogAnim);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private static String formatDateTime(String cn1, String cn2,String cn3) {
        // Joins the day text, a space and the time that WheelTimeUtils formats from the day and
        // the hour and minute strings run together. For example, hour "09" and minute "30" are
        // passed as "0930".
        return cn1 + " " + WheelTimeUtils.formatTime(WheelTimeUtils.parseDateTime(cn1, cn2+cn3));
    }



    public static Dialog showConfirmDialog(Context context, String title, String message, AlertCallback callback) {
        // One action plus a cancel button, so the alert lays the two out side by side.
        return showAlertDialog(context, 0, title, message, "取消", new String[]{"确定"}, callback);
    }

    public static Dialog showOkDialog(Context context, String title, String message, AlertCallback callback) {
        // With no action titles, the single button labelled with the confirm text is the cancel
        // button, so tapping it calls onCancel.
        return showAlertDialog(context, 0, title, message, "确定", null, callback);
    }


    public static Dialog showAlertDialog(Context context, int resId, String title, String message, String cancelTitle, String[] itemTitles, final AlertCallback callback) {
        // The context must be an Activity or the cast throws. A finishing activity gets no dialog,
        // and null is returned.
        if (((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog alertDialog = new Dialog(context, R.style.PenAlertView);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_alertview, null);
        TextView tvtitle = (TextView) inflate.findViewById(R.id.titleTextView);
        TextView tvmessage = (TextView) inflate.findViewById(R.id.messageTextView);
        ImageView imageview = (ImageView) inflate.findViewById(R.id.titileicon);
        // A resId of 0 hides the icon. A null or empty title or message likewise hides that text
        // view.
        if(resId!=0){
            imageview.setBackgroundResource(resId);
        }else {
            imageview.setVisibility(View.GONE);
        }
        tvtitle.setTextColor(context.getResources().getColor(R.color.dialogTitleColor));
        tvmessage.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));

        // Set title
        if (title != null && !title.equalsIgnoreCase(""))
            tvtitle.setText(title);
        else
            tvtitle.setVisibility(View.GONE);

        // set messageview
        if (message != null && !message.equalsIgnoreCase("")) {
            tvmessage.setText(message);
        } else
            tvmessage.setVisibility(View.GONE);

        // Config Cancel Button
        Button btnOption = null;
        // The cancel button is created first and added before any action, so it sits leftmost in
        // the horizontal row and topmost in the vertical column.
        btnOption = new Button(context);
        // Full width with a weight of 1 lets two buttons in a horizontal row split it evenly.
        btnOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.pen_dp_44), 1));
        btnOption.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));
        LinearLayout buttonLayout = (LinearLayout) inflate.findViewById(R.id.buttonLayout);
        // The number of actions sets the layout. None gives a vertical column with cancel styled
        // as the bottom button. One gives a horizontal row with cancel on the left. Two or more
        // give a vertical list with cancel styled as a middle entry.
        if (itemTitles == null || itemTitles.length == 0) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            btnOption.setTextColor(context.getResources().getColor(R.color.pen_color_base));
            btnOption.setBackgroundResource(R.drawable.alert_bottom_button);
        } else if (itemTitles != null && itemTitles.length == 1) {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            btnOption.setBackgroundResource(R.drawable.alert_left_button);
            btnOption.setTextColor(context.getResources().getColor(R.color.grey99));
        } else {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            btnOption.setBackgroundResource(R.drawable.alert_middle_button);
            btnOption.setTextColor(context.getResources().getColor(R.color.title_text));
        }
        // The dimension is already in pixels, so the size is given in px and is not scaled again.
        btnOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pen_dp_15));
        btnOption.setText(cancelTitle);
        btnOption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel calls onCancel when a callback exists and dismisses the dialog in every
                // case.
                if (callback != null)
                    callback.onCancel();
                alertDialog.dismiss();
            }
        });
        // When EmptyUtils reports cancelTitle as empty, the cancel button is built but never
        // added.
        if (!EmptyUtils.isEmpty(cancelTitle))
            buttonLayout.addView(btnOption);
        // Config Items Button
        if (itemTitles != null && itemTitles.length > 0) {
            for (int i = 0; i < itemTitles.length; i++) {
                btnOption = new Button(context);
                btnOption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.pen_dp_44), 1));
                btnOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pen_dp_15));
                btnOption.setText(itemTitles[i]);
                btnOption.setTextColor(context.getResources().getColor(R.color.dialogTxtColor));

                // Backgrounds pair with the cancel button. A single action takes the right shape
                // beside cancel, or the bottom shape when it stands alone. In a list, every action
                // but the last uses the middle shape and the last uses the bottom one.
                if (1 == itemTitles.length) {
                    if (!EmptyUtils.isEmpty(cancelTitle))
                        btnOption.setBackgroundResource(R.drawable.alert_right_button);
                    else
                        btnOption.setBackgroundResource(R.drawable.alert_bottom_button);
                } else {
                    if (i < itemTitles.length - 1)
                        btnOption.setBackgroundResource(R.drawable.alert_middle_button);
                    else
                        btnOption.setBackgroundResource(R.drawable.alert_bottom_button);
                }
                // This overrides the colour set a few steps above, so every action ends up in the
                // base colour.
                btnOption.setTextColor(context.getResources().getColor(R.color.pen_color_base));
                // The index is copied into a final local so each listener reports its own title.
                final int index = i;
                btnOption.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Action taps do not dismiss the dialog; the callback receives it and
                        // decides.
                        if (callback != null) {
                            callback.onConfirm(itemTitles[index], alertDialog);
                        }
                    }
                });
                buttonLayout.addView(btnOption);
            }
        }
        // Touches outside do not close the alert, but the back key still can, and that path calls
        // neither callback method.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(inflate);
        alertDialog.show();
        return alertDialog;
    }

    private static TimeRange getDefaultTimeRange() {
        Calendar now = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // add on DAY_OF_YEAR carries into the next month or year; 20 days before year end plus 30
        // lands 10 days into the next year.
        end.add(Calendar.DAY_OF_YEAR,30);
        TimeRange timeRange = new TimeRange();
        timeRange.setStart_time(now.getTime());
        timeRange.setEnd_time(end.getTime());
        return timeRange;
    }

    /**
     * 显示进度对话框
     */
    public static Dialog showProgressDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.PenDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        // Overwrites the static reference, so only the latest progress dialog responds to
        // setProgress.
        progressBar = (CircleNumberProgressBar) inflate.findViewById(R.id.cnpb_progress);
        progressBar.setUnit(content);
        dialog.setContentView(inflate);
        // Neither the back key nor an outside touch closes it; the caller must dismiss the
        // returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void setProgress(int progress){
        // Does nothing until a progress dialog has been shown.
        if(progressBar!=null)progressBar.setProgress(progress);
    }
}
