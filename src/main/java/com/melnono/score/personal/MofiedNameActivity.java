/*
 * Provides a nickname editing screen. The user types into one text field, and a watcher recolors
 * the confirm button as the field switches between empty and non-empty. Tapping confirm runs two
 * length checks before calling submitName, and the back button leaves through goBack. A nested
 * callback casts success payloads to PersonalInfoBean and failure payloads to String, then moves
 * to the UI thread to show a toast and, on success, close the screen.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class MofiedNameActivity extends BaseActivity {
    private EditText nameInput;
    private RelativeLayout okLayout;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mofied_name);
        nameInput = (EditText) findViewById(R.id.et_name);
        okLayout = (RelativeLayout) findViewById(R.id.rl_ok);
        ((TextView)findViewById(R.id.tv_main_title)).setText("修改昵称");
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        okLayout.setOnClickListener(this);
        // The watcher writes to okLayout, so that field must already be set before any text change
        // fires.
        nameInput.addTextChangedListener(createTextWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_ok:
                // Empty is tested first so it gets its own message. The next branch then rejects 1
                // to 3 characters: "abc" (length 3) is refused and "abcd" (length 4) passes.
                // Length counts UTF-16 chars, so a two-character Chinese name is also refused.
                if (nameInput.getText().toString().length() == 0) {
                    ToastUtils3.show("昵称不能为空！");
                } else if (nameInput.getText().toString().length() <= 3) {
                    ToastUtils3.show("请输入4个或以上字符！");

                } else {
                    submitName();
                }
                break;
            default:
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MofiedNameActivity.class);
        activity.startActivity(intent);
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The color follows emptiness only, not the four-character rule. Typing one
                // character turns the button blue even though a tap will still be rejected.
                if (s.length() > 0) {
                    okLayout.setBackgroundColor(getResources().getColor(R.color.blue007));
                } else {
                    okLayout.setBackgroundColor(getResources().getColor(R.color.gray016));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void submitName() {
        new NameUpdateCallback(this);
    }

    /**
     * The casts are unchecked at compile time, so a success payload that is not a
     * PersonalInfoBean, or a failure payload that is not a String, throws ClassCastException.
     */
    private static class NameUpdateCallback extends ApiCallback {
        private MofiedNameActivity activity;

        @Override
        public void onFailure(Object o) {
            handleFailure((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            handleSuccess((PersonalInfoBean) o);
        }

        public NameUpdateCallback(MofiedNameActivity activity) {
            this.activity = (MofiedNameActivity) new WeakReference<Activity>(activity).get();
        }

        public void handleSuccess(final PersonalInfoBean data) {
            // A null activity drops the result with no toast.
            if (activity == null) {
                return;
            }
            // The toast and finish touch the UI, so they are posted with runOnUiThread; if the
            // caller is already on the main thread, the runnable runs at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils3.show("修改昵称成功！");
                    activity.finish();
                }
            });
        }

        public void handleFailure(final String result) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "11" is a network error, "-11" a failed save; anything else is shown as is
                    if (result.equals("11")) {
                        ToastUtils3.show(R.string.network);
                    } else if (result.equals("-11")) {
                        ToastUtils3.show(R.string.save_fail);
                    }else {
                        ToastUtils3.show(result);
                    }
                }

            });
        }



    }
}
