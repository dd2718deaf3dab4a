/*
 * Opens the page from the intent's "url" extra in a WebView with JavaScript on, and copies each
 * page title the WebView reports into the head bar. The back key first steps back through the
 * WebView's own history and only leaves the screen when there is no page left to go back to.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.xinshike.R;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;

/**
 * Shows the page at the "url" extra, under its title.
 */
public class WebLinkActivity extends BaseActivity {

    private HeadBar mHeadbar;
    private WebView mWebView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_weblink);
    }

    @Override
    protected void initView() {
        mHeadbar = (HeadBar) findViewById(R.id.headbar);
        mWebView = (WebView) findViewById(R.id.webView);
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A WebView with no WebViewClient hands link taps to an outside browser; the default
        // client keeps navigation inside this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mHeadbar.initTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
