/*
 * Opens a link-type notice from the url extra in a WebView and marks it read through NoticeModle
 * using the id extra.
 */
package com.jalmetec.mycommunity.ui.activity.noticemagr;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.model.NoticeModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;

/**
 * 链接类通知：在WebView中打开url
 */
public class NoticedetailsWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_web);
        setTitle(R.string.notice_details_title);
        // Sent even when the url is missing, with 0 when there is no id.
        NoticeModle.updateReadStatus(getIntent().getIntExtra("id", 0));
        WebView webView = (WebView) findViewById(R.id.notice_web);
        // 页面内的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the page blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
