/*
 * Lists leave requests for the state picked in a radio group, filling a SimpleAdapter from pages
 * that ApprovalListModel delivers through showApprovalList. reload is the only way a tab starts
 * over: it empties the rows, turns pulling from the end back on and asks for the first page. Later
 * pulls ask the model for the next page of its current state. Each reply carries its state, and
 * one for a tab that is no longer checked is dropped, so a slow reply cannot mix two tabs' rows. A
 * RESULT_OK from the detail screen reloads the tab.
 */
package com.jalmetec.mycommunity.ui.activity.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.approval.IApprovalListView;
import com.jalmetec.mycommunity.model.approval.ApprovalListModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Leave requests waiting for, passed by or refused by the user, one state per tab, paged by
 * pulling from the end. Tapping a request opens ApprovalActivity.
 */
public class ApprovalListActivity extends BaseActivity implements IApprovalListView {

    /**
     * Request code for the detail screen; only its RESULT_OK causes a reload.
     */
    private static final int APPROVAL_RESULT = 1;

    private RadioGroup approvalStateGroup;
    private PullToRefreshListView approvalList;
    private TextView noApprovalTips;
    private ProgressDialog waittingDialog;

    private ApprovalListModel approvalListModel;
    private SimpleAdapter approvalAdapter;
    /**
     * Rows of the SimpleAdapter: "name", "title", "date" for display and "data" with the
     * AskLeaveInfo. Changed in place, never replaced.
     */
    private ArrayList<HashMap<String, Object>> approvalData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_list);
        setTitle(getString(R.string.my_approval));
        approvalStateGroup = (RadioGroup) findViewById(R.id.approvalStateGroup);
        approvalList = (PullToRefreshListView) findViewById(R.id.approvalList);
        noApprovalTips = (TextView) findViewById(R.id.noApprovalTips);
        approvalListModel = new ApprovalListModel(this);

        // Only "name", "title" and "date" are bound to the row's three text views. "data" stays in
        // the map for the click handler.
        approvalAdapter = new SimpleAdapter(this, approvalData, R.layout.approval_list_item,
                new String[]{"name", "title", "date"}, new int[]{R.id.applicantName, R.id.approvalTitle, R.id.applyDate});
        ListView listView = approvalList.getRefreshableView();
        listView.setAdapter(approvalAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row shifts positions by one.
                int index = position - 1;
                // Taps on the header row, or on any position outside the current data, are
                // ignored.
                if (index >= 0 && index < approvalData.size()) {
                    Intent intent = new Intent(ApprovalListActivity.this, ApprovalActivity.class);
                    intent.putExtra("leaveInfo", (AskLeaveInfo) approvalData.get(index).get("data"));
                    startActivityForResult(intent, APPROVAL_RESULT);
                }
            }
        });
        approvalList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The second argument is false here and true in reload, which loads the first
                // page. So this asks for the following page of the model's current state.
                approvalListModel.requestApprovalList(approvalListModel.getCurLeaveState(), false);
            }
        });
        approvalList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The mode becomes DISABLED only after a reply marks the end, so the toast shows
                // only when rows exist and no pages are left.
                if (!approvalData.isEmpty() && approvalList.getMode() == PullToRefreshBase.Mode.DISABLED) {
                    Toast.makeText(ApprovalListActivity.this, "没有更多的了!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        approvalStateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup.check reports the same change twice; only a new state reloads.
                if (checkedState() != approvalListModel.getCurLeaveState())
                    reload();
            }
        });
        // Checking the default tab goes through the listener above, which reloads only if the
        // model's current state differs from the checked one.
        approvalStateGroup.check(R.id.waitPassBtn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.my_approval));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.my_approval));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An approved, refused or forwarded request leaves the current tab.
        if (requestCode == APPROVAL_RESULT && resultCode == RESULT_OK) {
            reload();
        }
    }

    private AskLeaveInfo.LeaveState checkedState() {
        // Any id other than the pass and refuse buttons, including -1 when nothing is checked,
        // maps to the waiting state.
        int checkedId = approvalStateGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.passBtn)
            return AskLeaveInfo.LeaveState.LEAVE_PASS;
        if (checkedId == R.id.refuseBtn)
            return AskLeaveInfo.LeaveState.LEAVE_REFUSE;
        return AskLeaveInfo.LeaveState.LEAVE_WAITPASS;
    }

    /**
     * Clears the rows and loads the first page of the checked tab's state.
     */
    private void reload() {
        approvalData.clear();
        // The adapter is told at once, so the old tab's rows disappear before the new page
        // arrives.
        approvalAdapter.notifyDataSetChanged();
        noApprovalTips.setVisibility(View.GONE);
        // Pulling is turned back on here because an earlier tab may have reached its end and
        // disabled it.
        approvalList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        approvalListModel.requestApprovalList(checkedState(), true);
    }

    @Override
    public void showWaitting() {
        if (waittingDialog != null) {
            waittingDialog.cancel();
        }
        waittingDialog = new ProgressDialog(this, getString(R.string.please_waitting));
        waittingDialog.setCancelable(false);
        waittingDialog.show();
    }

    @Override
    public void hideWaitting() {
        // Also ends the pull indicator, so it stops whenever the model hides the waiting dialog.
        approvalList.onRefreshComplete();
        if (waittingDialog != null) {
            waittingDialog.cancel();
            waittingDialog = null;
        }
    }

    @Override
    public void showApprovalList(AskLeaveInfo.LeaveState approvalType, ArrayList<AskLeaveInfo> infoArrayList, boolean isEnd) {
        // The pull indicator is ended before the state check, so it stops even for a reply that is
        // dropped.
        approvalList.onRefreshComplete();
        // A reply for a tab that is no longer checked is dropped.
        if (approvalType != checkedState())
            return;
        // Once a reply marks the end, pulling stays off until reload sets the mode again.
        if (isEnd)
            approvalList.setMode(PullToRefreshBase.Mode.DISABLED);
        for (AskLeaveInfo leaveInfo : infoArrayList) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("data", leaveInfo);
            row.put("name", leaveInfo.getUserName());
            // The title joins the type text and the content with a full-width colon. For example,
            // type "Sick" and content "fever" show as "Sick：fever".
            row.put("title", leaveInfo.getLeaveType().getString() + "：" + leaveInfo.getLeaveContent());
            row.put("date", leaveInfo.getLeaveStartFormat());
            approvalData.add(row);
        }
        approvalAdapter.notifyDataSetChanged();
        // The empty hint depends on all rows so far, not just this page, so an empty later page
        // leaves the list shown.
        noApprovalTips.setVisibility(approvalData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
