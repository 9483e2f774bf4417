package com.example.huatu01.doufen.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.main.MesssageCountBean;
import com.example.huatu01.doufen.message.activity.MyCommentsActivity;
import com.example.huatu01.doufen.message.activity.MyFansActivity;
import com.example.huatu01.doufen.message.activity.MyFriendActivity;
import com.example.huatu01.doufen.message.activity.MyPraiseActivity;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.melnono.score.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Message tab: hosts the conversation list and shows a red dot for each count that is above zero.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.ll_myfans)
    LinearLayout mLlMyFans;
    @BindView(R.id.ll_praise)
    LinearLayout mLlPraise;
    @BindView(R.id.ll_comments)
    LinearLayout mLlComments;
    @BindView(R.id.ll_friends)
    LinearLayout mLlFriends;
    @BindView(R.id.iv_fans_point)
    ImageView ivFansPoint;
    @BindView(R.id.iv_good_point)
    ImageView ivGoodPoint;
    @BindView(R.id.iv_comment_point)
    ImageView ivCommentPoint;
    private static MessageFragment messageFragment;
    View mView;

    /**
     * Returns one shared instance for the whole process, so state kept in fields survives across
     * callers.
     */
    public static MessageFragment newInstance() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
        }
        return messageFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    public void init() {
        enterFragment();
        getMessageCounts();
    }

    private void enterFragment() {
        // The child fragment must be declared in the layout under R.id.conversationlist, or setUri
        // below throws a NullPointerException.
        ConversationListFragment fragment = (ConversationListFragment)getChildFragmentManager().findFragmentById(R.id.conversationlist);

        // Each conversation type is passed as a query parameter with the value "false", and the
        // path is built on the application's own package name.
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();

        fragment.setUri(uri);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding has to happen on that view before init()
        // touches the bound fields.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        return mView;
    }

    private void getMessageCounts() {
        Subscriber<MesssageCountBean> subscriber = new Subscriber<MesssageCountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only converted to a string; the dots keep their previous state.
                String s = e.toString();
            }

            @Override
            public void onNext(MesssageCountBean messsageCountBean) {
                // Only code 0 updates the dots; any other code leaves them as they were.
                if (messsageCountBean.getCode() == 0) {
                    MesssageCountBean.DataBean data = messsageCountBean.getData();
                    // Any positive count shows the dot and zero hides it, so a count of 3 and a
                    // count of 1 look the same.
                    if (data.getCommentCount() > 0) {
                        ivCommentPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivCommentPoint.setVisibility(View.GONE);
                    }
                    if (data.getFansCount() > 0) {
                        ivFansPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivFansPoint.setVisibility(View.GONE);
                    }
                    if (data.getZanCount() > 0) {
                        ivGoodPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivGoodPoint.setVisibility(View.GONE);
                    }
                }
            }
        };
        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .getMessageCounts()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * type selects which counter is cleared: "0" fans, "1" praise, "2" comments, matching
     * onViewClicked.
     */
    private void clearMessageCounts(String type) {
        Subscriber<CommonNullBean> subscriber = new Subscriber<CommonNullBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String s = e.toString();
            }

            @Override
            public void onNext(CommonNullBean messsageCountBean) {
                // The result is not acted on; the dot has already been hidden before the request
                // finishes.
                if (messsageCountBean.getCode() == 0) {

                }
            }
        };

        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/")
                .create(ApiService.class)
                .clearMessage(type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The counts are fetched again each time the tab becomes visible, so the dots reflect what
        // the server reports now.
        if (!hidden) {
            getMessageCounts();
        }
    }

    @OnClick({R.id.ll_myfans, R.id.ll_praise, R.id.ll_comments, R.id.ll_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myfans:
                // The dot is hidden right away without waiting for the clear request, then the
                // list screen opens.
                clearMessageCounts("0");
                ivFansPoint.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.ll_praise:
                clearMessageCounts("1");
                ivGoodPoint.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), MyPraiseActivity.class));
                break;
            case R.id.ll_comments:
                clearMessageCounts("2");
                ivCommentPoint.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                break;
            // Friends has no counter, so nothing is cleared.
            case R.id.ll_friends:
                startActivity(new Intent(getActivity(), MyFriendActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
