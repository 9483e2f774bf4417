/*
 * Shows one notice fetched by id, lets the user confirm having read it, and lists and accepts
 * leave-messages attached to it. initView reads the intent extras and binds the views. Each
 * onResume calls loadNoticeDetail, whose callback refills the shared fields messages, messageId
 * and checkedState and the on-screen text. checkedState and barSource then decide what the back
 * button and the title-bar back area do, and messageId is sent with every new message. Confirming
 * or sending a message triggers a fresh detail load, so the screen always shows the latest server
 * state.
 */
package com.melnono.score.courses;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.HomeActivity;
import com.melnono.score.R;
import com.melnono.score.courses.bean.MsgBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.adapter.LeaveMessageAdapter;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.CustomListView;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Network callbacks are nested classes that reach into the private fields directly and post their
 * view updates with runOnUiThread.
 */
public class DetailsNoticeActivity extends BaseActivity {
    private TextView receiptView;
    private TextView titleView;
    private TextView timeView;
    private TextView checkedCountView;
    private TextView promptView;
    private TextView leaveView;
    private TextView submitView;
    private TextView typeView;
    private RelativeLayout backLayout;

    private RelativeLayout confirmLayout;
    /**
     * Starts at 3, which is neither 0 nor 1, so until the first detail load finishes both back
     * paths simply finish the page without showing the receipt dialog.
     */
    private int checkedState=3;
    private UpdateDialog receiptDialog;
    private UpdateDialog loadingDialog;

    private CustomListView messageListView;
    private LeaveMessageAdapter messageAdapter;
    /**
     * The adapter is built on this exact list instance, so it must be cleared and refilled in
     * place rather than replaced.
     */
    private List<MsgBean.LeaveMessageListEntity> messages;

    private EditText messageInput;
    /**
     * Only a default until the server supplies the real id in bindDetail; it is passed with every
     * message sent or handed to AddMessageActivity.
     */
    private int messageId;
    private String placeholder;
    private int noticeId;
    private int spare;
    private String barSource;
    private String userId;
    private PopupWindow popupWindow;



    public DetailsNoticeActivity() {
        messages = new ArrayList<>();
        // Placeholder message id used if a message is sent before the first detail load returns.
        messageId = 1;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_detailsnotice);
        StatusBarHelper.setStatusBar(this);

        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);


        // A missing extra yields 0, which is still sent to the server as the string "0".
        noticeId = getIntent().getIntExtra("noticeId", 0);
        barSource = getIntent().getStringExtra("bar");
        // Launches through start() never set "bar", so they get "99" and the later
        // equals("Notificationbar") checks are false without risking a null receiver.
        if(barSource==null){
            barSource="99";
        }
        // The stored user id is sent with each leave-message request; an empty string is used if
        // none is stored.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");

        ((TextView) findViewById(R.id.tv_main_title)).setText("通知详情");
        backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_confirm);

        receiptView = (TextView) findViewById(R.id.tv_receipt);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        checkedCountView = (TextView) findViewById(R.id.tv_num);
        promptView = (TextView) findViewById(R.id.tv_prompt);

        leaveView = (TextView) findViewById(R.id.tv_leave);

        typeView = (TextView) findViewById(R.id.tv_message_type);
        messageListView = (CustomListView) findViewById(R.id.lisiview);

        receiptDialog = new UpdateDialog(this, R.layout.dialog_join_received);
        receiptDialog.setContent("提示<br/>确定已经浏览完开课具体信息？");
    }

    /**
     * Asynchronous; results arrive in LoadDetailCallback, which updates the views and shared
     * fields on the UI thread.
     */
    private void loadNoticeDetail() {
        LoadDetailCallback callback = new LoadDetailCallback(this);
        ScoreApi.getNoticeInfo(String.valueOf(noticeId), callback);
    }

    /**
     * The adapter is created once with the given list; later calls only notify it, so they show
     * new rows only if the same list object was changed in place.
     */
    public void showMessages(List<MsgBean.LeaveMessageListEntity> msgs) {
        if (messageAdapter == null) {
            messageAdapter = new LeaveMessageAdapter(this, msgs);
            messageListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the messages after returning from AddMessageActivity
        // or any other screen.
        loadNoticeDetail();
    }

    @Override
    public void setListeners() {
        backLayout.setOnClickListener(this);
        leaveView.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);

        receiptDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the confirmation before closing the dialog; the dialog closes
                // immediately and does not wait for the server reply.
                confirmNotice();
                receiptDialog.dismiss();
            }
        });
    }

    private void confirmNotice() {
        ConfirmCallback callback = new ConfirmCallback(this);
        ScoreApi.markNoticeChecked(String.valueOf(noticeId), callback);
    }

    @Override
    public void onClick(View v) {
        // The same handler serves the activity's own views and the popup's add and submit buttons
        // wired in PopPayment.
        switch (v.getId()) {
            case R.id.rl_main_left:
                // When checkedState is 0, the back area shows the receipt dialog instead of
                // leaving; state 1 or the initial 3 leaves the page.
                if (checkedState == 0) {
                    receiptDialog.show();
                }
           else if (checkedState != 0&&barSource.equals("Notificationbar")){
                    // Opened from the notification bar, the home screen is started first so
                    // leaving does not end the app, e.g. bar "Notificationbar" with checkedState 1
                    // starts HomeActivity and then finishes.
                    HomeActivity.start(this);
                    finishPage();
                } else {
                    finishPage();
                }
                break;
            case R.id.tv_leave:
                PopPayment(v);
                break;
            case R.id.rl_confirm:
                confirmNotice();
                break;
            case R.id.iv_addmsg:
                // Hands the unsent text, notice id and current message id to AddMessageActivity,
                // then clears the field and closes the popup.
                AddMessageActivity.startNotice(this, "DetailsNoticeActivity", noticeId, messageId,messageInput.getText().toString());
                messageInput.setText("");
                popupWindow.dismiss();
                break;
            case R.id.tv_but:
                // Submits only 1 to 140 characters, although the field itself accepts up to 1000;
                // e.g. 141 characters leaves the popup open and sends nothing.
                if (messageInput.getText().length() != 0 && messageInput.getText().length() <= 140) {
                    popupWindow.dismiss();
                    // The popup is already closed here, so text that trims to nothing is silently
                    // dropped without a request.
                    if (messageInput.getText().toString().trim().length() > 0) {
                        SendMessageCallback callback = new SendMessageCallback(this);
                        ScoreApi.leaveMessage(userId, String.valueOf(noticeId), String.valueOf(messageId), messageInput.getText().toString(), callback);
                    }
                }
                break;
        }
    }


    /**
     * Builds a new full-screen popup on each call and stores it and its input in the fields that
     * onClick later uses; onClick must not run the add or submit branches before this method.
     */
    public void PopPayment(View view) {
        View customView = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
        // The two -1 values are the MATCH_PARENT width and height, and the true flag makes the
        // popup focusable so the keyboard can target its EditText.
        popupWindow = new PopupWindow(customView, -1, -1, true);
        popupWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener
        // below restores it to 1.
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = DetailsNoticeActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                DetailsNoticeActivity.this.getWindow().setAttributes(lp);
            }
        });
        // Tapping the popup's outer layout closes it, acting as the outside-tap dismissal.
        customView.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        messageInput = (EditText) customView.findViewById(R.id.ed_pop_msg);
        // Filters run in order: the character check first, then the 1000-character cap.
        messageInput.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(1000)});
        messageInput.addTextChangedListener(createTextWatcher());
        submitView = (TextView) customView.findViewById(R.id.tv_but);
        customView.findViewById(R.id.iv_addmsg).setOnClickListener(this);
        submitView.setOnClickListener(this);

        // Gives the popup a non-null background drawable.
        BitmapDrawable bmp = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bmp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }


    InputFilter inputFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, digit, underscore or a CJK unified
        // ideograph in the U+4E00 to U+9FA5 range.
        Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher matcher = p.matcher(charSequence);
            // If any character in the inserted chunk is disallowed, the whole chunk is rejected by
            // returning an empty string; e.g. pasting "ab!" inserts nothing, not "ab". Returning
            // null keeps the input unchanged.
            if (matcher.find()) {
                ToastUtils3.show("只能输入汉字,英文，数字");
                return "";
            }
            return null;
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is blocked only while the notice is unconfirmed and the label has not already
            // been switched to the confirmed text by ConfirmCallback; returning false after
            // showing the dialog keeps the activity open.
            if (checkedState == 0 && !receiptView.getText().toString().equals("已确认")) {
                receiptDialog.show();
                return false;
            }
            // Any other state leaves the page, starting HomeActivity first when opened from the
            // notification bar; the key result is whatever finishPage reports.
            if(checkedState==1&&barSource.equals("Notificationbar")){
                HomeActivity.start(this);
                return finishPage();
            }else if(checkedState==1){
                return finishPage();
            }
            else {
                return finishPage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets only the notice id, so pages opened this way fall back to barSource "99".
     */
    public static void start(Context context, int noticeId) {
        Intent intent = new Intent(context, DetailsNoticeActivity.class);
        intent.putExtra("noticeId", noticeId);
        context.startActivity(intent);
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit label is grey while the field is empty and blue once it holds any
                // text; this changes only its colour, and the 140-character limit is enforced on
                // click.
                if (s.length() == 0) {
                    submitView.setTextColor(getResources().getColor(R.color.gray002));
                } else {
                    submitView.setTextColor(getResources().getColor(R.color.blue014));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Handles the reply to markNoticeChecked; the server result is expected as a String.
     */
    private static class ConfirmCallback extends ApiCallback {
        private DetailsNoticeActivity activityRef;

        public ConfirmCallback(DetailsNoticeActivity activity) {
            this.activityRef = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(final Object data) {
            onConfirmSuccess((String) data);
        }

        public void onConfirmSuccess(final String data) {
            if (activityRef != null) {
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the result "1" marks the notice as confirmed in the view and
                        // reloads the detail to refresh checkedState and the count; any other
                        // success value changes nothing.
                        if (data.equals("1")) {
                            activityRef.receiptView.setText("已确认");
                            activityRef.confirmLayout.setBackgroundColor(activityRef.getResources().getColor(R.color.gray016));
                            activityRef.loadNoticeDetail();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(final Object data) {
            onConfirmError((String) data);
        }

        public void onConfirmError(String data) {
            // "11" shows the network message and "-11" the server-error message; any other failure
            // code shows nothing.
            if ("11".equals(data)) {
                ToastUtils3.show(R.string.network);
            } else if ("-11".equals(data)) {
                ToastUtils3.show(R.string.server_error);
            }
        }
    }

    public class SendMessageCallback extends ApiCallback {
        private DetailsNoticeActivity activityRef;

        public SendMessageCallback(DetailsNoticeActivity activity) {
            this.activityRef = new WeakReference<>(activity).get();
        }

        /**
         * Shows the loading dialog before the request; both the success and failure paths dismiss
         * it.
         */
        @Override
        public void onStart() {
            super.onStart();
            if (activityRef != null) {
                activityRef.loadingDialog.show();
            }
        }

        @Override
        public void onSuccess(final Object data) {
            onSendSuccess((String) data);
        }

        public void onSendSuccess(final String data) {
            if (activityRef != null) {
                activityRef.loadingDialog.dismiss();
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's reply string is shown to the user as-is, then the detail is
                        // reloaded so the new message appears in the list.
                        ToastUtils3.show(data);
                        activityRef.loadNoticeDetail();
                    }
                });
            }
        }

        @Override
        public void onFailure(final Object data) {
            onSendError((String) data);
        }

        public void onSendError(final String data) {
            if (activityRef != null) {
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activityRef.loadingDialog.dismiss();
                        if (data.equals("11")) {
                            ToastUtils3.show(R.string.network);
                        } else if (data.equals("-11")) {
                            ToastUtils3.show(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    private static class LoadDetailCallback extends ApiCallback {
        private DetailsNoticeActivity activityRef;

        public LoadDetailCallback(DetailsNoticeActivity activity) {
            this.activityRef = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(final Object data) {
            // The success payload must be a MsgBean; another type would throw a ClassCastException
            // here.
            bindDetail((MsgBean) data);
        }

        public void bindDetail(final MsgBean detail) {
            if (activityRef != null) {
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refilling the list in place keeps the adapter's reference valid, so
                        // showMessages only needs to notify it after the first load.
                        activityRef.messages.clear();
                        activityRef.messages.addAll(detail.getLeaveMessageList());
                        activityRef.showMessages(activityRef.messages);
                        // Replaces the default message id so later sends and the
                        // AddMessageActivity hand-off use the server's value.
                        activityRef.messageId = detail.getMessageId();
                        activityRef.titleView.setText(detail.getTitle());
                        // The notice content is HTML and is rendered as styled text rather than
                        // shown raw.
                        activityRef.promptView.setText(Html.fromHtml(detail.getContent()));
                        activityRef.timeView.setText("时间：" + detail.getPushTime());
                        activityRef.checkedCountView.setText("已有" + detail.getCheckedCount() + "人确定");
                        activityRef.typeView.setText("信息类型：" + detail.getType());
                        // Stored for the back handlers: 0 makes them show the receipt dialog,
                        // while 1 lets the page close.
                        activityRef.checkedState = detail.getChecked();
                        if (detail != null && detail.getChecked() == 1) {
                            activityRef.receiptView.setText("已确认");
                            activityRef.confirmLayout.setBackgroundColor(activityRef.getResources().getColor(R.color.gray016));
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(final Object data) {
            onDetailError((String) data);
        }

        /**
         * Same code mapping as the other callbacks; the previously shown detail stays on screen
         * when a reload fails.
         */
        public void onDetailError(String data) {
            if ("11".equals(data)) {
                ToastUtils3.show(R.string.network);
            } else if ("-11".equals(data)) {
                ToastUtils3.show(R.string.server_error);
            }
        }
    }
}
