/*
 * Lets the user write a mail with a title and body and send it. initView loads the stored user id
 * and finds the inputs. bindListeners attaches two text watchers that recolour the send button as
 * the fields change, plus click handling that checks both fields before calling sendMail. sendMail
 * passes the title, body and user id to ScoreApi, and SendCallback toasts the outcome on the UI
 * thread, closing the screen only on success.
 */
package com.melnono.score.mailbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class WriteMailActivity extends BaseActivity {
    private TextView tv_send;
    private EditText ed_theme;
    private EditText ed_center;

    private String userId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_writemail);

        // "99" is the fallback when no user id is stored under key_sp_userid; the resulting value
        // is sent with every mail.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        tv_send = (TextView) findViewById(R.id.iv_send);
        ed_theme = (EditText) findViewById(R.id.ed_theme);
        ed_center = (EditText) findViewById(R.id.ed_context);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // Type 1 marks the title watcher and type 2 the body watcher; createTextWatcher branches
        // on this number.
        ed_theme.addTextChangedListener(createTextWatcher(1));
        ed_center.addTextChangedListener(createTextWatcher(2));
        findViewById(R.id.rl_beach).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_send:
                // This check runs on every tap whatever the button colour, so an empty title or
                // body never reaches sendMail; the title is checked first, so with both fields
                // empty only the title message appears.
                if (ed_theme.getText().length() == 0) {
                    ToastUtils3.showToast("标题不能为空！");
                } else if (ed_center.getText().length() == 0) {
                    ToastUtils3.showToast("内容不能为空！");
                } else {
                    sendMail();
                }
                break;
            case R.id.rl_beach:
                // Focusability is set before requestFocus, since requestFocus has no effect on a
                // view that cannot take focus.
                ed_center.setFocusable(true);
                ed_center.setFocusableInTouchMode(true);
                ed_center.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state instead of always opening it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    /**
     * Both watchers act only in onTextChanged and read the other field directly: blue007 marks
     * both fields filled, and gray016 marks at least one field empty.
     */
    private TextWatcher createTextWatcher(final int type) {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLen = s.length();

                // When the title gains text while the body is still empty, no colour is set; for
                // example, typing "a" into an empty title with an empty body leaves the button in
                // its current colour.
                if (type == 1) {
                    if (textLen == 0) {
                        tv_send.setTextColor(getResources().getColor(R.color.gray016));
                    } else {
                        if (ed_center.getText().length() > 0) {
                            tv_send.setTextColor(getResources().getColor(R.color.blue007));
                        }
                    }
                } else if (type == 2) {
                    // The body watcher sets a colour in every case: blue when both body and title
                    // have text, gray otherwise.
                    if (textLen > 0) {
                        if (ed_theme.getText().length() > 0) {
                            tv_send.setTextColor(getResources().getColor(R.color.blue007));
                        } else {
                            tv_send.setTextColor(getResources().getColor(R.color.gray016));
                        }
                    } else {
                        tv_send.setTextColor(getResources().getColor(R.color.gray016));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WriteMailActivity.class);
        activity.startActivity(intent);
    }

    public void sendMail() {
        SendCallback callback = new SendCallback(this);
        // The texts are read at send time; onClick has already made sure neither is empty.
        ScoreApi.sendEmail(ed_theme.getText().toString(), ed_center.getText().toString(), userId, callback);
    }

    /**
     * onSuccess and onFailure both cast their argument to String without checking its type.
     */
    private static class SendCallback extends ApiCallback {
        private WriteMailActivity activity;

        public SendCallback(WriteMailActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        public void finishWithToast(final String message) {
            if (activity != null) {
                // Runs on the main thread through runOnUiThread; the screen finishes only on
                // success, while showError leaves it open with the typed text in place.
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
                        ToastUtils3.showToast(message);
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
