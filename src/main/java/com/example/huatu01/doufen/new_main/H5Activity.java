/*
 * Shows a web page in a WebView and closes when the back icon is tapped. initData reads the
 * address from the intent's "url" extra and loads it. The back icon's click handler finishes the
 * activity.
 */
package com.example.huatu01.doufen.new_main;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;

public class H5Activity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // Callers must start this activity with the page address in the "url" extra.
        String url  = getIntent().getStringExtra("url");

        webView.loadUrl(url);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
