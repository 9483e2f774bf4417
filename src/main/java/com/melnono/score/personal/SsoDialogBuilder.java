/*
 * Single-button variant of the alert dialog. build() inflates the same view_alertdialog layout,
 * creates a Dialog that cannot be cancelled by the back key or by an outside touch, and sizes it
 * to 85% of the display width. setConfirmButton sets the text and a listener that runs the
 * caller's code and then dismisses. show() applies updateViews() and displays the dialog. build()
 * must run before any setter, since the setters use the views and Dialog it creates.
 */
package com.melnono.score.personal;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnono.score.R;

public class SsoDialogBuilder {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout layoutBg;
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;

	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasConfirm = false;
	private boolean hasOtherButton = false;

	public SsoDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@SuppressWarnings("deprecation")
	public SsoDialogBuilder build() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		// Unlike AlertDialogBuilder, visibilities are not reset here; each view starts as the
		// layout defines it.
		titleView = (TextView) view.findViewById(R.id.txt_title);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		confirmButton = (Button) view.findViewById(R.id.btn_pos);

		//定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Both ways of cancelling are turned off by default; setCancelable(true) can later
		// re-enable cancelling with the back key.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		//调整Dialog大小
		layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public SsoDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public SsoDialogBuilder setConfirmButton(String text, final View.OnClickListener listener) {
		hasConfirm = true;
		if ("".equals(text)) {
			confirmButton.setText("确定");
		} else {
			confirmButton.setText(text);
		}
		// The caller's listener runs before dismiss(), and a null listener throws before the
		// dialog closes.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void updateViews() {
		// With neither a title nor a message flagged, the title shows a default caption.
		if (!hasTitle && !hasMessage) {
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}
		// When setConfirmButton was never called, the button gets default text and a listener that
		// only closes the dialog.
		if (!hasConfirm && !hasOtherButton) {
			confirmButton.setText("确定");
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		if (hasConfirm && hasOtherButton) {
			confirmButton.setVisibility(View.VISIBLE);
		}
		if (hasConfirm && !hasOtherButton) {
			confirmButton.setVisibility(View.VISIBLE);
		}
	}
	
	public SsoDialogBuilder show() {
		updateViews();
		dialog.show();
		return null;
	}
}
