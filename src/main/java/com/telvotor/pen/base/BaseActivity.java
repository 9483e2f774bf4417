/*
 * Builds the common activity frame. onCreate loads base_layout and inserts the subclass layout
 * given by getLayoutId. It then looks up the shared toolbar and loading views, registers the
 * activity with both ActivityStack and AppContextHolder, and calls initView and initData in that
 * order. onDestroy reverses both registrations. Clicks from views that use this activity as their
 * listener go through a fast-click check before Click is called. When the network receiver is
 * enabled, initData runs again each time connectivity returns.
 */
package com.telvotor.pen.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.melnono.score.R;

/**
 * Inflates the subclass layout into a shared frame with a toolbar and a loading view, then runs
 * initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {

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
     * Reacts only to the connectivity action and reloads through initData only when
     * NetworkUtils2.isConnected() is true. It receives nothing until registerNetworkReceiver(true)
     * is called.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils2.isConnected()) {
                    initData();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set first, because every findViewById below looks up views
        // inside it.
        setContentView(R.layout.base_layout);
        activity = this;

        ActivityStack.getInstance().pushActivity(this);

        loadingView = findViewById(R.id.loadingly);

        AppContextHolder.getInstance().getActivities().add(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.baselayout_vg_content);
        // With a layout id of 0 nothing is inflated and contentView stays null.
        if (getLayoutId() != 0) {
            // Inflating with a null parent drops the root layout parameters from the XML, so
            // MATCH_PARENT on both axes is applied when the view is added.
            contentView = inflater.inflate(getLayoutId(), null);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            linearLayout.addView(contentView, params);
        }

        actionBarView = findViewById(R.id.baselayout_vg_actionbar);
        backButton = (ImageButton) findViewById(R.id.img_toolbar_back);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        rightTextView = (TextView) findViewById(R.id.tv_toolbar_right);
        rightOtherButton1 = (ImageButton) findViewById(R.id.img_toolbar_right_other_1);
        rightOtherButton2 = (ImageButton) findViewById(R.id.img_toolbar_right_other_2);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Both hooks run after the toolbar fields are assigned, so subclasses can use them inside
        // initView and initData.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds the activity again if it is missing, so an activity taken off the stack while still
        // alive is listed again when it resumes.
        ActivityStack.getInstance().onActivityResumed(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag keeps unregisterReceiver from being called for a receiver that was never
        // registered.
        if (networkReceiverRegistered)
            unregisterReceiver(networkReceiver);

        ActivityStack.getInstance().removeActivity(this);

        AppContextHolder.getInstance().getActivities().remove(this);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    protected void registerNetworkReceiver(boolean isEnabled) {
        // Passing false only clears the flag and registers nothing.
        networkReceiverRegistered = isEnabled;
        if (isEnabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        }
    }

    public abstract void initView();

    public abstract void initData();


    @Override
    public void onClick(View v) {
        // Click is called only when DisplayUtils.isFastClick returns false for this view.
        boolean isFastClick = DisplayUtils.isFastClick(v);
        if (!isFastClick) {
            Click(v);
        }
    }

    public abstract void Click(View v);

    public abstract int getLayoutId();
}
