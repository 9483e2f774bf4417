/*
 * Fragment counterpart of the base activity frame. onCreateView inflates base_fragmentlayout as a
 * RelativeLayout root, inserts the subclass layout, looks up the shared toolbar and loading views
 * through findViewInRoot, and then calls initViews and initData in that order. The back button
 * finishes the host activity, not just the fragment. The optional connectivity receiver is
 * registered on the host activity, and onDestroy unregisters it there. Unlike the activity base,
 * it does not register itself with ActivityStack.
 */
package com.telvotor.pen.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.R;

public abstract class BaseFragment extends Fragment implements OnClickListener {

    protected Activity activity;
    protected View loadingView;
    protected View contentView;
    protected View actionBarView;
    protected TextView titleView;
    protected TextView rightTextView;
    protected ImageButton backButton;

    protected ImageButton rightOtherButton1;
    protected ImageButton rightOtherButton2;
    protected boolean networkReceiverRegistered;
    /**
     * Stays null until onCreateView runs, and findViewInRoot relies on that null check.
     */
    protected RelativeLayout rootView = null;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The reload through initData happens only when NetworkUtils2.isConnected()
                // reports a connection.
                if (NetworkUtils2.isConnected()) {
                    initData();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root must be a RelativeLayout for this cast to succeed.
        rootView = (RelativeLayout) inflater.inflate(R.layout.base_fragmentlayout, null);
        // The host activity is captured here, so registerNetworkReceiver and the back button work
        // only after onCreateView has run.
        activity = getActivity();
        loadingView = findViewInRoot(R.id.loadingly);
        // A layout id of 0 leaves contentView null and adds nothing.
        if (getLayoutId() != 0) {
            contentView = inflater.inflate(getLayoutId(), null);
            LinearLayout linearLayout = (LinearLayout) findViewInRoot(R.id.baselayout_vg_content);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            linearLayout.addView(contentView, params);
        }

        actionBarView = findViewInRoot(R.id.baselayout_vg_actionbar);
        backButton = (ImageButton) findViewInRoot(R.id.img_toolbar_back);
        titleView = (TextView) findViewInRoot(R.id.tv_toolbar_title);
        rightTextView = (TextView) findViewInRoot(R.id.tv_toolbar_right);
        rightOtherButton1 = (ImageButton) findViewInRoot(R.id.img_toolbar_right_other_1);
        rightOtherButton2 = (ImageButton) findViewInRoot(R.id.img_toolbar_right_other_2);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The views are initialised before the data is loaded, and the root is returned only after
        // both steps finish.
        initViews();
        initData();
        return rootView;
    }

    public View findViewInRoot(int id) {
        // Returns null before onCreateView has assigned rootView, instead of throwing.
        if (rootView != null) {
            return rootView.findViewById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered from the host activity that it was registered on.
        if (networkReceiverRegistered)
            activity.unregisterReceiver(networkReceiver);

    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    protected void registerNetworkReceiver(boolean isEnabled) {
        // The flag is recorded even when false, which tells onDestroy whether to unregister.
        networkReceiverRegistered = isEnabled;
        if (isEnabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(networkReceiver, filter);
        }
    }

    public abstract void initViews();

    public abstract void initData();


    @Override
    public void onClick(View v) {
        boolean isFastClick = DisplayUtils.isFastClick(v);
        // onViewClick is called only when the fast-click check returns false.
        if (!isFastClick) {
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);

    public abstract int getLayoutId();
}
