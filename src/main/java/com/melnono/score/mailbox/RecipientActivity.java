/*
 * Shows one mail's detail and lets the user delete it. initView reads the mail id and mark from
 * the launching intent, which start puts there, and lays out the screen for the received or sent
 * case. It then requests the detail, and DetailCallback fills the text views on the UI thread.
 * bindListeners wires the back button, the delete trigger and a confirm dialog whose confirm
 * button calls deleteMail. DeleteCallback closes the activity after a successful delete.
 */
package com.melnono.score.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.mailbox.bean.ReciBean;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;

public class RecipientActivity extends BaseActivity {
    private TextView nameText;
    private TextView timeText;
    private TextView content;
    private TextView timeText_title;
    private RelativeLayout rl_recipienText;

    private String mailId;
    private int mark;// 区别收件箱，已发邮件
    private UpdateDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_recipient);

        // Both extras use the keys that start writes; a missing id leaves mailId null, and it is
        // passed to the requests unchanged.
        mailId = getIntent().getStringExtra("id");
        // Defaults to 1 when the intent has no mark extra; only the value 1 takes the received
        // layout, and any other value takes the sent layout.
        mark = getIntent().getIntExtra("mark", 1);

        // The dialog is created here so that bindListeners can attach its buttons; it is only
        // shown from the tv_clean click.
        dialog = new UpdateDialog(this, R.layout.dialog_join_mydirect);
        TextView tv_main_left = (TextView) findViewById(R.id.ib_main_left);
        rl_recipienText = (RelativeLayout) findViewById(R.id.rl_recipien);
        timeText_title = (TextView) findViewById(R.id.tv_rectitle);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        content = (TextView) findViewById(R.id.tv_context);

        if (mark == 1) {// 收邮件
            tv_main_left.setText("收件");
        } else {
            // For sent mail the rl_recipien block is hidden, and showDetail then fills only the
            // title and content.
            tv_main_left.setText("发件");
            rl_recipienText.setVisibility(View.GONE);
        }

        // Called last so that every view field the callback writes to is already assigned when a
        // response arrives.
        loadDetail();
    }

    /**
     * 获取邮件详情
     */
    private void loadDetail() {
        // Passes mark together with the id, so the lookup depends on whether this is a received or
        // a sent mail.
        DetailCallback callback = new DetailCallback(this);
        ScoreApi.getScoreEmailByType(mailId, mark, callback);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        // Confirming deletes the mail shown on this screen and closes the dialog; the result
        // arrives later in DeleteCallback.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMail(mailId);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.tv_clean:
                // The dialog is shown before its text is set; the content is rebuilt on every
                // click from a title line and the question, joined by a <br/> tag.
                dialog.show();
                String s = "提示" + "<br/>" + "确定删除该消息？";
                dialog.setContent(s);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for callers: id becomes mailId, and mark chooses the received layout (1) or the
     * sent layout (any other value).
     */
    public static void start(Activity activity, String id, int mark) {
        Intent intent = new Intent(activity, RecipientActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mark", mark);
        activity.startActivity(intent);
    }

    /**
     * Receives the detail result; onSuccess casts to ReciBean and onFailure casts to String, so
     * any other type throws ClassCastException at the cast.
     */
    private static class DetailCallback extends ApiCallback {
        private RecipientActivity activity;

        public DetailCallback(RecipientActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void showDetail(final ReciBean bean) {
            if (activity != null) {
                // Posted through runOnUiThread, so the views change on the main thread whatever
                // thread ApiCallback calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Received mail fills sender name, time, title and content; sent mail
                        // fills only title and content and leaves the name and time views
                        // untouched.
                        if (activity.mark == 1) {
                            activity.nameText.setText("发件人：" + bean.getName());
                            activity.timeText.setText(bean.getCreateTime());
                            activity.timeText_title.setText(bean.getTitle());
                            activity.content.setText(bean.getContent());
                        } else {
                            activity.timeText_title.setText(bean.getTitle());
                            activity.content.setText(bean.getContent());
                        }
                    }
                });
            }
        }

        public void showError(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(message);
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object resObj) {
            showDetail((ReciBean) resObj);
        }

        @Override
        public void onFailure(Object errCode) {
            showError((String) errCode);
        }
    }

    /**
     * 删除邮件
     */
    public void deleteMail(String mailId) {
        DeleteCallback callback = new DeleteCallback(this);
        // The delete request takes mark as a string; for example, mark 2 is sent as "2".
        ScoreApi.deleteScoreEmail(mailId, String.valueOf(mark), callback);
    }

    private class DeleteCallback extends ApiCallback {
        private RecipientActivity activity;

        public DeleteCallback(RecipientActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        /**
         * On success the returned message string is toasted and the activity finishes, which
         * returns to the previous screen.
         */
        public void finishWithToast(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showToast(message);
                        activity.finish();
                    }
                });
            }
        }

        public void showError(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the codes "11" and "-11" map to the network and server-error string
                        // resources; any other failure message shows no toast and leaves the
                        // screen open.
                        if (message.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object resObj) {
            finishWithToast((String) resObj);
        }

        @Override
        public void onFailure(Object errCode) {
            showError((String) errCode);
        }
    }
}
