/*
 * Lets the user edit a chat group's name and submit it. initView reads the group id, name and
 * picture from the start intent, registers the activity as the field's TextWatcher, and then loads
 * the current name. onTextChanged switches the save area between enabled and dimmed around a
 * two-character minimum and shows the clear icon only while text exists. Saving calls
 * updateChatGroup, and UpdateNameCallback either shows the reply and closes the screen or maps the
 * error code to a message.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.ref.WeakReference;

public class GroupNameActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.rl_main_left)
    PercentRelativeLayout rlMainLeft;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.rl_main_right)
    PercentRelativeLayout rlMainRight;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.img_clear_name)
    ImageView imgClearName;

    private String groupId = "";
    private String groupName = "";
    private String headPicture = "";
    /**
     * Replaced in initView by the stored preference value, or an empty string if none is stored.
     */
    private String userId = "222384";

    @Override
    public void initView() {
        setContentView(R.layout.activity_group_name);
        StatusBarHelper.apply(this);

        ButterKnife.bind(this);

        groupId = getIntent().getStringExtra("mGroupId");
        groupName = getIntent().getStringExtra("mGroupName");
        headPicture = getIntent().getStringExtra("mHeadPicture");
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");

        tvMainRight.setText("保存");
        tvMainTitle.setText("群名片");
        rlMainRight.setVisibility(View.VISIBLE);
        tvMainRight.setVisibility(View.VISIBLE);

        // The watcher is registered before setText, so loading the initial name already runs
        // onTextChanged.
        etGroupName.addTextChangedListener(this);

        // Starts disabled and dimmed, but the setText just below runs onTextChanged, which resets
        // both from the initial name. For example, "ab" re-enables save at full alpha, while "a"
        // keeps it dimmed.
        rlMainRight.setEnabled(false);
        tvMainRight.setAlpha(0.4f);
        etGroupName.setText(groupName);
        // Moves the cursor to the end of the loaded name.
        etGroupName.setSelection(groupName.length());
    }

    @Override
    public void initData() {

    }

    public static void start(Activity context, String groupId, String groupName, String picUrl){
        Intent intent = new Intent(context, GroupNameActivity.class);
        intent.putExtra("mGroupId", groupId);
        intent.putExtra("mGroupName", groupName);
        intent.putExtra("mHeadPicture", picUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rl_main_left, R.id.tv_main_right, R.id.img_clear_name})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_main_left:
                GroupNameActivity.this.goBack();
                break;
            case R.id.tv_main_right:
                // Only a name of at least 2 characters is sent. The user id fills both of the first two
                // parameters, and the last two are null.
                if (etGroupName.getText().toString().length() >= 2) {
                    UpdateNameCallback callback = new UpdateNameCallback(GroupNameActivity.this);
                    ScoreApi.updateChatGroup(userId, userId, groupId, etGroupName.getText().toString(),
                            null, null, callback);
                }
                break;
            case R.id.img_clear_name:
                // Setting empty text also runs onTextChanged, which dims save and hides the icon
                // as well.
                etGroupName.setText("");
                imgClearName.setVisibility(View.GONE);
                break;
        }
    }

    private static class UpdateNameCallback extends ApiCallback{

        /**
         * Set once in the constructor, and both handlers return early when it is null.
         */
        private GroupNameActivity activity;

        public UpdateNameCallback(GroupNameActivity activity) {
            WeakReference<GroupNameActivity> wr = new WeakReference<>(activity);
            this.activity = wr.get();
        }

        @Override
        public void onSuccess(Object data) {
            handleSuccess((String)data);
        }

        @Override
        public void onFailure(Object message) {
            handleError((String)message);
        }

        public void handleSuccess(final String message){
            if (activity == null){
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server's reply text is shown, and the screen closes only on success.
                    ToastUtils3.showTextIn(activity, message);
                    activity.goBack();
                }
            });
        }

        public void handleError(final String error){
            if (activity == null){
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same code-to-message mapping as the member screens: "11" for
                    // network, "-11" for server error, and the raw text otherwise.
                    if (error.equals("11")){
                        ToastUtils3.showRes(R.string.network);
                    }else if (error.equals("-11")){
                        ToastUtils3.showRes(R.string.server_error);
                    }else {
                        ToastUtils3.showText(error);
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Counts UTF-16 chars, so one emoji made of a surrogate pair already meets the
        // two-character minimum.
        if (charSequence.toString().length() < 2){
            rlMainRight.setEnabled(false);
            tvMainRight.setAlpha(0.4f);
        }else {
            rlMainRight.setEnabled(true);
            tvMainRight.setAlpha(1.0f);
        }

        // The clear icon is visible for any non-empty text, including a single character that is
        // still too short to save.
        if (charSequence.toString().length() > 0){
            imgClearName.setVisibility(View.VISIBLE);
        }else {
            imgClearName.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
