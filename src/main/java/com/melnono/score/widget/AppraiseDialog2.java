/*
 * Shows a full-width sheet at the bottom of the screen where the user gives star ratings to a
 * teacher and a supervisor, both read from a NoEvaluationMapBean, and then posts the two ratings
 * together. show() builds the window on its first successful call through initDialog. Later calls
 * only show the existing dialog again, so views, listeners and both scores survive a dismiss
 * followed by a new show. The list adapter writes ratingScore and ratingScore2 from its rating
 * bars and enables the commit button once both are non-zero. The commit click calls submit, which
 * turns two AppraiseComitBean records into JSON and passes them to ScoreApi; its RequestCallback
 * dismisses the dialog and shows the server's message on success.
 */
package com.melnono.score.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.google.gson.Gson;
import com.melnono.score.bean.AppraiseComitBean;
import com.melnono.score.bean.MainBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价Popuwindow.
 */

public class AppraiseDialog2
{
    /**
     * Used only in each row's counter text, shown as typed/max (for example 12/30).
     */
    private int                           maxCommentLength = 30;//最大评论字数
    private Window                        dialogWindow;
    private GenericDraweeHierarchy        hierarchy;
    private GenericDraweeHierarchy        hierarchy2;
    private Activity                      activity;
    private GridView                      gridView;
    private GridView                      gridView2;
    /**
     * Star rating for the teacher row; 0 means not rated yet. This value and ratingScore2 must
     * both be non-zero before the commit button is enabled or submit runs.
     */
    private float                         ratingScore        = 0;
    /**
     * Star rating for the supervisor row, kept under the same rule as ratingScore.
     */
    private float                         ratingScore2       = 0;
    private String                        comment            = "";
    /**
     * Created in the constructor but given its content only on the first show(); dismiss and
     * isShowing use it directly.
     */
    private AlertDialog                   dialog;
    private OnKeyCallback                 keyListener;
    /**
     * Row index of the comment box touched last, read from the tag that getView puts on each
     * EditText; it stays -1 until a box is touched.
     */
    private int                           touchedPosition = -1;
    /**
     * Supplies names, pictures, ids and types for both rows and the evaluation id in each
     * submitted record. The adapter reads it without a null check, so set it through the
     * two-argument constructor before show().
     */
    private MainBean.NoEvaluationMapBean  noEvaluationBean;
    private TextView                      titleView;
    private TextView                      dateView;
    /**
     * Looked up only after the adapter is set. The rating listeners read it only when a rating
     * changes, and by then it has been assigned.
     */
    private TextView                      commitButton;

    public interface OnKeyCallback
    {
        void onKey(DialogInterface dialog, int KeyCode, KeyEvent event);
    }

    /**
     * Creates the dialog without an evaluation bean; no content is built until show().
     */
    public AppraiseDialog2(Activity activity)
    {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
    }

    /**
     * Creates the dialog for one pending evaluation; the bean fills both rows and gives the lesson
     * code that submit sends.
     */
    public AppraiseDialog2(Activity activity,MainBean.NoEvaluationMapBean noEvaluationBean)
    {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).create();
        this.noEvaluationBean = noEvaluationBean;
    }

    /**
     * Runs only while the activity is not finishing. Otherwise dialogWindow stays null, so the
     * next show() tries the whole build again.
     */
    private void initDialog()
    {
        if (!activity.isFinishing())
        {
            initHierarchies();
            // Showing first lets AlertDialog install its own content; setContentView below then
            // replaces it with the custom layout on the live window.
            dialog.show();
            // A touch outside cancels the dialog. The scores stay in the fields, so a later show()
            // restores them.
            dialog.setCanceledOnTouchOutside(true);
            dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(R.layout.dialog_appraise_teacher);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity, together with MATCH_PARENT width and WRAP_CONTENT height, places the
            // dialog as a full-width sheet along the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            titleView = (TextView) dialogWindow.findViewById(R.id.tv_title_appraise);
            dateView = (TextView) dialogWindow.findViewById(R.id.tv_date_appraise);

            // Goes through this class's findViewById, which asks the dialog; it finds the list
            // because the content view was set just above.
            ListView listView = (ListView) findViewById(R.id.lv_appraise);
            listView.addHeaderView(activity.getLayoutInflater().inflate(R.layout.head_appraise_layout,null));
            // Two rows: row 0 rates the teacher (ratingScore), row 1 the supervisor (ratingScore2).
            listView.setAdapter(new BaseAdapter()
            {
                @Override
                public int getCount()
                {
                    return 2;
                }

                @Override
                public Object getItem(int i)
                {
                    // Rows are chosen by position alone, so no item objects or stable ids are
                    // needed.
                    return null;
                }

                @Override
                public long getItemId(int i)
                {
                    return 0;
                }

                // Inflates item_appraise only when no recycled view is passed in and keeps its
                // child views in a ViewHolder stored as the view's tag. Each call then rebinds the
                // row for position i.
                @Override
                public View getView(int i, View view, ViewGroup viewGroup)
                {
                    ViewHolder holder=null;
                    if(view==null)
                    {
                        holder=new ViewHolder();
                        view= LayoutInflater.from(activity).inflate(R.layout.item_appraise,null);
                        holder.headImage=(SimpleDraweeView)view.findViewById(R.id.img_head_mian_teacher);
                        holder.mainTeacher= (TextView) view.findViewById(R.id.tv_main_teacher_appraise);
                        holder.salutation= (TextView) view.findViewById(R.id.tv_salutation1_appraise);
                        holder.commentCount= (TextView) view.findViewById(R.id.tv_teacher_commentsnum_appraise);

                        holder.commentEdit= (EditText) view.findViewById(R.id.edit_teacher_comments_appraise);
                        // Only records which row's box was touched. Returning false lets the
                        // EditText still handle the touch, so focus and the cursor behave as
                        // usual.
                        holder.commentEdit.setOnTouchListener(new View.OnTouchListener()
                        {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent)
                            {
                                // The tag is the row position that is set on every bind, so a
                                // recycled view reports the row it currently shows.
                                touchedPosition = (int) view.getTag();
                                return false;
                            }
                        });

                        holder.commentLayout= (RelativeLayout) view.findViewById(R.id.ll_edit_teacher_comments_appraise);
                        holder.ratingBar= (RatingBar) view.findViewById(R.id.rb_teacher_main);
                        holder.gridView=(GridView)view.findViewById(R.id.gv_mian_teacher);

                        view.setTag(holder);
                    }
                    else
                    {
                        holder=(ViewHolder)view.getTag();
                    }

                    // 记录当前位置，供触摸输入框时读取
                    holder.commentEdit.setTag(i);

                    // Builds a new circular avatar hierarchy on every bind, with a 100 ms fade and
                    // avatar_n as both placeholder and failure image. It is stored in the
                    // hierarchy field and then attached to this row's image.
                    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
                    hierarchy = builder
                            .setFadeDuration(100)
                            .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                            .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build();
                    RoundingParams roundingParams=new RoundingParams();
                    roundingParams.setRoundAsCircle(true);
                    hierarchy.setRoundingParams(roundingParams);
                    holder.headImage.setHierarchy(hierarchy);

                    // Position 0 is the teacher row and every other position (here only 1) is the
                    // supervisor row. teacher is final so the rating listener below can capture
                    // it.
                    final boolean teacher = i == 0;
                    ImageLoader.loadImage(holder.headImage, teacher ? noEvaluationBean.getTeacherPicture() : noEvaluationBean.getSupervisorPicture(), R.drawable.avatar_n);
                    holder.mainTeacher.setText(teacher ? noEvaluationBean.getTeacherName() : noEvaluationBean.getSupervisorName());
                    holder.salutation.setText(teacher ? "主讲" : "管学师");
                    // The old listener is removed before setRating. Otherwise, restoring a score
                    // on a view recycled from the other row would fire that row's listener and
                    // write this value into the other score.
                    holder.ratingBar.setOnRatingBarChangeListener(null);
                    holder.ratingBar.setRating(teacher ? ratingScore : ratingScore2);
                    holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                    {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                        {
                            if (teacher)
                            {
                                ratingScore = rating;
                            }
                            else
                            {
                                ratingScore2 = rating;
                            }
                            // Example: teacher rated 4 and supervisor still 0 gives rated = false,
                            // so the button stays disabled with the uncomit background. Rating the
                            // supervisor 3 then switches it to enabled with the comit background.
                            boolean rated = ratingScore != 0 && ratingScore2 != 0;
                            commitButton.setEnabled(rated);
                            commitButton.setBackgroundResource(rated ? R.drawable.bg_dialog_appraise_comit : R.drawable.bg_dialog_appraise_uncomit);
                        }
                    });

                    // Copied into a final local so the anonymous watcher can reach this row's
                    // views.
                    final ViewHolder finalHolder = holder;
                    holder.commentEdit.addTextChangedListener(new TextWatcher()
                    {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
                        {
                            // The counter shows the full current length against maxCommentLength;
                            // 7 typed characters give 7/30.
                            String commentContent = finalHolder.commentEdit.getText().toString();
                            finalHolder.commentCount.setText(commentContent.length() + "/" + maxCommentLength);
                        }

                        @Override
                        public void afterTextChanged(Editable editable)
                        {

                        }
                    });

                    return view;
                }

                // Holds the looked-up child views of one row so rebinding a recycled row skips the
                // findViewById calls.
                class ViewHolder
                {
                    SimpleDraweeView headImage;
                    TextView mainTeacher;
                    TextView salutation;
                    TextView commentCount;
                    EditText commentEdit;
                    RelativeLayout commentLayout;
                    RatingBar ratingBar;
                    GridView gridView;
                }
            });
            commitButton = (TextView) dialogWindow.findViewById(R.id.btn_comit_appraise);
            // Starts disabled with the greyed background; a rating on both rows enables it.
            commitButton.setBackgroundResource(R.drawable.bg_dialog_appraise_uncomit);
            commitButton.setEnabled(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (keyListener != null)
                    {
                        keyListener.onKey(dialog, keyCode, event);
                    }
                    return false;
                }
            });

            commitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The button stays disabled until both ratings exist. These checks repeat that
                    // rule at click time and show the same "score uncompleted" toast for whichever
                    // rating is missing.
                    if (ratingScore == 0)
                    {
                        ToastUtils3.show(activity, activity.getString(R.string.texts_score_uncompleted));
                        return;
                    }
                    else if (ratingScore2 == 0)
                    {
                        ToastUtils3.show(activity, activity.getString(R.string.texts_score_uncompleted));
                        return;
                    }

                    //提交评价
                    submit();
                }
            });

            // Returns true for a back-key event with repeat count 0, which consumes the key so the
            // back key does not close the dialog. All other keys return false and get default
            // handling.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
                }
            });
        }
    }

    /**
     * Prepares two circular avatar hierarchies that are identical: 100 ms fade, avatar_n as
     * placeholder and failure image, and center-crop scaling throughout.
     */
    private void initHierarchies()
    {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());

        hierarchy = builder
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        RoundingParams roundingParams1 = new RoundingParams();
        roundingParams1.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams1);

        hierarchy2 = new GenericDraweeHierarchyBuilder(activity.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(activity.getResources().getDrawable(R.drawable.avatar_n), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        RoundingParams roundingParams2 = new RoundingParams();
        roundingParams2.setRoundAsCircle(true);
        hierarchy2.setRoundingParams(roundingParams2);
    }

    /**
     * Turns ScoreApi results into UI feedback. A non-empty success message dismisses the dialog
     * and is shown as a toast; failure codes 11 and -11 map to the network and server-error
     * toasts. Both results are cast to String, so a result of any other type fails with
     * ClassCastException.
     */
    class RequestCallback extends ApiCallback
    {
        private Activity activity;

        public RequestCallback(Activity activity)
        {
            this.activity = new WeakReference<Activity>(activity).get();
        }

        @Override
        public void onStart()
        {
            super.onStart();
            if (activity != null)
            {
            }
        }

        @Override
        public void onSuccess(Object result)
        {
            showResult((String)result);
        }

        @Override
        public void onFailure(Object failure)
        {
            showFailure((String)failure);
        }

        public void showResult(final String message)
        {
            if (activity != null)
            {
                // If StringUtils.isEmpty rejects the message, the server-error toast is shown and
                // the dialog stays open.
                if (!StringUtils.isEmpty(message))
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Dismisses through the outer class's dialog field, and the toast uses
                            // the outer activity.
                            dialog.dismiss();
                            ToastUtils3.show(AppraiseDialog2.this.activity, message);
                        }
                    });
                }
                else
                {
                    ToastUtils3.show(R.string.server_error);
                }
            }
        }

        public void showFailure(final String message)
        {
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only the codes 11 and -11 produce a toast; any other failure string
                        // shows nothing.
                        if (message.equals("11"))
                        {
                            ToastUtils3.show(R.string.network);
                        }
                        else if (message.equals("-11"))
                        {
                            ToastUtils3.show(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts one record for the teacher and one for the supervisor, keyed by the evaluation id.
     */
    private void submit()
    {
        // Does nothing when the dialog was built without an evaluation bean.
        if (noEvaluationBean != null)
        {
            // The scorer id is read from the preference key key_sp_userid; the third argument is
            // used when the key is absent.
            String scoreId = AppUtils.getPrefString(null, "key_sp_userid", "");
            List<AppraiseComitBean> comitBeanList = new ArrayList<>();
            // The list order is teacher, then supervisor, matching rows 0 and 1.
            comitBeanList.add(comitBean(scoreId, noEvaluationBean.getTeacherId(), noEvaluationBean.getTeacherType(), ratingScore));
            comitBeanList.add(comitBean(scoreId, noEvaluationBean.getSupervisorId(), noEvaluationBean.getSupervisorType(), ratingScore2));
            // Both records go out in a single request as one JSON array string.
            ScoreApi.submitAssess(new Gson().toJson(comitBeanList), new RequestCallback(activity));
        }
    }

    /**
     * Fills one record for a rated person. Numbers become strings through concatenation: uid 57
     * becomes "57" and a half-star rating of 3.5f becomes "3.5". tagCode is sent empty.
     */
    private AppraiseComitBean comitBean(String scoreId, int uid, String type, float star)
    {
        AppraiseComitBean comitBean = new AppraiseComitBean();
        comitBean.setLessonCode(noEvaluationBean.getEvaluationId() + "");
        comitBean.setScoreId(scoreId);
        comitBean.setUid(uid + "");
        comitBean.setType(type);
        comitBean.setStarLevel(star + "");
        comitBean.setTagCode("");
        return comitBean;
    }

    /**
     * Set the callback notified of dialog key events
     * @param keyListener
     */
    public void setKeyListener(OnKeyCallback keyListener)
    {
        this.keyListener = keyListener;
    }

    /**
     * Does nothing unless the dialog is showing and the activity is not finishing.
     */
    public void dismiss()
    {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing())
        {
            dialog.dismiss();
        }
    }

    /**
     * dialogWindow also serves as the built-once flag. null means initDialog has not finished its
     * build, for example because the activity was finishing.
     */
    public void show()
    {
        if(dialogWindow == null)
        {
            initDialog();
        }
        else
        {
            dialog.show();
        }
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    /**
     * Delegates to the dialog, so it finds nothing until the first show() has set the content.
     */
    public View findViewById(int id)
    {
        return dialog.findViewById(id);
    }

    public void setCanceledOnTouchOutside(boolean cancel)
    {
        if (dialog!=null)
            dialog.setCanceledOnTouchOutside(cancel);
    }
}
