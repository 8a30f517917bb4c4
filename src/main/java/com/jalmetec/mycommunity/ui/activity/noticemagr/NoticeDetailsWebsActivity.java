/*
 * Shows one notice from intent extras (title, author, time and HTML body) and marks it read
 * through NoticeModle using the id extra.
 */
package com.jalmetec.mycommunity.ui.activity.noticemagr;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.model.NoticeModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通知详情：标题、发布人、发布时间，正文为HTML
 */
public class NoticeDetailsWebsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        setTitle(R.string.notice_details_title);
        // Called with 0 when the id extra is missing.
        NoticeModle.updateReadStatus(getIntent().getIntExtra("id", 0));
        ((TextView) findViewById(R.id.notice_details_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.notice_details_name)).setText(getIntent().getStringExtra("createName"));
        // Epoch milliseconds. A missing extra gives 0, which formats as the epoch start in the
        // device time zone.
        long createTime = getIntent().getLongExtra("createTime", 0);
        ((TextView) findViewById(R.id.notice_details_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(createTime)));
        // Null content loads an empty page; with a null base URL, relative links in the HTML have
        // no page to resolve against.
        String content = getIntent().getStringExtra("noticeContent");
        ((WebView) findViewById(R.id.notice_details_web)).loadDataWithBaseURL(null,
                content == null ? "" : content, "text/html", "utf-8", null);
    }
}
