/*
 * Wraps an AlertDialog around a layout chosen by the caller. Its optional views (content text,
 * password field, confirm, single-confirm and cancel buttons, version text and download progress)
 * are found by fixed ids and used only where they exist. Listeners and content given before show()
 * are kept in fields and applied after initViews builds the window on the first show; given later,
 * they go straight to the views. Later show() calls only show the existing dialog again, and
 * updateProgress redraws the text and bar width of a running download.
 */
package com.melnono.score.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;

/**
 * 通用Dialog.
 */

public class UpdateDialog
{
    private AlertDialog         dialog;
    private Activity            activity;
    private Window              dialogWindow;

    /**
     * Kept so show() can attach them once the buttons exist, because the buttons are still null
     * before the first show.
     */
    private View.OnClickListener    confirmListener;
    private View.OnClickListener    cancelListener;
    private OnKeyCallback           keyListener;

    /**
     * Layout set into the dialog window on the first show; which of the fixed ids it contains
     * decides which features work.
     */
    private int                 layoutRes;
    /**
     * Stored HTML text, rendered with Html.fromHtml whenever contentView exists.
     */
    private String              content;

    public TextView             contentView;
    private EditText            passwordInput;
    private TextView            confirmButton;
    private TextView            confirmOneButton;
    private TextView            cancelButton;
    private TextView            percentView;
    private TextView            infoView;
    private TextView            visionView;
    /**
     * A plain view whose width updateProgress sets to draw the progress bar.
     */
    private View                progressBar;

    public UpdateDialog(Activity activity, int layoutRes)
    {
        this.layoutRes = layoutRes;
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }
    public AlertDialog getDialog()
    {
        return  dialog;
    }

    /**
     * Follows the build-once pattern: it runs only while the activity is not finishing and
     * otherwise leaves dialogWindow null, so a later show() retries.
     */
    private void initViews()
    {
        if (!activity.isFinishing())
        {
            // Showing first lets AlertDialog install its own content before setContentView
            // replaces it with layoutRes.
            dialog.show();
            dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(layoutRes);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // WRAP_CONTENT in both directions sizes the window to the layout, keeping the default
            // centred position.
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            contentView = (TextView) dialogWindow.findViewById(R.id.tv_dialog_content);

            passwordInput = (EditText) dialogWindow.findViewById(R.id.ed_password);
            visionView = (TextView) dialogWindow.findViewById(R.id.tv_vison);
            confirmButton = (TextView) dialogWindow.findViewById(R.id.tv_dialog_ok);
            confirmOneButton = (TextView) dialogWindow.findViewById(R.id.tv_dialog_ok_one);
            cancelButton = (TextView) dialogWindow.findViewById(R.id.tv_dialog_cancel);

            // Layouts without ed_password leave the window flags and soft-input mode unchanged.
            if (passwordInput != null)
            {
                // Let the password field take focus and show the soft keyboard.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            percentView = (TextView) dialogWindow.findViewById(R.id.tv_update_percent);
            progressBar = dialogWindow.findViewById(R.id.view_progress);
            infoView = (TextView) dialogWindow.findViewById(R.id.tv_update_info);

            // Forwards each key event to keyListener when one is set and returns false, so default
            // handling such as cancelling on back still happens unless setCancelable(false) is
            // used.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (keyListener != null)
                    {
                        keyListener.onKey(dialog, keyCode, event);
                    }
                    return false;
                }
            });
        }

    }
    /**
     * Before the first show only the field is set, because the buttons are still null; show()
     * attaches the listener then. A null listener is stored but does not replace one already
     * attached.
     */
    public void setConfirmListener(View.OnClickListener listener)
    {
        this.confirmListener = listener;
        if(confirmButton!=null&&listener!=null)
            confirmButton.setOnClickListener(listener);
        if(confirmOneButton!=null&&listener!=null)
            confirmOneButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener)
    {
        this.cancelListener = listener;
        if(cancelButton!=null&&listener!=null)
            cancelButton.setOnClickListener(listener);
    }

    /**
     * Set the callback notified of dialog key events
     * @param keyListener
     */
    public void setKeyListener(OnKeyCallback keyListener)
    {
        this.keyListener = keyListener;
    }

    public interface OnKeyCallback
    {
        void onKey(DialogInterface dialog, int KeyCode, KeyEvent event);
    }

    /**
     * The content is read as HTML; before the first show it is only stored.
     */
    public void setContent(String content)
    {
        this.content = content;
        if(contentView!=null&&content!=null)
        {
            contentView.setText(Html.fromHtml(content));
        }
    }

    /**
     * Hides the cancel button and, with it, the single-confirm button, leaving the regular confirm
     * button visible. confirmButton is used directly, so the first show() must have run.
     */
    public void hideCancel()
    {
        if(cancelButton!=null)
        {
            cancelButton.setVisibility(View.GONE);
            if(confirmOneButton!=null)
                confirmOneButton.setVisibility(View.GONE);
        }
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every plain space, so "12 34 " becomes "1234"; requires a layout that contains the
     * password field.
     */
    public String getInputText()
    {
        return passwordInput.getText().toString().replace(" ", "");
    }

    public EditText getPasswordInput()
    {
        return passwordInput!=null?passwordInput:null;
    }

    public void setCancelable(boolean cancelable)
    {
        dialog.setCancelable(cancelable);
    }

    public void dismiss()
    {
        if (dialog != null && dialog.isShowing()&& !activity.isFinishing())
        {
            dialog.dismiss();
        }
    }

    public void show()
    {
        // null dialogWindow means the build has not happened yet. Pending listeners and content
        // are applied right after initViews, once the views exist.
        if(dialogWindow == null)
        {
            initViews();
            if (confirmButton != null && confirmListener != null)
            {
                confirmButton.setOnClickListener(confirmListener);
            }
            if(confirmOneButton!=null&&confirmListener!=null)
                confirmOneButton.setOnClickListener(confirmListener);
            if (cancelButton != null && cancelListener != null)
            {
                cancelButton.setOnClickListener(cancelListener);
            }
            if (contentView != null&&content!=null)
            {
                contentView.setText(Html.fromHtml(content));
            }
        }
        else
        {
            dialog.show();
        }
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    public View findViewById(int id)
    {
        return dialog.findViewById(id);
    }

    /**
     * Percent uses integer arithmetic on longs: sum * 100 / fileLen, so 512 of 2048 gives 25. A
     * fileLen of 0 gives 0 instead of dividing by zero.
     */
    public void updateProgress(long sum, long fileLen)
    {
        int percent = 0;
        if (fileLen == 0)
        {
            percent = 0;
        }
        else
        {
            percent = (int) (sum * 100 / fileLen);
        }
        infoView.setText(sum + "/" + fileLen);
        percentView.setText(percent + "%");
        // Bar width is 0.7694 of the screen width scaled by percent, and its height is 0.0222 of
        // the screen width. On a 1080-pixel-wide screen at 25 percent this gives 207 by 23 pixels.
        // New params replace any rules the layout file gave this view.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(AppUtils.getScreenWidth()*0.7694*percent/100.0), (int)(AppUtils.getScreenWidth()*0.0222));
        progressBar.setLayoutParams(params);
    }

    /**
     * The tag is stored on confirmButton, so a confirm listener can read it from that button; the
     * first show() must have run.
     */
    public void setTag(Object tag)
    {
        confirmButton.setTag(tag);
    }

    public void setCanceledOnTouchOutside(boolean cancel)
    {
        if (dialog!=null)
            dialog.setCanceledOnTouchOutside(cancel);
    }

    public Object getTag()
    {
        return confirmButton.getTag();
    }
    public void setCancelText(String text)
    {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text)
    {
        confirmButton.setText(text);
    }

    /**
     * Concatenating with "" turns a null argument into the text "null".
     */
    public void setVisionText(String visionText)
    {
        visionView.setText(""+visionText);
    }
}
