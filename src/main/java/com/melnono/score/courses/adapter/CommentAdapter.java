/*
 * Renders the replies under one message and lets the user answer a reply. Each row shows the
 * reviewer's name in blue followed by the text; for an answer it shows "answerer 回复 reviewer：text"
 * with both names in blue. A reply icon appears only when the comment permits replies. Tapping
 * such a row opens a full-screen popup that dims the activity and counts input against a
 * 140-character limit. On submit it saves the reply target and text to preferences and sends the
 * "action_addmsg" broadcast.
 */
package com.melnono.score.courses.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.courses.bean.AddMsgBean;
import com.melnono.score.utils.AppUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Kept so the submit handler can store the message id alongside the chosen reply's reviewer
     * id.
     */
    private AddMsgBean message;
    /**
     * Read from the message once, in the constructor; every count and row comes from this
     * reference.
     */
    private List<AddMsgBean.CommentListEntity> comments;
    public Activity activity;
    /**
     * These three fields are reassigned each time a popup opens. The text watcher and submit
     * listener read the fields rather than locals, so they act on whichever popup was opened last.
     */
    private EditText commentInput;
    private TextView wordCount;
    private TextView submitButton;

    public CommentAdapter(Activity activity, AddMsgBean message) {
        this.activity = activity;
        this.message = message;
        this.comments = message.getCommentList();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public AddMsgBean.CommentListEntity getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder;

        if (convertView == null) {
            holder = new CommentHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment, null);

            holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_msgbt);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_zj_name);

            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shirt);

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        // A getIsPermitFlg value of 1 marks a comment that may be answered. It controls both the
        // reply icon here and whether a tap opens the popup below.
        if (getComment(position).getIsPermitFlg() == 1) {
            holder.replyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.replyIcon.setVisibility(View.GONE);
        }


        // The offsets assume "回复" is two characters long. For example, answerer "abc" (3
        // characters) and reviewer "de" (2) give "abc回复de：…", with blue spans over 0–3 and 5–7.
        // The second span starts at zjLength + 2 to skip "回复".
        if (getComment(position).getIsAnswerFlg() == 1) {
            int comentLength = getComment(position).getReviewerName().length();
            int zjLength = getComment(position).getAnswerName().length();

            SpannableStringBuilder style = new SpannableStringBuilder(getComment(position).getAnswerName() + "回复" + getComment(position).getReviewerName() + "：" + getComment(position).getContent());

            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue007)), 0, zjLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue007)), zjLength + 2, zjLength + 2 + comentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(style);
        } else {
            // With no answer, only the reviewer's name is coloured, from 0 to its length; the
            // full-width colon and the content keep the default colour.
            SpannableStringBuilder style = new SpannableStringBuilder(getComment(position).getReviewerName() + "：" + getComment(position).getContent());
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.blue007)), 0, getComment(position).getReviewerName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(style);
        }

        // A new listener is set on every bind and captures this position, so a recycled row always
        // acts on the comment it now shows.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getComment(position).getIsPermitFlg() == 1) {
                    final View pop = activity.getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);

                    // The popup fills the screen and is focusable so its EditText can take typing.
                    // Outside taps are disabled, so dismissal relies on the handlers below.
                    final PopupWindow window = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

                    window.setOutsideTouchable(false);
                    //设置popwindos弹出时屏幕的变化
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    // Dimming lowers the activity window's alpha to 0.7. The dismiss listener
                    // resets alpha to 1, so the screen brightens whichever way the popup closes.
                    params.alpha = 0.7f;
                    activity.getWindow().setAttributes(params);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    //popwindos消失时屏幕的变化
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                            params.alpha = 1f;
                            activity.getWindow().setAttributes(params);
                        }
                    });
                    // 点击空白区域popwindos消失
                    pop.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // rl_popwindos is the blank area around the dialog; tapping it closes
                            // the popup.
                            window.dismiss();
                        }
                    });
                    // 防止点击popwindos区域也被消失掉
                    pop.findViewById(R.id.rl_dis).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    commentInput = (EditText) pop.findViewById(R.id.ed_pop_msg);

                    commentInput.addTextChangedListener(createTextWatcher());

                    wordCount = (TextView) pop.findViewById(R.id.tv_num);

                    submitButton = (TextView) pop.findViewById(R.id.tv_but);

                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input, or more than 140 characters, does nothing. This matches
                            // the grey submit colour that the text watcher sets for those lengths.
                            if (commentInput.getText().length() == 0 || commentInput.getText().length() > 140) {
                            } else {
                                //保存用户数据
                                AppUtils.putPrefString(null, "key_sp_reviewerId", "" + getComment(position).getReviewerId());
                                // The message id is saved as a decimal string, alongside the
                                // reviewer id of the tapped reply.
                                AppUtils.putPrefString(null, "key_sp_msgId", "" + message.getMessageId());
                                AppUtils.putPrefString(null, "key_sp_msgcontext", commentInput.getText().toString());
                                window.dismiss();

                                //发送广播
                                Intent intent = new Intent();
                                // The intent carries no extras: the reply target and text travel
                                // only through the three preference keys written just before,
                                // which is why they are stored before broadcasting.
                                intent.setAction("action_addmsg");
                                activity.sendBroadcast(intent);
                            }
                        }
                    });

                    window.setBackgroundDrawable(new BitmapDrawable());
                    // The popup is anchored to the bottom of the window that holds the tapped row.
                    window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }

            }
        });

        return convertView;
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int f, int before, int count) {
                // Runs on every edit. The counter shows the current length out of 140, submit
                // turns blue only for 1 to 140 characters, and the counter turns red past the
                // limit. For example, 141 characters gives "141/140" in red and a grey submit.
                int number = s.length();

                wordCount.setText(number + "/140");

                if (number == 0 || number > 140) {
                    submitButton.setTextColor(activity.getResources().getColor(R.color.gray002));
                } else {
                    submitButton.setTextColor(activity.getResources().getColor(R.color.blue007));
                }

                if (number > 140) {
                    wordCount.setTextColor(activity.getResources().getColor(R.color.red002));
                } else {
                    wordCount.setTextColor(activity.getResources().getColor(R.color.gray002));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    class CommentHolder {
        public ImageView replyIcon;
        public TextView nameView;
        public RelativeLayout rowLayout;
    }
}
