/*
 * Pages documents from FileModle into a list that is pulled up to load more. The model is built
 * from the intent's folder id and search fields. Each OpenRequest asks for page currentPage of
 * COUNTINPAGE items, with this activity as the IFileView callback. showReturn appends a page and
 * advances currentPage. A short page, or shownofile, turns pulling off, which also marks the end
 * for the last-item toast. openFile is static, and EquipmentListActivity uses it too.
 */
package com.jalmetec.mycommunity.ui.activity.filemagr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.FileOrder;
import com.jalmetec.mycommunity.iview.File.IFileView;
import com.jalmetec.mycommunity.model.FileMagr.FileModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.adapter.FileAdapter;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the documents of one folder (documentTypeId) or of a search (documentName and upload
 * time range), a page at a time; tapping a document opens it.
 */
public class FileActivity extends BaseActivity implements IFileView {

    /**
     * Page size; any page shorter than this is taken as the last one.
     */
    private static final int COUNTINPAGE = 15;

    private PullToRefreshListView fileList;
    private LinearLayout loadWaiting;
    private TextView noFileTips;
    private FileAdapter fileAdapter;
    private List<FileOrder> files = new ArrayList<>();
    private FileModle fileModle;
    /**
     * 1-based number of the next page to request; only showReturn advances it.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        setTitle(R.string.document_mgr_title);
        fileList = (PullToRefreshListView) findViewById(R.id.fileList);
        loadWaiting = (LinearLayout) findViewById(R.id.load_waiting);
        noFileTips = (TextView) findViewById(R.id.noFileTips);

        Intent intent = getIntent();
        // Missing extras give 0 for documentTypeId and null for the three strings.
        fileModle = new FileModle(intent.getIntExtra("documentTypeId", 0), intent.getStringExtra("documentName"),
                intent.getStringExtra("uploadTimeBegin"), intent.getStringExtra("uploadTimeEnd"));

        fileAdapter = new FileAdapter(files);
        // Only pulling up from the bottom loads more; there is no pull-down refresh.
        fileList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        fileList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fileModle.OpenRequest(FileActivity.this, currentPage, COUNTINPAGE);
            }
        });
        fileList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Mode DISABLED marks that paging has ended, so the toast shows only at the end of
                // a non-empty list.
                if (!files.isEmpty() && fileList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(FileActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ListView listView = fileList.getRefreshableView();
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row shifts positions by one.
                int index = position - 1;
                // The bounds check drops the header row (index -1) and any row past the data.
                if (index >= 0 && index < files.size()) {
                    openFile(FileActivity.this, files.get(index));
                }
            }
        });

        // The first page loads on create; whichever callback answers hides the indicator.
        loadWaiting.setVisibility(View.VISIBLE);
        fileModle.OpenRequest(this, currentPage, COUNTINPAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.document_mgr_title) + "File");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.document_mgr_title) + "File");
        MobclickAgent.onPause(this);
    }

    @Override
    public void showReturn(List<FileOrder> mDatas) {
        loadWaiting.setVisibility(View.GONE);
        fileList.onRefreshComplete();
        fileAdapter.addData(mDatas);
        // Example: with 15 per page, a reply of 15 keeps pulling on and the next pull asks for
        // page 2; a reply of 7 disables it.
        currentPage++;
        if (mDatas.size() < COUNTINPAGE)
            fileList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void shownofile() {
        loadWaiting.setVisibility(View.GONE);
        fileList.onRefreshComplete();
        fileList.setMode(PullToRefreshBase.Mode.DISABLED);
        // The empty tip shows only when nothing was ever listed; an empty later page leaves
        // earlier files visible.
        if (files.isEmpty())
            noFileTips.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a document (relative url on the file server) with whatever app views that type.
     */
    public static void openFile(BaseActivity activity, FileOrder file) {
        // A file without a url is ignored with no message.
        if (file.getUrl() == null || file.getUrl().isEmpty())
            return;
        // Plain string join, so the stored url must fit directly after IMAGE_BASE_URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrlUtils.IMAGE_BASE_URL + file.getUrl()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.file_open_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
