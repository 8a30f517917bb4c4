/*
 * Lets the user search for an employee and choose one, in one of two modes set by the
 * "isTransferApproval" extra. Pressing Enter resets the results and asks SearchApproverModle to
 * search for the typed text. refreshResult appends each page to a map list that backs a
 * SimpleAdapter. Pulling from the end requests the next page for the same text until a page
 * reports the end. In normal mode, tapping a row returns the id, name and phone and closes the
 * screen; in transfer mode, the tap only records the choice, and the confirm button returns the
 * user id. showWaitting and hideWaitting manage one progress dialog.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.ApproverSearchResultInfo;
import com.jalmetec.mycommunity.iview.AskForLeave.ISearchApproverView;
import com.jalmetec.mycommunity.model.AskForLeave.SearchApproverModle;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.ClearEditText;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskForLeaveApproverSelectActivity extends BaseActivity implements ISearchApproverView {

    @Bind(R.id.approverEdit)
    ClearEditText approverEdit;
    @Bind(R.id.searchList)
    PullToRefreshListView searchList;

    /**
     * Holds at most one dialog at a time; it is null whenever no dialog is showing.
     */
    ProgressDialog waittingDialog;

    /**
     * The same list instance is the adapter's data, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> resultDataList = new ArrayList<Map<String, String>>();
    private SearchApproverModle searchApproverModle;

    private SimpleAdapter searchListAdapter;

    /**
     * The last submitted query, reused by pull-to-refresh to load further pages of the same
     * search.
     */
    private String curSearchText;

    /**
     * Used only in transfer mode; it holds the tapped row's user id until the confirm button
     * returns it.
     */
    private String selectUserId;
    private boolean isTransferApproval;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_approver_select);

        ButterKnife.bind(this);

        isTransferApproval = getIntent().getBooleanExtra("isTransferApproval", false);
        if (isTransferApproval) {
            setTitle(getString(R.string.approval_forward_approval));
            setFuncBtn(true, getString(R.string.confirm));
        } else {
            setTitle(getString(R.string.ask_for_leave_approver));
        }

        searchApproverModle = new SearchApproverModle(this);

        initView();
    }


    @Override
    protected void onFuncBtnClick() {
        // The confirm button is enabled only in transfer mode, and it does nothing until a row has
        // been tapped.
        if (!isTransferApproval) {
            return;
        }

        if (selectUserId == null || selectUserId.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("userId", selectUserId);
        setResult(RESULT_OK, intent);

        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("请假审核人选择"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("请假审核人选择");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        approverEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press does not search
                // twice. Returning false lets the key event continue to the default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    curSearchText = approverEdit.getText().toString();
                    if (curSearchText.isEmpty()) {
                        Toast.makeText(AskForLeaveApproverSelectActivity.this,
                                R.string.ask_for_leave_search_content_null_tips, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Resetting first clears old rows and the model's paging data, so new results
                    // are not appended after those of an earlier query.
                    reset();
                    searchApproverModle.searchApprover(curSearchText);
                    return false;
                }
                return false;
            }
        });

        approverEdit.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        // Pulling from the end requests the next page of curSearchText; refreshResult appends it
        // to the list.
        searchList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                searchApproverModle.searchApprover(curSearchText);
            }
        });
        searchList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A DISABLED mode here means refreshResult was told the last page arrived.
                if (searchList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(AskForLeaveApproverSelectActivity.this, "没有更多的了!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        searchList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ListView actualListView = searchList.getRefreshableView();
        registerForContextMenu(actualListView);
        // The from and to arrays pair up by index: the map keys "employeeName" and "mobilePhone"
        // fill the views with those ids in each row.
        searchListAdapter = new SimpleAdapter(this, resultDataList, R.layout.approver_search_result_item,
                new String[]{"employeeName", "mobilePhone"}, new int[]{R.id.employeeName, R.id.mobilePhone});
        actualListView.setAdapter(searchListAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // The list counts its header row in position, so position 1 is resultDataList
                // index 0. The bounds check ignores taps on the header or footer.
                if (position - 1 >= 0 && position - 1 < resultDataList.size()) {
                    Map<String, String> resultItemMap = resultDataList.get(position - 1);
                    if (isTransferApproval) {
                        approverEdit.setText(resultItemMap.get("employeeName"));
                        selectUserId = resultItemMap.get("userId");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userId", resultItemMap.get("userId"));
                        intent.putExtra("employeeName", resultItemMap.get("employeeName"));
                        intent.putExtra("mobilePhone", resultItemMap.get("mobilePhone"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Completes the pull indicator on every call; a page marked as the end turns off further
     * loading. Non-empty pages are appended, not substituted, and the adapter is notified only if
     * rows were added.
     */
    @Override
    public void refreshResult(List<ApproverSearchResultInfo> searchResultList, boolean isEnd) {
        searchList.onRefreshComplete();
        if (isEnd) {
            searchList.setMode(PullToRefreshBase.Mode.DISABLED);
        }


        if (searchResultList != null && searchResultList.size() > 0) {
            for (int i = 0; i < searchResultList.size(); i++) {
                Map<String, String> resultItemMap = new HashMap<String, String>();
                ApproverSearchResultInfo resultInfo = searchResultList.get(i);
                resultItemMap.put("userId", resultInfo.getUserId());
                resultItemMap.put("employeeName", resultInfo.getEmployeeName());
                resultItemMap.put("mobilePhone", resultInfo.getMobilePhone());
                resultDataList.add(resultItemMap);
            }

            searchListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void hideWaitting() {
        if (waittingDialog != null) {
            waittingDialog.cancel();
            waittingDialog = null;
        }
    }

    @Override
    public void showWaitting() {
        // Any dialog that is still open is cancelled before the new one, so only one is ever held.
        if (waittingDialog != null) {
            waittingDialog.cancel();
            waittingDialog = null;
        }
        waittingDialog = new ProgressDialog(this, getString(R.string.please_waitting));
        // The user cannot dismiss the dialog; it closes only through hideWaitting.
        waittingDialog.setCancelable(false);
        waittingDialog.show();
    }

    /**
     * Returns the screen to its empty state: model paging data, rows and display are cleared, and
     * loading from the end is enabled again after an earlier end of results.
     */
    private void reset() {
        searchApproverModle.resetData();
        resultDataList.clear();
        searchListAdapter.notifyDataSetChanged();
        searchList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


}
