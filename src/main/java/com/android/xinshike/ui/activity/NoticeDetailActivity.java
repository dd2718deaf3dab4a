/*
 * Fetches one notice by the "id" intent extra and shows its HTML content in a WebView, with the
 * notice's title replacing the header text. initData creates the CompositeSubscription, configures
 * the WebView and then starts the request, in that order, so the request has a container to join
 * and the view is set up before content can arrive. The response reaches onNext as a JSON string
 * with "content" and "title" keys. onDestroy unsubscribes, so a result that arrives after the
 * screen closes is dropped.
 */
package com.android.xinshike.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.R;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.ui.BaseActivity;
import com.android.xinshike.ui.view.HeadBar;

import rx.subscriptions.CompositeSubscription;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.headbar)
    HeadBar mHeadbar;
    @BindView(R.id.webView)
    WebView mWebView;
    private CompositeSubscription subscription;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_weblink);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is created in initData, so this relies on initData having run.
        subscription.unsubscribe();
    }

    @Override
    protected void initHeadBar() {
        mHeadbar.initTitle("公告详情");
        mHeadbar.initLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.mipmap.icon_back);
    }

    @Override
    protected void initData() {
        subscription = new CompositeSubscription();
        initWebView();
        loadDetail();
    }

    private void loadDetail() {
        // NoticeActivity puts the tapped item's help id under this key.
        String id = getIntent().getStringExtra("id");
        // Adding the subscriber to subscription lets onDestroy cancel the request.
        subscription.add(RetrofitSerVice.getInstance(this)
                .getNoticeDetail(this,id)
                .subscribe(new ProgressSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        bindDetail((String)o);
                    }

                    public void bindDetail(String s) {
                        // The response string is parsed as a JSON object; the notice's title and
                        // HTML body are read from its keys.
                        JSONObject json = JSONObject.parseObject(s);
                        String content = json.getString("content");
                        String title = json.getString("title");
                        mHeadbar.initTitle(title);
                        // The content is passed in as an HTML string rather than a URL. With a
                        // null base URL, relative resource paths inside it have no server to
                        // resolve against.
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                }));
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Wide viewport together with overview mode fits the page width to the screen, and
        // SINGLE_COLUMN reflows the content into one column.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        mWebView.requestFocus();
        mWebView.setClickable(true);
    }
}
