/*
 * Page that shows the "title" extra in its bar and loads the "url" extra in a WebView; start fills
 * in both extras. The left bar item goes back.
 */
package com.melnono.score;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页详情: 标题栏显示 title，页面在本页的 WebView 中打开 url
 */
public class H5DetailActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_h5_detail);
        ((TextView) findViewById(R.id.tv_main_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_h5_detail);
        // JavaScript and the client are set before loadUrl, so the first page load already uses
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_main_left) {
            // goBack finishes this page, returning to whatever launched it.
            goBack();
        }
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, H5DetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
