/*
 * Shows a screen for leaving a message to one teacher, whose id and name arrive as intent extras
 * written by launch. initViews binds the views, reads the stored user id and the teacher extras,
 * sets the title and calls reloadData; setListeners then attaches the back, send, refresh and list
 * handlers. Pressing send with non-empty input calls submitMessage, hides the keyboard and
 * switches the list to always scroll to its newest rows. SendMessageCallback, on a non-null
 * success result, clears the input and calls reloadData on the UI thread, and maps failure codes
 * to toasts.
 */
package com.melnono.score.vipexercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class LeaTeacherActivity extends BaseActivity {
    private ListView listView;
    private View loadingFooter;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;
    private SwipeRefreshLayout refreshLayout;
    private TextView sendButton;
    private EditText inputEditText;
    private String userId;
    private String teacherId;
    private String teacherName;

    @Override
    public void initViews() {
        // The layout must be set first, because every findViewById below searches it.
        setContentView(R.layout.activity_lea_teacher);

        loadingFooter = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingFooter.findViewById(R.id.loading_icon);
        TextView tv_title = (TextView) findViewById(R.id.tv_main_title);
        sendButton=(TextView)findViewById(R.id.tv_send);
        inputEditText=(EditText)findViewById(R.id.ed_addleat);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.pull_to_refresh_and_load_rotating);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_refresh_layout);
        listView = (ListView) findViewById(R.id.listview);
        // Falls back to an empty string when no user id has been stored.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        // Both extras are read under the same keys that launch writes, so this screen should be
        // opened through launch.
        teacherId=getIntent().getStringExtra("teacherId");
        teacherName=getIntent().getStringExtra("teacherName");
        tv_title.setText(teacherName);
        reloadData();
    }

    private void reloadData() {

    }

    private void submitMessage(){
        new SendMessageCallback(LeaTeacherActivity.this);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A pull-to-refresh goes through the same reloadData path as the initial load in
               // initViews.
               reloadData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.tv_send:
                // Only an exactly empty string is rejected, so input made only of spaces is still
                // submitted.
                if (inputEditText.getText().toString().equals("")){
                    ToastUtils3.showToast("留言内容不能为空！");
                }else {
                    submitMessage();
                    hideKeyboard(inputEditText,this);
                    // TRANSCRIPT_MODE_ALWAYS_SCROLL makes the list jump to its bottom whenever its
                    // data changes, so a reload after sending shows the newest rows.
                    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
                break;
        }
    }

    /**
     * Packs the teacher id and name under the keys initViews reads back, then starts the screen
     * from the given activity.
     */
    public static void launch(Activity activity,String teacherId,String teacherName) {
        Intent it = new Intent(activity, LeaTeacherActivity.class);
        it.putExtra("teacherId",teacherId);
        it.putExtra("teacherName",teacherName);
        activity.startActivity(it);
    }


    /**
     * Uses the edit text's window token, so the keyboard is hidden for the window that holds that
     * field.
     */
    public void hideKeyboard(EditText editText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private class SendMessageCallback extends ApiCallback {
        private LeaTeacherActivity activity;

        public SendMessageCallback(LeaTeacherActivity teacherActivity) {
            this.activity = new WeakReference<>(teacherActivity).get();
        }

        @Override
        public void onFailure(Object result) {
            // Failure results are cast to String, so they are expected to be error codes.
            showError((String) result);
        }

        /**
         * A null result is ignored; otherwise the input is cleared and the data reloaded, posted
         * to the UI thread because both steps touch views.
         */
        public void onSent(final String data) {
            if(activity != null && data != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.inputEditText.setText("");
                        activity.reloadData();
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object result) {
            onSent((String) result);
        }

        /**
         * Code "11" shows the network message and "-11" the server error message; any other code
         * shows nothing.
         */
        public void showError(final String code) {
            if(activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if(code.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }
}
