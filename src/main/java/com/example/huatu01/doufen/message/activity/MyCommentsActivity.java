/*
 * Shows the user's own comments in a paged list with pull-to-refresh and load-more; the presenter
 * fetches each page and reports back through commentsList or onError. Tapping an item stores its
 * video id and opens a popup with that video's top-level comments (getDataComment). Asking for
 * more on a comment opens a second popup with its replies (getCommentReply). A third popup holds
 * one text box and one send button, which setSend rebinds for whichever target was chosen last.
 * The page counters and the lists commentData and commentReplyData are shared across handlers, and
 * each reset of a counter to 1 goes with clearing its list, because every response is appended.
 */
package com.example.huatu01.doufen.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.common.KeyBoardUtils;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.Api;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.comment.Comment;
import com.example.huatu01.doufen.find.comment.CommentOneAdapter;
import com.example.huatu01.doufen.find.comment.CommentReply;
import com.example.huatu01.doufen.find.comment.CommentTwoAdapter;
import com.example.huatu01.doufen.message.adapter.MyCommentsAdapter;
import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.message.presenter.CommentsListContract;
import com.example.huatu01.doufen.message.presenter.CommentsListPresenter;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的评论页面
 */
public class MyCommentsActivity extends BaseActivity implements CommentsListContract,OnRefreshLoadMoreListener {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.prl_mycoment)
    PercentLinearLayout prlMycoment;
    @BindView(R.id.lv_my_comments)
    ListView mLvMyComments;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Top-level and reply popups are created lazily on the first successful response, so both stay
     * null until then; every dismiss call checks for that.
     */
    private PopupWindow commentPop;
    private PopupWindow commentTwoPop;
    private TextView tv_comment_count;
    private TextView tv_comment_send;
    private ImageButton ib_comment_close;
    private TextView tv_commenttwo_count;
    private TextView tv_comment_content;
    private TextView tv_comment_username;
    private TextView tv_comment_time;
    private CircleImageView civ_comment_head;
    private TextView tv_commenttwo_send;
    private RecyclerView rv_comment_content;
    private View popCommentLayout;
    private RecyclerView rv_commenttwo_content;
    private View popCommentTwoLayout;
    /**
     * Accumulates top-level comments across pages and is the same list the first-level adapter
     * shows, so positions from its callbacks index straight into it.
     */
    private List<Comment.DataBean.CommentListBean> commentData;
    /**
     * Accumulates replies to the comment in comment_id across pages; it is shared with
     * commentTwoAdapter the same way.
     */
    private List<CommentReply.DataBean.ReplyListBean> commentReplyData;
    private ImageButton ib_commenttwo_close;
    /**
     * Video of the tapped list item; the top-level list, the reply list and every send all use it.
     */
    private String b_video_id;
    private CommentOneAdapter commentOneAdapter;
    /**
     * One-based page numbers for the top-level comment and reply requests; they advance only
     * through the load-more listeners.
     */
    private int pageComment = 1;
    private int pageCommentReply = 1;
    private SmartRefreshLayout srl_comment_one;
    private SmartRefreshLayout srl_comment_two;
    private PopupWindow popSendComment;
    private View popSendCommentLayout;
    private EditText et_comment_send;
    private Button btn_send;
    private CommentTwoAdapter commentTwoAdapter;
    /**
     * Top-level comment whose replies are open, set by moreComment and read by getCommentReply and
     * by the reply popup's send button.
     */
    private String comment_id;
    /**
     * Page of the user's own comment list; commentsList treats page 1 as a replace and any other
     * page as an append.
     */
    private int page = 1;
    private List<CommentsListBean> dataList = new ArrayList<>();
    private MyCommentsAdapter mMyCommentsAdapter;
    private CommentsListPresenter mCommentsListPresenter;
    /**
     * Holds only the most recent getDataComment subscription, so onDestroy can cancel that
     * request.
     */
    private Subscription commentSubscription;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comments;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Popups are inflated first, so srl_comment_one and the other popup views exist before any
        // list item click reaches them.
        initPop();
        initView();
        mCommentsListPresenter = new CommentsListPresenter(Api.getInstance());
        mCommentsListPresenter.attachView(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The first request always asks for page 1 with 10 items, which makes commentsList replace
        // rather than append.
        page = 1;
        mCommentsListPresenter.getCommentsList(page,10);
    }

    public void initPop() {
        initCommet();
        initReply();
        initSendComment();
    }
    /**
     * 初始化带输入框的发送评论窗口
     */
    private void initSendComment() {
        // Only the layout is inflated here; the popup itself is built lazily by whichever handler
        // first needs it.
        popSendCommentLayout = getLayoutInflater().inflate(R.layout.pop_comment_send, null);
        et_comment_send = popSendCommentLayout.findViewById(R.id.et_comment_send);
        btn_send = popSendCommentLayout.findViewById(R.id.btn_send);
        //获取焦点
        et_comment_send.setFocusable(true);
        et_comment_send.setFocusableInTouchMode(true);
        et_comment_send.requestFocus();
    }
    /**
     * 初始化二楼评论
     */
    private void initReply() {
        commentReplyData = new ArrayList<>();
        popCommentTwoLayout = getLayoutInflater().inflate(R.layout.pop_comment_two, null);
        tv_commenttwo_count = popCommentTwoLayout.findViewById(R.id.tv_comment_count);
        tv_comment_content = popCommentTwoLayout.findViewById(R.id.tv_comment_content);
        tv_comment_username = popCommentTwoLayout.findViewById(R.id.tv_comment_username);
        tv_comment_time = popCommentTwoLayout.findViewById(R.id.tv_comment_time);
        tv_commenttwo_count = popCommentTwoLayout.findViewById(R.id.tv_comment_count);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        civ_comment_head = popCommentTwoLayout.findViewById(R.id.civ_comment_head);
        tv_commenttwo_send = popCommentTwoLayout.findViewById(R.id.tv_comment_send);
        srl_comment_two = popCommentTwoLayout.findViewById(R.id.srl_comment_two);
        // These placeholder listeners only stop the refresh and load animations after 2000 ms;
        // moreComment swaps them for listeners that really reload replies.
        srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srl_comment_two.finishRefresh(2000);
            }
        });
        srl_comment_two.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                srl_comment_two.finishLoadMore(2000);
            }
        });
        ib_commenttwo_close = popCommentTwoLayout.findViewById(R.id.ib_comment_close);
        ib_commenttwo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until the first reply response has created the popup.
                if (commentTwoPop != null) {
                    commentTwoPop.dismiss();
                }
            }
        });
        rv_commenttwo_content = popCommentTwoLayout.findViewById(R.id.rv_comment_content);
        // Replying to a single reply passes its replyId and type 1, so a successful send reloads
        // the reply list rather than the top-level list.
        commentTwoAdapter = new CommentTwoAdapter(this, commentReplyData, new CommentTwoAdapter.CallBack() {

            @Override
            public void commentReply(String commentId, String replyId, String discussUserId) {
                setSend(1, b_video_id, commentId, replyId, discussUserId);
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(MyCommentsActivity.this, popSendCommentLayout);
                }
                if(!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                // Here the keyboard is forced visible through the window's soft input mode, while
                // the other send paths call showSoft.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        rv_commenttwo_content.setAdapter(commentTwoAdapter);
        rv_commenttwo_content.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * 初始化一级评论
     */
    private void initCommet() {
        commentData = new ArrayList<>();
        popCommentLayout = getLayoutInflater().inflate(R.layout.pop_mycomment, null);
        tv_comment_count = popCommentLayout.findViewById(R.id.tv_comment_count);
        tv_comment_send = popCommentLayout.findViewById(R.id.tv_comment_send);
        ib_comment_close = popCommentLayout.findViewById(R.id.ib_comment_close);
        srl_comment_one = popCommentLayout.findViewById(R.id.srl_comment_one);
        ib_comment_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentPop != null) {
                    commentPop.dismiss();
                }
            }
        });
        rv_comment_content = popCommentLayout.findViewById(R.id.rv_comment_content);
        // moreComment opens the reply view for one comment; position indexes commentData.
        // commentReplyData is not cleared here; it relies on the reply popup's dismiss listener
        // having emptied it.
        commentOneAdapter = new CommentOneAdapter(MyCommentsActivity.this, commentData, new CommentOneAdapter.CallBack() {

            @Override
            public void moreComment(int position) {
                pageCommentReply = 1;
                comment_id = commentData.get(position).getComment_id();
                commentTwoAdapter.setCommentId(comment_id);
                // The listeners are rebound on each call so they work on the current comment_id.
                srl_comment_two.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshLayout.finishRefresh(2000);
                        // Refresh drops everything loaded and starts again at page 1.
                        commentReplyData.clear();
                        pageCommentReply = 1;
                        getCommentReply();
                    }
                });
                srl_comment_two.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        refreshLayout.finishLoadMore(2000);
                        // An empty list means nothing is loaded yet, so the page is not advanced;
                        // for example, after 20 replies on page 1, load-more asks for page 2 and
                        // appends it.
                        if (commentReplyData.size() != 0) {
                            pageCommentReply++;
                            getCommentReply();
                        }
                    }
                });
                getCommentReply();
            }

            @Override
            public void commentReply(String commentId, String discussUserId) {
                // Type 0 with a comment id: a successful send reloads the top-level list from page
                // 1.
                setSend(0, b_video_id, commentId, "", discussUserId);
                if (popSendComment == null) {
                    popSendComment = PopTool.initPopupWindow(MyCommentsActivity.this, popSendCommentLayout);
                }
                if(!popSendComment.isShowing()) {
                    popSendComment.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                showSoft();
            }
        });
        rv_comment_content.setLayoutManager(new LinearLayoutManager(MyCommentsActivity.this));
        rv_comment_content.setAdapter(commentOneAdapter);
    }

    /**
     * Fetches page pageCommentReply of 20 replies for the current video and comment. On code 0 it
     * fills the header with the parent comment, appends the replies and shows the popup; other
     * codes and errors change nothing on screen.
     */
    private void getCommentReply() {
        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                .getCommentReplayList(b_video_id, comment_id, pageCommentReply, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentReply>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onNext(CommentReply commentReply) {
                        if (commentReply.getCode() == 0) {
                            final CommentReply.DataBean data = commentReply.getData();
                            tv_comment_username.setText(data.getComment().getNickname());
                            tv_comment_content.setText(data.getComment().getContent());
                            Glide.with(MyCommentsActivity.this)
                                    .load(data.getComment().getAvatar())
                                    .placeholder(R.mipmap.icon_default_head)
                                    .into(civ_comment_head);
                            // Rebound on every response so it uses the latest parent comment; it
                            // replies to the parent with an empty reply id and type 1.
                            tv_commenttwo_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setSend(1, b_video_id, comment_id, "", data.getComment().getDiscuss_user_id());
                                    if (popSendComment == null) {
                                        popSendComment = PopTool.initPopupWindow(MyCommentsActivity.this, popSendCommentLayout);
                                        popSendComment.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                    }
                                    if(!popSendComment.isShowing()) {
                                        popSendComment.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                    showSoft();
                                }
                            });
                            // An empty page leaves the list and adapter unchanged.
                            if (commentReply.getData().getReply_list().size() != 0) {
                                commentReplyData.addAll(commentReply.getData().getReply_list());
                                commentTwoAdapter.setData(commentReplyData);
                                commentTwoAdapter.notifyDataSetChanged();
                            }
                            // Created once; its dismiss listener clears the replies and reloads
                            // top-level comments from page 1 into commentData.
                            if (commentTwoPop == null) {
                                commentTwoPop = PopTool.initPopupWindowNo(MyCommentsActivity.this, popCommentTwoLayout);
                                commentTwoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        commentReplyData.clear();
                                        pageComment = 1;
                                        commentData.clear();
                                        getDataComment();
                                    }
                                });
                            }
                            // Refresh and load-more responses land here too; the check updates
                            // content in place without showing the popup a second time.
                            if (!commentTwoPop.isShowing()) {
                                commentTwoPop.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }
                });
    }

    /**
     * Loads page pageComment of 10 top-level comments for b_video_id with a signed request: the
     * signature is md5Code of the auth token followed by the time string from MD5Util.getTime.
     * Results are appended to commentData, and the popup is created and shown if it is not already
     * showing.
     */
    public void getDataComment() {
        String time = MD5Util.getTime();
        commentSubscription = RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                .getCommentList(CustomApplication.authToken, time,MD5Util.md5Code(CustomApplication.authToken + time),
                          b_video_id, pageComment, 10)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }

                    @Override
                    public void onNext(Comment comment) {
                        if (comment.getCode() == 0) {
                            if (comment.getData().getComment_list().size() != 0) {
                                commentData.addAll(comment.getData().getComment_list());
                                commentOneAdapter.setData(commentData);
                                commentOneAdapter.notifyDataSetChanged();
                            }
                            // The total shown in the header comes only from page 1 responses, so
                            // later pages leave it as is.
                            if (pageComment == 1) {
                                tv_comment_count.setText(comment.getData().getComment_sum() + "条评论");
                            }
                            // Built once. Dismissing it clears commentData and hides the keyboard;
                            // pageComment is reset by the next item click instead.
                            if (commentPop == null) {
                                commentPop = PopTool.initPopupWindowNo(MyCommentsActivity.this, popCommentLayout);
                                commentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        commentData.clear();
                                        KeyBoardUtils.hideBoard(MyCommentsActivity.this);
                                    }
                                });
                            }
                            if (!commentPop.isShowing()) {
                                commentPop.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                            // New top-level comment: empty comment id, reply id and discuss user
                            // id, with type 0.
                            tv_comment_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setSend(0, b_video_id, "", "", "");
                                    if (popSendComment == null) {
                                        popSendComment = PopTool.initPopupWindow(MyCommentsActivity.this, popSendCommentLayout);
                                    }
                                    if(!popSendComment.isShowing()) {
                                        popSendComment.showAtLocation(prlMycoment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                    showSoft();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Posting with zero delay runs the request after the current main-thread message, which is
     * after the send popup has been shown, so showSoftInput targets a view that is already on
     * screen.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) et_comment_send.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment_send, 0);
            }
        }, 0);
    }


    private void initView() {
        // ll_empty is shown in place of the list whenever the adapter has no rows.
        mLvMyComments.setEmptyView(findViewById(R.id.ll_empty));
        mMyCommentsAdapter = new MyCommentsAdapter(this);
        mLvMyComments.setAdapter(mMyCommentsAdapter);
        // Each item click opens the top-level comments of its video from page 1; dataList is the
        // list handed to the adapter, so i indexes it directly.
        mLvMyComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pageComment = 1;
                b_video_id = dataList.get(i).getB_video_id();
                // Rebound on each click so refresh and load-more work on the newly chosen video.
                srl_comment_one.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        srl_comment_one.finishRefresh(2000);
                        commentData.clear();
                        pageComment = 1;
                        getDataComment();
                    }
                });
                srl_comment_one.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        srl_comment_one.finishLoadMore(2000);
                        // Load-more only moves to the next page once something has been loaded.
                        if (commentData.size() != 0) {
                            pageComment++;
                            getDataComment();
                        }
                    }
                });
                getDataComment();
            }
        });
    }

    @OnClick({R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
    /**
     * 发送评论内容
     *
     * @param type 0 为一级评论，其他为回复
     */
    public void setSend(final int type, final String b_video_id, final String comment_id, final String reply_id, final String discuss_user_id) {
        // setSend replaces btn_send's listener, so only the most recent call decides where the
        // next comment goes. The b_video_id parameter shadows the field, and the values are
        // captured when setSend is called. Type 0 reloads top-level comments after success; any
        // other type reloads replies.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is treated as empty: it shows a toast and sends no
                // request.
                if (et_comment_send.getText().toString().trim().equals("")) {
                    ToastTool.showShort(MyCommentsActivity.this, "评论内容不能为空哦");
                } else {
                    // Disabled while the request is pending so repeated taps cannot post twice; it
                    // is enabled again on error and on every response.
                    btn_send.setEnabled(false);
                    RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                            .comment(et_comment_send.getText().toString().trim(), b_video_id, comment_id, reply_id, discuss_user_id)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<CommonNullBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.toString();
                                    btn_send.setEnabled(true);
                                }

                                @Override
                                public void onNext(CommonNullBean commonNullBean) {
                                    if (commonNullBean.getCode() == 0) {
                                        btn_send.setEnabled(true);
                                        et_comment_send.setText("");
                                        ToastTool.showShort(MyCommentsActivity.this, commonNullBean.getMsg());
                                        // popSendComment exists by now, because each caller of
                                        // setSend creates it before the button can be pressed.
                                        popSendComment.dismiss();
                                        // Clearing the list before reloading page 1 keeps the new
                                        // comment from being appended after stale items.
                                        if (type == 0) {
                                            pageComment = 1;
                                            commentData.clear();
                                            getDataComment();
                                        } else {
                                            pageCommentReply = 1;
                                            commentReplyData.clear();
                                            getCommentReply();
                                        }
                                    } else {
                                        btn_send.setEnabled(true);
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void commentsList(List<CommentsListBean> data) {
        // Page 1 replaces the list and ends the refresh animation; later pages append and end
        // load-more. For example, a refresh with 10 items gives 10 rows, and then load-more with
        // 10 more gives 20.
        if (page == 1) {
            dataList.clear();
            dataList.addAll(data);
            mMyCommentsAdapter.setData(dataList);
            mSmartRefreshLayout.finishRefresh();
        } else {
            dataList.addAll(data);
            mMyCommentsAdapter.setData(dataList);
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError() {
        // Either a refresh or a load-more may be pending, so both animations are stopped.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this activity after it is destroyed.
        mCommentsListPresenter.detachView();
        if (commentSubscription != null) {
            commentSubscription.unsubscribe();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request, and commentsList appends the result because page
        // is no longer 1.
        page++;
        mCommentsListPresenter.getCommentsList(page,10);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the whole list.
        page = 1;
        mCommentsListPresenter.getCommentsList(page,10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the fields marked with @BindView and connects
        // onViewClicked to the back button.
        ButterKnife.bind(this);
    }
}
