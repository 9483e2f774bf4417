/*
 * Collects one free-text message, shows its length against 500, and sends it to one of three
 * ScoreApi endpoints chosen by the "type" extra. Each static start method writes the extras that
 * initView later reads for its type. submit branches on the same type strings, so a caller's type
 * must match one of them for the ids to load and for any request to go out. SubmitCallback shows a
 * loading dialog. On success it closes the screen, returning the text as a result for the
 * subjective and mold types; on failure it shows a toast and the screen stays open.
 */
package com.melnono.score.courses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;

public class AddMessageActivity extends BaseActivity {

    /**
     * noticeId and messageId are read only for the "DetailsNoticeActivity" type and stay 0
     * otherwise; submit sends both as strings.
     */
    private int noticeId;
    private int messageId;
    private int reviewDetailId;
    private String proposalId = "";
    private String type = "";
    private TextView titleView;
    private EditText contentEdit;
    private String content = "";
    private int teacherId;
    private String userId;
    private UpdateDialog loadingDialog;
    private TextView numText;
    private TextView rightText;
    /**
     * parentId and childId are filled only for the subjective and mold types launched through
     * startForResult, and become the two ids passed to sendMarkingComments.
     */
    private String parentId = "";
    private String childId = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_message);
        // teacherId is read for every type but sent only by the "ScoreTeachAdapter" branch of
        // submit; it is 0 when the extra is absent.
        teacherId = getIntent().getIntExtra("teacherId", 0);
        type = getIntent().getStringExtra("type");
        StatusBarHelper.setStatusBar(this);
        loadingDialog = new UpdateDialog(this,R.layout.dialog_loading_custom);
        // userId comes from shared preferences and is empty when none was stored; the teacher and
        // notice requests send it.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        titleView = (TextView) findViewById(R.id.tv_main_title);
        content = getIntent().getStringExtra("content");
        // Each branch reads only the extras its start method wrote. A type matching no branch
        // keeps the layout's default title and loads no ids, and submit then sends no request.
        if (type.equals("DetailsNoticeActivity")){
            titleView.setText("留言");
            // The string resource set here replaces the literal set on the line above, so the
            // notice-detail text is the title that shows.
            titleView.setText(R.string.text_notice_detail);
            messageId = getIntent().getIntExtra("messageId", 0);
            noticeId = getIntent().getIntExtra("noticeId", 0);
        } else if (type.equals("ReviewDetialActivity")){
            titleView.setText("留言");
            reviewDetailId = getIntent().getIntExtra("reviewDetailId", 0);
            // proposalId is a string extra passed unchanged as the second id of
            // sendMarkingComments.
            proposalId = getIntent().getStringExtra("proposalId");
        } else if (type.equals("ScoreTeachAdapter")){
            titleView.setText("留言");
        } else if (type.equals("MySubjectiveActivity") || type.equals("MoldDetailActivity")
                || type.equals("MoldAvailableActivity") || type.equals("MoldErrorActivity")){
            titleView.setText("留言");
            parentId = getIntent().getStringExtra("parentId");
            childId= getIntent().getStringExtra("childId");
        }
        contentEdit = (EditText) findViewById(R.id.et_content);
        // The watcher is attached before the draft is prefilled below, so setting that text also
        // updates the counter.
        contentEdit.addTextChangedListener(createTextWatcher());
        numText = (TextView) findViewById(R.id.tv_num);
        rightText = (TextView) findViewById(R.id.tv_main_right);
        // Clearing these two flags and asking for SOFT_INPUT_STATE_VISIBLE lets the window take
        // input focus, so the keyboard opens with the screen.
        if (null != contentEdit) {
            AddMessageActivity.this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            AddMessageActivity.this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Prefills the draft passed as "content" and puts the cursor at its end; for "abc" the
            // cursor sits at index 3.
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
    }

    /**
     * Blank or whitespace-only text is rejected with a toast before any request. Otherwise the
     * untrimmed text is sent, so leading and trailing spaces reach the server.
     */
    private void submit() {
        if (StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils3.showToast("请先留言后提交");
        } else {
            SubmitCallback callback = new SubmitCallback(this);
            if (type.equals("ScoreTeachAdapter")){
                ScoreApi.addStudentMessage(userId,teacherId,contentEdit.getText().toString(),callback);
            } else if (type.equals("DetailsNoticeActivity")){
                ScoreApi.leaveMessage(userId,String.valueOf(noticeId),String.valueOf(messageId),
                        contentEdit.getText().toString(),callback);
            } else if (type.equals("ReviewDetialActivity")){
                // The review branch and the subjective/mold branch call the same
                // sendMarkingComments and differ only in which pair of ids they pass.
                ScoreApi.sendMarkingComments(String.valueOf(reviewDetailId),proposalId,
                        contentEdit.getText().toString(),callback);
            } else if (type.equals("MySubjectiveActivity") || type.equals("MoldDetailActivity")
                    || type.equals("MoldErrorActivity") || type.equals("MoldAvailableActivity")){
                ScoreApi.sendMarkingComments(parentId,childId,contentEdit.getText().toString(),callback);
            }
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_main_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_main_right:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * The type argument must be one of the strings initView and submit compare against, here
     * "DetailsNoticeActivity", or no ids are read and nothing is sent.
     */
    public static void startNotice(Context context, String type, int NoticeId, int messageId, String detailed) {
        Intent intent = new Intent(context, AddMessageActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("noticeId",NoticeId);
        intent.putExtra("messageId", messageId);
        intent.putExtra("content",detailed);
        context.startActivity(intent);
    }

    public static void startReview(Context context, String type, int reviewDetailId, String proposalId, String detailed) {
        Intent intent = new Intent(context, AddMessageActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("reviewDetailId",reviewDetailId);
        intent.putExtra("proposalId", proposalId);
        intent.putExtra("content",detailed);
        context.startActivity(intent);
    }

    /**
     * This is the only launcher that waits for a result, using request code 111. On success the
     * screen returns result code 2222 with the text under "contents". Callers must pass a
     * subjective or mold type so submit has a branch to send.
     */
    public static void startForResult(Activity activity, String type, String parentId, String childId, String content) {
        Intent intent = new Intent(activity, AddMessageActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("parentId",parentId);
        intent.putExtra("childId", childId);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent,111);
    }

    /**
     * The teacher type is the only launch that writes a teacherId extra; its submit branch is
     * "ScoreTeachAdapter".
     */
    public static void startTeacher(Context context,String type, int teacherId, String detailed) {
        Intent intent = new Intent(context, AddMessageActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("teacherId",teacherId);
        intent.putExtra("content",detailed);
        context.startActivity(intent);
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 500 and turns red only when the length
                // is exactly 500; for example, 499 stays grey.
                int number = s.length();
                numText.setText(number+"/500");
                if(number == 500 ){
                    numText.setTextColor(getResources().getColor(R.color.red005));
                }else {
                    numText. setTextColor(getResources().getColor(R.color.FF999999));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * This is a non-static inner class, so bare calls such as finish() act on the enclosing
     * activity, the same one passed to the constructor.
     */
    public class SubmitCallback extends ApiCallback {
        private AddMessageActivity activity;

        public SubmitCallback(AddMessageActivity activity) {
            WeakReference<AddMessageActivity> activityWR = new WeakReference(activity);
            this.activity = activityWR.get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null){
                activity.loadingDialog.show();
            }
        }

        @Override
        public void onSuccess(Object response) {
            // The casts assume the API reports success with a String tip and failure with a String
            // error.
            handleSuccess((String) response);
        }

        @Override
        public void onFailure(Object error) {
            handleFailure((String) error);
        }

        public void handleSuccess(final String tip) {
            if (activity != null){
                activity.loadingDialog.dismiss();
                // The toast and the finish run through runOnUiThread so they reach the main thread
                // whichever thread delivered the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showSuccessToast(activity, tip);
                        if (activity.type.equals("MySubjectiveActivity") || activity.type.equals("MoldDetailActivity")
                                || activity.type.equals("MoldErrorActivity") || activity.type.equals("MoldAvailableActivity")){
                            // 将留言内容返回给调用页
                            Intent data=new Intent();
                            data.putExtra("contents",activity.contentEdit.getText().toString());
                            // Result code 2222 plus the "contents" extra is what the caller of
                            // startForResult reads back; other types just finish with no result
                            // set.
                            activity.setResult(2222,data);
                            finish();
                        }else {
                            activity.finish();
                        }
                    }
                });
            }
        }

        public void handleFailure(final String error) {
            if (activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        // "11" and "-11" map to the network and server-error string resources; any
                        // other error string is shown to the user as it is.
                        if (error.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        }
                        else if (error.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                        else {
                            ToastUtils3.showToast(error);
                        }
                    }
                });
            }
        }
    }
}
