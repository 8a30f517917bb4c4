/*
 * Shows a daily reading and its comments in one pull-to-refresh list. The reading's title, date
 * and web content sit in an inflated view handed to the list adapter, and comments are appended
 * page by page. onCreate builds that view, wires the list, then asks MorningReadModle for today's
 * reading, which comes back through showMorningRead or showMorningReadResult. The visibility of
 * commentTitle doubles as the "comments open" flag: the toggle button flips it, and the history
 * result, the reading display, the last-item listener and requestCommentData all read it. Two
 * request codes tell a history pick apart from a finished comment.
 */
package com.jalmetec.mycommunity.ui.activity.morningread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.entity.MorningReadComment;
import com.jalmetec.mycommunity.iview.MorningRead.IMorningReadView;
import com.jalmetec.mycommunity.model.MorningRead.MorningReadModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.MorningReadAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MorningReadActivity extends BaseActivity implements IMorningReadView{

    /**
     * Request codes that onActivityResult uses to tell the history picker and the comment screen
     * apart.
     */
    static final int MORNING_READ_HISTORY_RESULT = 1;
    static final int MORNING_READ_MY_COMMENT_RESULT = 2;
    LinearLayout morningReadView;
    MorningReadModle morningReadModle;
    LinearLayout loadWaiting;
    LinearLayout lookCommentBtnLayout;
    LinearLayout writeCommentBtnLayout;
    TextView titleTextView;
    TextView dateTextView;
    WebView contentWebView;
    TextView commentTitle;
    /**
     * The reading on screen. It is null until the first one is shown, and comment requests and the
     * history comparison depend on it.
     */
    MorningRead morningReadInfo;

    PullToRefreshListView morningReadList;

    MorningReadAdapter morningReadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_read);
        setTitle(getString(R.string.morning_read_title));
        setFuncBtn(true, getString(R.string.morning_read_history));
        initMorningReadView();
        initMorningReadList();
        loadWaiting = (LinearLayout) findViewById(R.id.load_waiting);
        morningReadModle = new MorningReadModle(this);
        morningReadModle.requestTodayMorningRead();
    }

    private void initMorningReadView() {
        // Inflated with no parent because it is not added to this layout directly.
        // initMorningReadList passes it to the adapter, so this method must run first.
        morningReadView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.morning_read_content_layout, null);
        if (morningReadView != null) {
            titleTextView = (TextView) morningReadView.findViewById(R.id.titleTextView);
            dateTextView = (TextView) morningReadView.findViewById(R.id.dateTextView);
            contentWebView = (WebView) morningReadView.findViewById(R.id.contentWebView);
            commentTitle = (TextView) morningReadView.findViewById(R.id.commentTitle);
            lookCommentBtnLayout = (LinearLayout) morningReadView.findViewById(R.id.lookCommentBtnLayout);
            writeCommentBtnLayout = (LinearLayout) morningReadView.findViewById(R.id.writeCommentBtnLayout);

            lookCommentBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("chenli", "lookCommentBtnLayout click");
                    // Opening shows the title, requests the first page with a reset and allows
                    // pull-from-end for more pages. Closing turns paging off and clears the
                    // comments.
                    if (commentTitle.getVisibility() == View.GONE) {
                        commentTitle.setVisibility(View.VISIBLE);
                        requestCommentData(true);
                        morningReadList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    else {
                        commentTitle.setVisibility(View.GONE);
                        morningReadList.setMode(PullToRefreshBase.Mode.DISABLED);
                        morningReadAdapter.clearData();
                    }

                }
            });
            writeCommentBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("chenli", "writeCommentBtnLayout click");
                    startMyCommentActivity();
                }
            });
            initWebView();
        }
    }

    private void initWebView() {
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the clicked link in this same WebView and returning true keeps
                // navigation inside the view instead of handing the URL elsewhere.
                view.loadUrl(url);
                return true;
            }
        });

        // 启用支持javascript
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

    }

    private void initMorningReadList() {
        morningReadList = (PullToRefreshListView) findViewById(R.id.morningReadList);
        morningReadAdapter = new MorningReadAdapter();
        morningReadAdapter.setMorningReadView(morningReadView);
        morningReadList.setAdapter(morningReadAdapter);


        morningReadList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end fetches the next page without a reset, so the new comments
                // are appended.
                requestCommentData(false);
            }
        });
        morningReadList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Shows the toast only when comments are open and paging has been switched off,
                // which happens after showComment receives the last page.
                if(commentTitle.getVisibility() == View.VISIBLE
                        && morningReadList.getCurrentMode() == PullToRefreshBase.Mode.DISABLED){
                    Toast.makeText(MorningReadActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Paging starts off and is turned on only when comments are opened.
        morningReadList.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView list = morningReadList.getRefreshableView();
        this.registerForContextMenu(list);
        list.setAdapter(morningReadAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.morning_read_title));
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.morning_read_title));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MORNING_READ_HISTORY_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                MorningRead resultInfo = (MorningRead) data.getSerializableExtra("morningReadInfo");
                // A pick replaces the display when nothing is shown yet, or when its ID differs
                // from the current reading's. Picking the reading already shown does nothing.
                if (morningReadInfo == null)
                    showMorningRead(resultInfo);
                else if(resultInfo != null && resultInfo.getId() != morningReadInfo.getId())
                    showMorningRead(resultInfo);
            }
        }
        if (requestCode == MORNING_READ_MY_COMMENT_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // After a comment is written, comments are reloaded from the first page, but only
                // if they are open.
                if(commentTitle.getVisibility() == View.VISIBLE) {
                    requestCommentData(true);
                }
            }
        }

    }

    @Override
    public void showMorningRead(MorningRead morningRead)
    {
        morningReadInfo = morningRead;
        titleTextView.setText(morningReadInfo.getTitle());
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Date treats getReadingTime as milliseconds since the epoch.
        String  date = sDateFormat.format(new Date(morningReadInfo.getReadingTime()));
        dateTextView.setText(date);
        // Type 0 carries HTML in readingContent, loaded as a string with no base URL; any other
        // type loads its url. Both branches reset the height to WRAP_CONTENT so the view resizes
        // to the new content.
        if (morningReadInfo.getType() == 0) {
            ViewGroup.LayoutParams params = contentWebView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentWebView.setLayoutParams(params);
            contentWebView.loadDataWithBaseURL(null, morningReadInfo.getReadingContent(), "text/html", "UTF-8", null);
        }
        else {
            ViewGroup.LayoutParams params = contentWebView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentWebView.setLayoutParams(params);
            contentWebView.loadUrl(morningReadInfo.getUrl());
        }
        loadWaiting.setVisibility(View.GONE);
        SimpleDateFormat sTodayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String  todayDate = sTodayFormat.format(new Date());
        // Writing is enabled only when the reading's yyyy-MM-dd text equals today's. Older
        // readings can still be viewed and their comments read.
        if (todayDate.equals(morningRead.getReadTimeFormat()) == true)
            writeCommentBtnLayout.setEnabled(true);
        else
            writeCommentBtnLayout.setEnabled(false);
        lookCommentBtnLayout.setEnabled(true);
        // If comments are already open, they are reloaded for the newly shown reading.
        if (commentTitle.getVisibility() == View.VISIBLE)
            requestCommentData(true);
    }

    @Override
    public void showMorningReadResult(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        loadWaiting.setVisibility(View.GONE);
    }

    @Override
    public void showComment(ArrayList<MorningReadComment> commentList,boolean isEnd) {
        // Ends the pull spinner before the new rows are added.
        morningReadList.onRefreshComplete();
        if (morningReadAdapter != null)
            morningReadAdapter.addCommentData(commentList);
        // On the last page paging is turned off, which is the state the last-item listener checks.
        if(isEnd)
            morningReadList.setMode(PullToRefreshBase.Mode.DISABLED);
        // An adapter count of 0 or 1 selects the no-comment title; a count of 2 or more selects
        // the comment title.
        if (morningReadAdapter.getCount() <= 1)
            commentTitle.setText(getString(R.string.morning_read_no_comment));
        else
            commentTitle.setText(getString(R.string.morning_read_comment));
    }

    @Override
    public void showCommentResult(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onFuncBtnClick() {
        showHistoryActivity();
    }

    public void showHistoryActivity() {
        Intent intent = new Intent(this, MorningReadHistoryActivity.class);
        startActivityForResult(intent, MORNING_READ_HISTORY_RESULT);
    }

    private void startMyCommentActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MyMorningCommentActivity.class);
        Bundle bundle = new Bundle();
        // Passes the reading currently shown, so the comment screen works on the same reading.
        bundle.putSerializable("morningReadInfo", morningReadInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, MORNING_READ_MY_COMMENT_RESULT);
    }


    private void requestCommentData(boolean isReset){
        // A reset empties the list and re-enables paging when comments are open. If no reading is
        // loaded yet, only this reset happens and no request is sent.
        if(isReset){
            morningReadAdapter.clearData();
            if(commentTitle.getVisibility() == View.VISIBLE)
                morningReadList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        if(morningReadInfo != null) {
            morningReadModle.requestComment(morningReadInfo.getId(),isReset);
        }
    }

}
