/*
 * Shows one study material. launch passes materialId and title as extras, and initViews shows the
 * title and asks ScoreApi.getMaterialInfo for the material using the stored user id.
 * MaterialCallback loads the returned address into the WebView on the UI thread. A failure code of
 * "11" shows the network message, and any other code shows the server-error message.
 */
package com.melnono.score.vipexercise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

/**
 * 一份资料: 标题来自列表，文件地址由 getMaterialInfo 取得后在页面中打开
 */
public class MyDatapptActivity extends BaseActivity {
    private WebView webView;
    private String materialId;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_datappt);
        // A missing extra gives a null id, which is passed on to getMaterialInfo unchecked.
        materialId = getIntent().getStringExtra("materialId");
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wv_material);
        // The user id comes from the preference key key_sp_userid and defaults to an empty string.
        ScoreApi.getMaterialInfo(AppUtils.getPrefString(null, "key_sp_userid", ""), materialId, new MaterialCallback(this));
    }

    @Override
    public void setListeners() {
        // Only the back button is wired; onClick ignores every other id.
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
        }
    }

    /**
     * The extra keys set here must match the ones initViews reads.
     */
    public static void launch(Activity activity, String materialId, String title) {
        Intent it = new Intent(activity, MyDatapptActivity.class);
        it.putExtra("materialId", materialId);
        it.putExtra("title", title);
        activity.startActivity(it);
    }

    /**
     * Receives the getMaterialInfo result and switches to the UI thread with runOnUiThread before
     * touching views or toasts.
     */
    private static class MaterialCallback extends ApiCallback {
        private MyDatapptActivity activity;

        public MaterialCallback(MyDatapptActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object result) {
            // The success result is cast to String and used as the WebView URL; a result of
            // another type throws ClassCastException.
            final String filePath = (String) result;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.webView.loadUrl(filePath);
                    }
                });
            }
        }

        @Override
        public void onFailure(Object result) {
            // The code is compared with equals on the literal, so a null code falls through to the
            // server-error message.
            final String code = (String) result;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("11".equals(code)) {
                            ToastUtils3.showToast(R.string.network);
                        } else {
                            ToastUtils3.showToast(R.string.server_error);
                        }
                    }
                });
            }
        }
    }
}
