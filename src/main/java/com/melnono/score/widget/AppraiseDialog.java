/*
 * Shows a bottom-anchored dialog that lists each teacher of one lesson and lets the user give
 * every teacher a half-step star rating, pick tags and optionally type a short comment, then posts
 * all ratings in one request. The lesson bean acts as shared state: the list adapter and each
 * row's tag adapter write stars, tag checks and comment text straight into its items,
 * updateCommitState reads the stars to enable the submit button, and submitAppraise reads
 * everything back to build the JSON payload. Callers create the dialog with the item constructor
 * and then call showDialog, which builds the window on first use and only re-shows it afterwards.
 * SubmitCallback closes the dialog and toasts the server's reply or an error.
 */
package com.melnono.score.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.adapter.FlagAdapter;
import com.melnono.score.bean.AppraiseComitBean;
import com.melnono.score.bean.MeFragmentBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppraiseDialog {

    private Activity activity;
    private Window window;
    private KeyEventListener keyListener;
    private GridView mGridView, secondGridView;
    private TextView tv_model, tv_time, btn_comit_appraise;
    private GenericDraweeHierarchy roundedHierarchy;
    private GenericDraweeHierarchy hierarchy;
    private AlertDialog dialog;

    /**
     * Lesson data whose items are mutated in place by the dialog (appended tag, checks, stars,
     * comment text) and then read back on submit.
     */
    private MeFragmentBean.NoScoreListBean noScoreBean;
    /**
     * Taken from the "key_sp_userid" preference, falling back to an empty string, and copied into
     * every submitted entry.
     */
    private String scoreId = "";
    /**
     * Only used to render the character counter, for example "12/30" after twelve characters.
     */
    private int maxAppraiseLength = 30;
    private float initTeacherStar = 0, initManagerStar = 0;
    private String mReSpaceEdiText = "";
    private int imageSelected = -1;

    public AppraiseDialog(Activity activity) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    /**
     * showAppraiseDialog dereferences noScoreBean, so only instances built with this constructor
     * can be shown.
     */
    public AppraiseDialog(Activity activity, MeFragmentBean.NoScoreListBean item) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
        this.noScoreBean = item;
        scoreId = AppUtils.getPrefString(null, "key_sp_userid", "");
    }

    private void showAppraiseDialog() {

        // Showing a dialog for a finishing activity would fail to attach a window; returning here
        // also leaves window null, so a later showDialog tries again.
        if (activity.isFinishing()) {
            return;
        }
        initControl();
        // show() runs before the window is configured because AlertDialog installs its own content
        // on first show, which would replace a layout set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        // 设置布局
        window.setContentView(R.layout.dialog_appraise_teacher);
        // A transparent background plus bottom gravity and full width make the layout sit as a
        // sheet along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final ListView listView = (ListView) findViewById(R.id.lv_appraise);
        View headView = activity.getLayoutInflater().inflate(R.layout.head_appraise_layout, null);
        tv_model = (TextView) headView.findViewById(R.id.tv_title_appraise);
        tv_time = (TextView) headView.findViewById(R.id.tv_date_appraise);
        tv_model.setText(noScoreBean.getModule());
        tv_time.setText(noScoreBean.getLessonTime());
        // The header carries the lesson module and time and must be added before setAdapter to be
        // shown on all platform versions.
        listView.addHeaderView(headView);
        // Appends a text-comment tag with code 99999 to every teacher, so it is always the last
        // tag; onTagSelected and submitAppraise both rely on that position. This runs once per
        // instance because showDialog only rebuilds while window is null.
        for (int i = 0; i < noScoreBean.getList().size(); i++) {
            MeFragmentBean.NoScoreListBean.ListBean.TagsBean tagsBean = new MeFragmentBean.NoScoreListBean.ListBean.TagsBean();
            tagsBean.setValue("文字评论");
            tagsBean.setCode("99999");
            noScoreBean.getList().get(i).getTags().add(tagsBean);
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return noScoreBean.getList().size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // The item is captured final so every listener created below writes into this
                // row's bean rather than whatever the recycled view showed before.
                final MeFragmentBean.NoScoreListBean.ListBean item = noScoreBean.getList().get(position);
                final ViewHolder2 viewHolder2;
                if (convertView == null) {
                    viewHolder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_appraise, null);
                    viewHolder2.img_head_mian_teacher = (SimpleDraweeView) convertView.findViewById(R.id.img_head_mian_teacher);
                    viewHolder2.tv_main_teacher = (TextView) convertView.findViewById(R.id.tv_main_teacher_appraise);
                    viewHolder2.mc_teacher = (TextView) convertView.findViewById(R.id.tv_salutation1_appraise);
                    viewHolder2.tv_teacher_commentsnum = (TextView) convertView.findViewById(R.id.tv_teacher_commentsnum_appraise);
                    viewHolder2.edit_teacher_comments = (EditText) convertView.findViewById(R.id.edit_teacher_comments_appraise);
                    viewHolder2.ll_edit_mian_teachers = (RelativeLayout) convertView.findViewById(R.id.ll_edit_teacher_comments_appraise);
                    viewHolder2.rb_teacher_main = (AppraiseRatingBar) convertView.findViewById(R.id.rb_teacher_main);
                    viewHolder2.rb_teacher_main.setClickable(true);
                    viewHolder2.rb_teacher_main.setStepSize(AppraiseRatingBar.StepSize.Half);
                    viewHolder2.gv_mian_teacher = (GridView) convertView.findViewById(R.id.gv_mian_teacher);
                    convertView.setTag(viewHolder2);
                } else {
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                }
                // A fresh hierarchy is built on each bind because a Fresco hierarchy must not be
                // attached to more than one view at a time.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
                roundedHierarchy = builder.setFadeDuration(100).setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setRoundAsCircle(true);
                roundedHierarchy.setRoundingParams(roundingParams);
                viewHolder2.img_head_mian_teacher.setHierarchy(roundedHierarchy);
                ImageLoader.loadImage(viewHolder2.img_head_mian_teacher, noScoreBean.getList().get(position).getPicture(), R.drawable.avatar_n);
                // Visibility comes from the bean, not the view, so a recycled row shows the editor
                // only if its own teacher opened it.
                if (item.isEdiTextIsVisible()) {
                    viewHolder2.ll_edit_mian_teachers.setVisibility(View.VISIBLE);
                } else {
                    viewHolder2.ll_edit_mian_teachers.setVisibility(View.GONE);
                }
                viewHolder2.tv_main_teacher.setText(item.getName());
                // Type 1 gets the first label; every other type value gets the second.
                viewHolder2.mc_teacher.setText(item.getType() == 1 ? "主讲" : "管学师");
                final FlagAdapter gvFlagAdapter = new FlagAdapter(activity, position, item.getTags());
                gvFlagAdapter.setOnTagSelectListener(new FlagAdapter.OnTagSelectListener() {
                    @Override
                    public void onTagSelected(int tagPosition) {
                        // All tags except the last simply toggle their checked flag.
                        if (!(tagPosition == item.getTags().size() - 1)) {
                            if (item.getTags().get(tagPosition).isCheck()) {
                                item.getTags().get(tagPosition).setIsCheck(false);
                                gvFlagAdapter.notifyDataSetChanged();
                            } else {
                                item.getTags().get(tagPosition).setIsCheck(true);
                                gvFlagAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The last tag controls the comment editor: unchecking hides it and
                            // clears the stored text, so nothing is submitted for it; checking
                            // shows it and asks for the soft keyboard.
                            if (item.getTags().get(tagPosition).isCheck()) {
                                viewHolder2.ll_edit_mian_teachers.setVisibility(View.GONE);
                                item.setEdiTextIsVisible(false);
                                item.setEdiTextContent("");
                                // Refreshes the outer list so the EditText is rebound with the now
                                // empty content.
                                notifyDataSetChanged();
                                item.getTags().get(tagPosition).setIsCheck(false);
                                gvFlagAdapter.notifyDataSetChanged();
                            } else {
                                viewHolder2.ll_edit_mian_teachers.setVisibility(View.VISIBLE);
                                // Clearing these flags lets the EditText inside the dialog take
                                // focus and receive input from the soft keyboard.
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                item.setEdiTextIsVisible(true);
                                item.getTags().get(tagPosition).setIsCheck(true);
                                gvFlagAdapter.notifyDataSetChanged();
                                if (position == noScoreBean.getList().size() - 1) {
                                    listView.setSelection(listView.getBottom());
                                }
                            }
                        }
                    }
                });
                viewHolder2.gv_mian_teacher.setAdapter(gvFlagAdapter);
                // The previous watcher is kept in the EditText's tag; removing it before setText
                // stops the recycled field from copying this row's text into the previous row's
                // bean.
                if (viewHolder2.edit_teacher_comments.getTag() instanceof TextWatcher) {
                    viewHolder2.edit_teacher_comments.removeTextChangedListener((TextWatcher) viewHolder2.edit_teacher_comments.getTag());
                }
                // Appending an empty string turns a null comment into the text "null" rather than
                // failing.
                viewHolder2.edit_teacher_comments.setText(item.getEdiTextContent() + "");
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is written back to the bean, which is where submitAppraise
                        // reads the comment from.
                        item.setEdiTextContent(s.toString());
                        viewHolder2.tv_teacher_commentsnum.setText(s.length() + "/" + maxAppraiseLength);
                    }
                };
                viewHolder2.edit_teacher_comments.addTextChangedListener(textWatcher);
                viewHolder2.edit_teacher_comments.setTag(textWatcher);
                // The listener is replaced on each bind so a rating always lands on the item
                // currently shown in this row.
                viewHolder2.rb_teacher_main.setOnRatingChangeListener(new AppraiseRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChanged(float RatingCount) {
                        item.setStarCount(RatingCount);
                        updateCommitState();
                    }
                });
                // Restores the saved rating, so scrolling a row out and back keeps its stars.
                viewHolder2.rb_teacher_main.setStar(item.getStarCount());
                return convertView;
            }

            class ViewHolder2 {
                SimpleDraweeView img_head_mian_teacher;
                TextView tv_main_teacher, mc_teacher, tv_teacher_commentsnum;
                EditText edit_teacher_comments;
                RelativeLayout ll_edit_mian_teachers;
                AppraiseRatingBar rb_teacher_main;
                GridView gv_mian_teacher;
            }
        });
        btn_comit_appraise = (TextView) window.findViewById(R.id.btn_comit_appraise);
        // Starts disabled; updateCommitState enables it once every teacher has a rating.
        btn_comit_appraise.setBackgroundResource(R.drawable.bg_dialog_appraise_uncomit);
        btn_comit_appraise.setEnabled(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyListener != null) {
                    keyListener.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });
        btn_comit_appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppraise();
            }
        });
        //屏蔽返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the first back-key press consumes it, so the back key does
                // not close the dialog.
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });
    }


    /**
     * Enables the button only when every teacher has a rating above zero, stopping at the first
     * zero. Example: stars 3.5, 0, 4 enable the button at index 0, then disable it at index 1 and
     * break, so it stays disabled. With an empty list the button keeps its current state.
     */
    private void updateCommitState() {
        for (int i = 0; i < noScoreBean.getList().size(); i++) {
            if (noScoreBean.getList().get(i).getStarCount() > 0) {
                btn_comit_appraise.setEnabled(true);
                btn_comit_appraise.setBackgroundResource(R.drawable.bg_dialog_appraise_comit);
            } else {
                btn_comit_appraise.setEnabled(false);
                btn_comit_appraise.setBackgroundResource(R.drawable.bg_dialog_appraise_uncomit);
                break;
            }
        }
    }

    /**
     * Builds two circular avatar hierarchies with the same placeholder, failure image and
     * center-crop scaling.
     */
    private void initControl() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
        roundedHierarchy = builder.setFadeDuration(100).setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundedHierarchy.setRoundingParams(roundingParams);
        GenericDraweeHierarchyBuilder builder2 = new GenericDraweeHierarchyBuilder(activity.getResources());
        hierarchy = builder2.setFadeDuration(100).setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams roundingParams2 = new RoundingParams();
        roundingParams2.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams2);
    }

    /**
     * Builds one entry per teacher with lesson code, scoreId, type, star level and teacher uid,
     * all as strings, then sends the whole list as a JSON array.
     */
    private void submitAppraise() {
        if (noScoreBean != null) {
            List<AppraiseComitBean> comitBeanList = new ArrayList<>();
            for (int i = 0; i < noScoreBean.getList().size(); i++) {
                final MeFragmentBean.NoScoreListBean.ListBean listBean = noScoreBean.getList().get(i);
                AppraiseComitBean comitBean = new AppraiseComitBean();
                // The comment is set only while the editor is open; otherwise the field stays
                // unset.
                if (listBean.isEdiTextIsVisible()) {
                    comitBean.setComment(listBean.getEdiTextContent() + "");
                }
                comitBean.setLessonCode(noScoreBean.getLessonCode());
                comitBean.setScoreId(scoreId);
                comitBean.setType(listBean.getType() + "");
                // The float rating is sent as text, for example 3.5 becomes "3.5".
                comitBean.setStarLevel(listBean.getStarCount() + "");
                comitBean.setUid(listBean.getUid() + "");
                StringBuffer stringBuffer = new StringBuffer();
                // The loop stops one short of the end to leave out the appended text-comment tag,
                // which is only a switch for the editor.
                for (int j = 0; j < listBean.getTags().size() - 1; j++) {
                    MeFragmentBean.NoScoreListBean.ListBean.TagsBean tagsBean = listBean.getTags().get(j);
                    if (tagsBean.isCheck()) {
                        stringBuffer.append(tagsBean.getCode() + ",");
                    }
                }
                String stringTag = "";
                // Strips the trailing comma. Example: checked codes 12 and 15 give "12,15," and
                // then "12,15"; with nothing checked the tag code stays empty.
                if (stringBuffer.length() > 0) {
                    stringTag = stringBuffer.substring(0, stringBuffer.length() - 1);
                }
                LogUtils2.logInfo("stringTag:" + stringTag);
                comitBean.setTagCode(stringTag);
                comitBeanList.add(comitBean);
            }
            Gson gson = new Gson();
            String submitComments = gson.toJson(comitBeanList);
            LogUtils2.logInfo("submitComments:" + submitComments);
            // The server reply is handled asynchronously by SubmitCallback.
            ScoreApi.submitAssess(submitComments, new SubmitCallback(activity));
        }
    }

    /**
     * Maps the API result to UI feedback; both handlers post to the UI thread before touching the
     * dialog.
     */
    class SubmitCallback extends ApiCallback {

        private Activity activityRef;

        public SubmitCallback(Activity context) {
            activityRef = new WeakReference<>(context).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activityRef != null) {
            }
        }

        @Override
        public void onFailure(Object o) {
            // Both results are cast to String, so the API is expected to deliver a String in
            // either case.
            handleFailure((String) o);
        }

        @Override
        public void onSuccess(Object o) {
            handleSuccess((String) o);
        }

        /**
         * A non-empty reply closes the dialog and shows the reply as a toast; an empty reply shows
         * the server error text and leaves the dialog open so the user can submit again.
         */
        public void handleSuccess(final String message) {
            if (activityRef != null) {
                if (!StringUtils.isEmpty(message)) {
                    activityRef.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            ToastUtils3.showToast(activity, message);
                        }
                    });
                } else {
                    ToastUtils3.showResToast(R.string.server_error);
                }
            }
        }

        /**
         * Every failure closes the dialog; code "11" shows the network message, "-11" the server
         * error message, and any other text is shown as it is.
         */
        public void handleFailure(final String message) {
            if (activityRef != null) {
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (message.equals("11")) {
                            ToastUtils3.showResToast(R.string.network);
                        } else if (message.equals("-11")) {
                            ToastUtils3.showResToast(R.string.server_error);
                        } else {
                            ToastUtils3.showTextToast(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * 按键事件回调接口
     */
    public interface KeyEventListener {
        void onKey(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    /**
     * Returns views from the dialog's content, so it only finds them after showAppraiseDialog has
     * set the layout.
     */
    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    public void setOnKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setCancelableOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Skips dismissal while the activity is finishing, when the dialog's window may already be
     * gone.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * window is only set once the dialog has been built, so the first call constructs everything
     * and later calls just show it again with its rows, ratings and text intact.
     */
    public void showDialog() {
        if (window == null) {
            showAppraiseDialog();
        } else {
            dialog.show();
        }
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }
}
