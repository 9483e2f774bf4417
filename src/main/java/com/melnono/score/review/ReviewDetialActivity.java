/*
 * Shows one marking's detail, fetched by the id passed as "msdId", and lets the user reply to a
 * proposal in it. onResume loads the detail each time, and DetailCallback binds the text, pictures
 * and status on the UI thread. The status picks between the reviewed and not-reviewed layouts.
 * PopPayment opens a reply popup whose controls carry the proposal as their tag. onClick then
 * either sends the reply through ReplyCallback, which reloads the detail on success, or hands the
 * draft to AddMessageActivity. The speakerphone is forced on in initView and switched off in
 * onDestroy.
 */
package com.melnono.score.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.adapter.ReviewDetailAdapter;
import com.melnono.score.bean.ReviewDetailBean;
import com.melnono.score.courses.AddMessageActivity;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.NineGridLayout.NineGridTestLayout;
import com.melnono.score.widget.UpdateDialog;
import com.zhy.android.percent.support.InputPercentRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReviewDetialActivity extends BaseActivity {
    private InputPercentRelativeLayout rootLayout;
    private TextView titleView;
    private RelativeLayout leftLayout;
    private RelativeLayout noReviewLayout;
    private RelativeLayout reviewedLayout;
    private TextView reviewTitleView;
    private TextView nameView;
    private TextView statusView;
    private TextView questionView;
    private ListView proposalList;
    private NineGridTestLayout picGrid;

    private int reviewId=0;
    private String defaultStatus="170000";
    private ReviewDetailAdapter proposalAdapter;
    private ReviewDetailBean detail;
    private TextView scoreView;
    private TextView goldView;
    private String userId="";
    private DetailCallback detailCallback;
    private AudioManager audioManager;
    private UpdateDialog loadingDialog;

    public static void start(Activity activity){
        Intent intent=new Intent(activity,ReviewDetialActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The id goes under "msdId", which initView reads. start() omits it, so reviewId stays 0.
     */
    public static void startWithId(Activity activity,int msdid){
        Intent intent=new Intent(activity,ReviewDetialActivity.class);
        intent.putExtra("msdId",msdid);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_review);
        StatusBarHelper.initStatusBar(this);
        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        // Shown by ReplyCallback while a reply is being posted.
        loadingDialog =new UpdateDialog(this,R.layout.dialog_loading_custom);

        // Speaker is forced on while this screen plays audio from the proposal list; onDestroy
        // turns it off and returns audio to normal mode.
        setSpeakerMode(true);
        leftLayout= (RelativeLayout) findViewById(R.id.rl_main_left);
        noReviewLayout= (RelativeLayout) findViewById(R.id.rl_no_review);
        reviewedLayout= (RelativeLayout) findViewById(R.id.rl_reviewed_layout);
        rootLayout= (InputPercentRelativeLayout) findViewById(R.id.ipr_activity_detail_review);
        //状态栏
        rootLayout.setFitsSystemWindows(true);
        titleView= (TextView) findViewById(R.id.tv_main_title);
        scoreView= (TextView) findViewById(R.id.tv_score_reviewed);
        goldView= (TextView) findViewById(R.id.tv_gold_reviewed);
        titleView.setText(R.string.text_review_detail);
        reviewTitleView= (TextView) findViewById(R.id.tv_title_review);
        nameView= (TextView) findViewById(R.id.tv_name_review);
        statusView= (TextView) findViewById(R.id.tv_statu_review);
        questionView= (TextView) findViewById(R.id.tv_detail_question);
        proposalList= (ListView) findViewById(R.id.lv_reviewed);
        proposalAdapter=new ReviewDetailAdapter(this);
        proposalList.setAdapter(proposalAdapter);
        picGrid= (NineGridTestLayout) findViewById(R.id.ng_detail_review);
        userId= AppUtils.getPrefString(null,"key_sp_userid","");
        reviewId = getIntent().getIntExtra("msdId",0);

    }

    /**
     * Builds a new DetailCallback per request and sends reviewId as a decimal string. Runs from
     * onResume and after a successful reply, so the screen redraws with the latest proposals.
     */
    private void loadDetail() {
        detailCallback=new DetailCallback(ReviewDetialActivity.this);
        ScoreApi.getMarking(""+reviewId, detailCallback);
    }

    @Override
    public void initListeners() {
        leftLayout.setOnClickListener(this);
    }

    /**
     * Loading here rather than in initView refetches the detail whenever the screen comes back,
     * for example after AddMessageActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                finish();
                break;
            case R.id.iv_addmsg:
                // The tag was copied from the view given to PopPayment and must be a ProposalBean.
                // detail must already be bound, since its id is read here.
                ReviewDetailBean.ProposalBean tag = (ReviewDetailBean.ProposalBean) v.getTag();
                // Passes the current draft to AddMessageActivity with this screen's name as the
                // source, then clears and closes the reply popup.
                AddMessageActivity.startReview(ReviewDetialActivity.this,"ReviewDetialActivity",detail.getId(),tag.getId(),replyInput.getText().toString());
                replyInput.setText("");
                replyPopup.dismiss();
                break;
            case R.id.tv_but:
                // Sending needs 1 to 140 characters. The popup closes before the trim check, so
                // three blanks close it without sending anything.
                if(replyInput.getText().length()!=0&&replyInput.getText().length()<=140){
                    replyPopup.dismiss();
                    //发表评论
                    if (replyInput.getText().toString().trim().length() > 0) {
                        ReviewDetailBean.ProposalBean tag1 = (ReviewDetailBean.ProposalBean) v.getTag();
                        // A proposal without an id is skipped without any message.
                        if (tag1.getId()!=null) {
                            ReplyCallback replyCallback=new ReplyCallback(this);
                            ScoreApi.sendMarkingComments(String.valueOf(detail.getId()),tag1.getId(), replyInput.getText().toString(),replyCallback);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stops any clip the proposal adapter is playing and turns the speaker off again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rootLayout.setFitsSystemWindows(false);
        proposalAdapter.stopPlayback();
        setSpeakerMode(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Enabling only turns the speakerphone on. Disabling also resets routing, the volume-key
     * stream and the audio mode to normal.
     */
    private void setSpeakerMode(boolean isEnable) {
        if (isEnable) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_SPEAKER,
                    AudioManager.ROUTE_ALL);
            setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Shows a bottom input popup anchored to the title view. Its commit button closes the popup
     * only when the trimmed text is non-empty, and every close clears the text and hides the
     * keyboard.
     */
    public void liveCommentEdit(View view){

        View popV = null;
        if(popV==null){
            popV=getLayoutInflater().inflate(R.layout.dialog_input, null);
        }
        PopupWindow pop=null;
        if (pop==null){
            pop=new PopupWindow(popV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());

        final PopupWindow popupWindow=pop;
        // Each call replaces the previous mode, so adjust-resize is the one in effect, keeping the
        // input above the keyboard.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);


        final EditText input = (EditText) popV.findViewById(R.id.et_reply_input);
        //发布评论
        TextView tvCommit = (TextView) popV.findViewById(R.id.tv_commit_reply);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().toString().trim().length() != 0) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                input.setText("");
                HideKeyboard(input);
            }
        });

        // Consumes every touch on the scroll area and dismisses on release, so any tap there
        // closes the popup.
        popV.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });



        // The keyboard is requested once, 200 ms after the popup is shown, giving its window time
        // to attach before the input asks for focus.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ShowKeyboard(input);
            }
        }, 200);

    }

    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }



    private PopupWindow replyPopup;
    private android.widget.EditText replyInput;
    private TextView submitButton;
    private TextView wordCountView;
    private String draftText;
    /**
     * Opens a full-screen reply popup for the proposal stored as the tag of v. That tag is copied
     * to the send and add-message controls so onClick knows which proposal is meant. The window is
     * dimmed to alpha 0.7 while the popup is open and set back to 1.0 on dismiss.
     */
    public void PopPayment(View v){
        View popV = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
        replyPopup = new PopupWindow(popV, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        replyPopup.setOutsideTouchable(false);
        final android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        replyPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp 		= ReviewDetialActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                ReviewDetialActivity.this.getWindow().setAttributes(lp);
            }
        });

        // The popup fills the screen and ignores outside touches, so tapping this backdrop is how
        // it closes.
        popV.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
            }
        });

        replyInput= (android.widget.EditText) popV.findViewById(R.id.ed_pop_msg);
        // replyInput is replaced on every PopPayment, so onClick always reads the popup currently
        // open.
        replyInput.addTextChangedListener(createTextWatcher());
        submitButton= (TextView) popV.findViewById(R.id.tv_but);
        wordCountView= (TextView) popV.findViewById(R.id.tv_num);
        View imdTeacher= popV.findViewById(R.id.iv_addmsg);
        imdTeacher.setTag(v.getTag());
        imdTeacher.setOnClickListener(this);
        submitButton.setTag(v.getTag());
        submitButton.setOnClickListener(this);
        BitmapDrawable dw = new BitmapDrawable();//透明背景
        replyPopup.setBackgroundDrawable(dw);
        replyPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the count as "length/500" and enables send only when there is text. The counter turns
     * red at exactly 500 characters: 12 characters show "12/500" in grey with send enabled.
     */
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = charSequence.length();
                wordCountView.setText(length + "/" + 500);
                if (length == 0) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
                if (length == 500) {
                    wordCountView.setTextColor(getResources().getColor(R.color.red005));
                } else {
                    wordCountView.setTextColor(getResources().getColor(R.color.FF999999));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }


    /**
     * Applies the detail response on the UI thread and does nothing when activity is null. On
     * failure, code "11" shows the network message and any other code shows the server-error
     * message.
     */
    public  class DetailCallback extends ApiCallback{
        public ReviewDetialActivity activity;

        public DetailCallback(ReviewDetialActivity reviewActivity) {
            this.activity=(ReviewDetialActivity)new WeakReference<Activity>(reviewActivity).get();
        }

        @Override
        public void onFailure(Object arg0) {
            showError((String)arg0);
        }

        @Override
        public void onSuccess(Object arg0) {
            bindDetail((ReviewDetailBean)arg0);
        }

        public void bindDetail(final ReviewDetailBean bean){
            if(activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Words are rendered as HTML. The bean is stored in detail for the reply
                        // handlers to read.
                        activity.questionView.setText(Html.fromHtml(bean.getWords()));
                        activity.nameView.setText(bean.getCreateUser());
                        activity.statusView.setText(StringUtils.formatTime(bean.getCreateTime()));
                        activity.reviewTitleView.setText(bean.getTitle());
                        activity.detail=bean;
                        // Status "150002" shows the reviewed layout with proposals, mark and gold;
                        // any other status shows the not-reviewed layout. getStatus must not
                        // return null.
                        if(activity.detail.getStatus().equals("150002")){
                            activity.reviewedLayout.setVisibility(View.VISIBLE);
                            activity.noReviewLayout.setVisibility(View.GONE);
                            activity.proposalAdapter.setProposals(activity.detail.getProposal());
                            // Mark 85 shows as "85分".
                            activity.scoreView.setText(activity.detail.getMark()+"分");
                            activity.goldView.setText(activity.detail.getGold()+"个");
                        }else{
                            activity.noReviewLayout.setVisibility(View.VISIBLE);
                            activity.reviewedLayout.setVisibility(View.GONE);
                        }
                        // An empty picture array hides the grid. Otherwise the URLs are copied
                        // into a list and all shown with 10 dp spacing, along with the original
                        // pictures. getPic must not return null.
                        if(bean.getPic().length==0){
                            activity.picGrid.setVisibility(View.GONE);
                        }else{
                            List<String> pics=new ArrayList<>();
                            String[] p = bean.getPic();
                            for(int i=0;i<p.length;i++){
                                pics.add(p[i]);
                            }
                            activity.picGrid.setVisibility( View.VISIBLE);
                            activity.picGrid.setIsShowAll(true);
                            activity.picGrid.setSpacing(AppUtils.dp2px(10.0F));
                            activity.picGrid.setUrlList(pics);
                            activity.picGrid.setOriginalPic(bean.getOriginalPic());
                        }
                    }
                });
            }
        }
        public void showError(final String errorCode){
            if(activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if("11".equals(errorCode)){
                            ToastUtils3.showToast(R.string.network);
                        }else{
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog when the reply request starts and dismisses it on either outcome.
     * Success toasts the server's message and reloads the detail. Failure shows the network
     * message for "11", the server-error message for "-11", and any other code as text.
     */
    public class ReplyCallback extends ApiCallback{
        private ReviewDetialActivity activity;

        public ReplyCallback(ReviewDetialActivity activity) {
            this.activity =new WeakReference<ReviewDetialActivity>(activity).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if(activity!=null){
                activity.loadingDialog.show();
            }
        }

        @Override
        public void onFailure(Object arg0) {
            showReplyError((String)arg0);
        }

        @Override
        public void onSuccess(Object arg0) {
            showReplySuccess((String)arg0);
        }

        public void showReplySuccess(final String message){
            if(activity!=null){
                // The dialog is dismissed on the calling thread before the UI work is posted.
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.showActivityMessage(ReplyCallback.this.activity,message);
                        // Uses the enclosing activity's loadDetail, so the new comment appears
                        // after the refetch.
                        loadDetail();
                    }
                });
            }
        }

        public void showReplyError(final String errorCode){
            if(activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        // errorCode must be non-null, since equals is called on it.
                        if(errorCode.equals("11")){
                            ToastUtils3.showToast(R.string.network);
                        }else if(errorCode.equals("-11")){
                            ToastUtils3.showToast(R.string.server_error);
                        }else {
                            ToastUtils3.showMessage(errorCode);
                        }
                    }
                });
            }
        }
    }

}
