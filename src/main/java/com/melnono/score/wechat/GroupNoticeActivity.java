/*
 * Lets a group member write a group notice and publish it. initView reads the group id, name and
 * picture from the launching intent, which start fills, and reads the user id from preferences.
 * Editing the text enables the right-hand action and updates the length counter. Tapping the
 * action asks for confirmation, then sends the text through RongIM as a group message that
 * mentions all members. Only when that send succeeds is the notice stored on the server with
 * ScoreApi.updateChatGroup, and PublishNoticeCallback reports the result on the UI thread.
 */
package com.melnono.score.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.KeyboardHelper;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;

/**
 * The activity is registered as editArea's TextWatcher, so typing drives the enabled state of the
 * publish action.
 */
public class GroupNoticeActivity extends BaseActivity implements TextWatcher{
  @Override public void initView() {
    setContentView(R.layout.activity_group_notice);
    StatusBarHelper.apply(this);
    ButterKnife.bind(this);
    tvMainRight.setText("完成");
    tvMainTitle.setText("群公告");
    // These keys must match the ones start writes. A missing extra leaves the field null, and
    // groupId later becomes the message target.
    groupId = getIntent().getStringExtra("mGroupId");
    groupName = getIntent().getStringExtra("mGroupName");
    headPicture = getIntent().getStringExtra("mHeadPicture");
    // Reads the logged-in user id from shared preferences, with an empty default when it is
    // absent.
    userId = AppUtils.getPrefString(null, "key_sp_userid", "");
    rlMainRight.setVisibility(View.VISIBLE);
    tvMainRight.setVisibility(View.VISIBLE);
    editArea.addTextChangedListener(this);
    rlMainRight.setEnabled(false);
    tvMainRight.setAlpha(0.4f);
  }

  /**
   * Stretches the count label to the reported keyboard height with its text pinned to the top, and
   * sets it back to 15dp when the keyboard hides.
   */
  @Override public void initListener() {
    KeyboardHelper.attach(this, new KeyboardHelper.KeyboardListener() {
      @Override public void onKeyboardShow(int keyboardHeight) {
        tvAreaNum.setHeight(keyboardHeight);
        tvAreaNum.setGravity(Gravity.TOP);
      }

      @Override public void onKeyboardHide(int keyboardHeight) {
        tvAreaNum.setHeight(AppUtils.dp2px(15.0f));
        tvAreaNum.setGravity(Gravity.TOP);
      }
    });
  }
  /**
   * Launches the screen and passes the three values as extras under the keys initView reads back.
   */
  public static void start(Activity activity ,String onlyId,String groupName,String headPciture){
    Intent intent = new Intent(activity,GroupNoticeActivity.class);
    intent.putExtra("mGroupId",onlyId);
    intent.putExtra("mGroupName",groupName);
    intent.putExtra("mHeadPicture",headPciture);
    activity.startActivity(intent);
  }
  @BindView(R.id.rl_main_left) PercentRelativeLayout rlMainLeft;
  @BindView(R.id.tv_main_title) TextView tvMainTitle;
  @BindView(R.id.tv_main_right) TextView tvMainRight;
  @BindView(R.id.rl_main_right) PercentRelativeLayout rlMainRight;
  @BindView(R.id.edit_area) EditText editArea;
  @BindView(R.id.tv_area_num) TextView tvAreaNum;
  private String groupId;
  private String userId;
  private String groupName;
  private String headPicture;
  /**
   * Kept as a field so the cancel listener can dismiss the same dialog instance.
   */
  private UpdateDialog publishDialog;
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * The length check is what stops an empty publish. The click is bound to tvMainRight, while
   * onTextChanged only disables rlMainRight.
   */
  @Override
  @OnClick({ R.id.rl_main_left, R.id.tv_main_right }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_main_left:
        goBack();
        break;
      case R.id.tv_main_right:
        if (editArea.getText().toString().length() > 0){
          // Hides the soft keyboard before the confirmation dialog appears.
          InputMethodManager imm = (InputMethodManager)editArea.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          publishDialog = new UpdateDialog(this, R.layout.dialog_player_continiu);
          publishDialog.show();
          publishDialog.setContent("该公告会通知全部群成员，是否发布？");
          publishDialog.setConfirmListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // Post the notice to the group mentioning everyone, then record it on the server
              TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string.group_notice_prefix) + editArea.getText().toString());
              // MentionedType.ALL with no user list mentions every group member.
              MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
              textMessage.setMentionedInfo(mentionedInfo);
              RongIM.getInstance().sendMessage(Message.obtain(groupId, Conversation.ConversationType.GROUP, textMessage), null,
                  null, new IRongCallback.ISendMessageCallback() {
                    @Override public void onAttached(Message message) {

                    }

                    // The server record is written only after the chat message has been sent. The
                    // text is read again from editArea at this point, so the server stores
                    // whatever the editor holds when the send finishes.
                    @Override public void onSuccess(Message message) {
                      ScoreApi.updateChatGroup(userId, userId, groupId, groupName,
                          editArea.getText().toString(), null, new PublishNoticeCallback(GroupNoticeActivity.this));
                    }

                    // When the send fails, nothing goes to the server and the screen stays open.
                    @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                      ToastUtils3.showToast(GroupNoticeActivity.this,"发布失败");
                    }
                  });
            }
          });
          publishDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              publishDialog.dismiss();
            }
          });
        }
        break;
    }
  }

  /**
   * As a static nested class, the callback holds no hidden reference to an outer instance and gets
   * the activity only through its constructor. Both overrides cast their payload to String.
   */
  private static class PublishNoticeCallback extends ApiCallback {
    private GroupNoticeActivity activity;
    public PublishNoticeCallback(GroupNoticeActivity activity){
      this.activity = new WeakReference<GroupNoticeActivity>(activity).get();
    }


    @Override
    public void onSuccess(Object str) {
      onPublishSuccess((String) str);
    }

    @Override
    public void onFailure(Object str) {
      onPublishError((String) str);
    }


    /**
     * Shows the toast and calls goBack through runOnUiThread, because the callback does not
     * control which thread it runs on.
     */
    public void onPublishSuccess(final String response) {
      if (activity!=null){
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            ToastUtils3.showToast(activity,"群公告发布成功！");
            activity.goBack();
          }
        });
      }
    }

    /**
     * Error code "11" shows the network string and "-11" shows server_error. Any other value is
     * shown as the toast text as it is, and a null str would throw on equals.
     */
    public void onPublishError(final String str) {
      if (activity!=null){
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (str.equals("11")) {
              ToastUtils3.showToast(R.string.network);
            } else if (str.equals("-11")){
              ToastUtils3.showToast(R.string.server_error);
            } else {
              ToastUtils3.showToast(str);
            }
          }
        });
      }
    }

  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  /**
   * Each change works out the state again from the full text length. At length 0 the action is
   * disabled and the counter is grey. At exactly 200 the action is enabled and the counter turns
   * red. At any other length the action is enabled and the counter is grey. For example, typing
   * the 200th character shows "200/200" in red, and deleting one shows "199/200" in grey.
   */
  @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    if (charSequence.toString().length()==0){
      rlMainRight.setEnabled(false);
      tvMainRight.setAlpha(0.4f);
      tvAreaNum.setTextColor(getResources().getColor(R.color.gray013));
      tvAreaNum.setText(charSequence.toString().length()+"/200");
    }else if (charSequence.toString().length()==200){
      rlMainRight.setEnabled(true);
      tvMainRight.setAlpha(1f);
      tvAreaNum.setTextColor(getResources().getColor(R.color.red005));
      tvAreaNum.setText(charSequence.toString().length()+"/200");
    }else {
      rlMainRight.setEnabled(true);
      tvMainRight.setAlpha(1f);
      tvAreaNum.setTextColor(getResources().getColor(R.color.gray013));
      tvAreaNum.setText(charSequence.toString().length()+"/200");
    }
  }

  @Override public void afterTextChanged(Editable editable) {

  }
}
