/*
 * Builds a custom-styled dialog from the view_alertdialog layout, with an optional title, message
 * and up to two buttons. build() must be called first, because it inflates the views and creates
 * the Dialog; a setter or show() called before it finds those fields still null. The setters fill
 * in text and raise the has* flags. show() then runs updateViews(), which turns the flags into
 * visibilities, and displays the dialog. Every setter returns this, so calls can be chained after
 * build().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnono.score.R;

public class AlertDialogBuilder {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout layoutBg;
	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	private ImageView lineView;

	/**
	 * Set only by the setters and read only in updateViews(). They start false, so any part never
	 * supplied stays hidden.
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Kept so that build() can size the dialog to a fraction of this display's width.
		display = windowManager.getDefaultDisplay();
	}

	@SuppressWarnings("deprecation")
	public AlertDialogBuilder build() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		layoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Every optional view starts GONE here; updateViews() later reveals only the parts the
		// setters asked for.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);
		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		lineView = (ImageView) view.findViewById(R.id.img_line);
		lineView.setVisibility(View.GONE);

		//定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the content is set, the background layout gets 85% of the display width and wraps
		// its height. For example, a 1080-pixel-wide display gives (int)(1080 * 0.85) = 918
		// pixels.
		dialog.setContentView(view);
		
		//调整Dialog大小
		layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		hasTitle = true;
		// An empty string falls back to a default label. A null title skips this branch, because
		// "".equals(null) is false, and goes straight to setText.
		if ("".equals(title)) {
			titleView.setText("标题");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		hasMessage = true;
		if ("".equals(message)) {
			messageView.setText("内容");
		} else {
			messageView.setText(message);
		}
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
		hasPositive = true;
		if ("".equals(text)) {
			positiveButton.setText("确定");
		} else {
			positiveButton.setText(text);
		}
		// The caller's listener runs before dismiss(), so it sees the dialog still open. A null
		// listener throws before the dialog is dismissed.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
		hasNegative = true;
		if ("".equals(text)) {
			negativeButton.setText("取消");
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void updateViews() {
		// With neither a title nor a message, the title shows a default caption so the dialog is
		// never blank.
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
		// With no buttons set, a default positive button is shown whose only action is to close
		// the dialog.
		if (!hasPositive && !hasNegative) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// The divider line between the buttons is shown only when both buttons are present.
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}
		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
		}
		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		updateViews();
		dialog.show();
	}
}
