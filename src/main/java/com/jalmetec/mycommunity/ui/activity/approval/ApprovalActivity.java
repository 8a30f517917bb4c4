/*
 * Shows one leave request and lets the approver act on it through ApprovalModel. Pass and refuse
 * send the new state straight to the model. Forward first opens the approver picker, and the
 * chosen user id is sent when its result comes back. The model answers through IApprovalView: the
 * waiting dialog methods and two success callbacks, each of which sets RESULT_OK and closes the
 * screen.
 */
package com.jalmetec.mycommunity.ui.activity.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.iview.approval.IApprovalView;
import com.jalmetec.mycommunity.model.approval.ApprovalModel;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.jalmetec.mycommunity.ui.activity.askforleavemagr.AskForLeaveApproverSelectActivity;
import com.jalmetec.mycommunity.ui.widget.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * One leave request to approve (extra "leaveInfo"). While it waits, it can be passed, refused or
 * forwarded to another approver; any of these returns RESULT_OK.
 */
public class ApprovalActivity extends BaseActivity implements IApprovalView, View.OnClickListener {

    /**
     * Request code for the approver picker, matched again in onActivityResult.
     */
    private static final int SELECT_APPROVER_RESULT = 1;

    private AskLeaveInfo leaveInfo;
    private ApprovalModel approvalModel;
    /**
     * At most one dialog is held: showWaitting cancels any previous one before making a new one,
     * and hideWaitting drops the reference.
     */
    private ProgressDialog waittingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        setTitle(getString(R.string.approval_detail_title));
        approvalModel = new ApprovalModel(this);
        // This is null when the extra is missing. The text fields then keep their layout values
        // and the button row is hidden.
        leaveInfo = (AskLeaveInfo) getIntent().getSerializableExtra("leaveInfo");

        LinearLayout approvalBtnLayout = (LinearLayout) findViewById(R.id.approvalBtnLayout);
        Button passBtn = (Button) findViewById(R.id.passBtn);
        Button refuseBtn = (Button) findViewById(R.id.refuseBtn);
        Button forwardBtn = (Button) findViewById(R.id.forwardBtn);
        passBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);

        if (leaveInfo != null) {
            ((TextView) findViewById(R.id.applicantText)).setText(leaveInfo.getUserName());
            ((TextView) findViewById(R.id.leaveType)).setText(leaveInfo.getLeaveType().getString());
            ((TextView) findViewById(R.id.contentText)).setText(leaveInfo.getLeaveContent());
            ((TextView) findViewById(R.id.beginTimeText)).setText(leaveInfo.getLeaveStartFormat());
            ((TextView) findViewById(R.id.endTimeText)).setText(leaveInfo.getLeaveEndFormat());
            ((TextView) findViewById(R.id.approvalState)).setText(leaveInfo.getLeaveStatus().getString());
        }
        // Only a request still waiting can be decided or forwarded.
        boolean waiting = leaveInfo != null && leaveInfo.getLeaveStatus() == AskLeaveInfo.LeaveState.LEAVE_WAITPASS;
        approvalBtnLayout.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for the analytics start/end pair; onPause ends the same name.
        MobclickAgent.onPageStart(getString(R.string.approval_detail_title));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.approval_detail_title));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.passBtn:
                // The new state is sent as the enum's int value, together with the request id.
                approvalModel.modifyApprovalStatus(leaveInfo.getId(), AskLeaveInfo.LeaveState.LEAVE_PASS.toInt());
                break;
            case R.id.refuseBtn:
                approvalModel.modifyApprovalStatus(leaveInfo.getId(), AskLeaveInfo.LeaveState.LEAVE_REFUSE.toInt());
                break;
            case R.id.forwardBtn:
                Intent intent = new Intent(this, AskForLeaveApproverSelectActivity.class);
                // The picker's reply is read in onActivityResult from its "userId" extra.
                intent.putExtra("isTransferApproval", true);
                startActivityForResult(intent, SELECT_APPROVER_RESULT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and replies without data are ignored. A missing or
        // empty id also sends nothing, so no waiting dialog is opened for it.
        if (requestCode == SELECT_APPROVER_RESULT && resultCode == RESULT_OK && data != null) {
            String userId = data.getStringExtra("userId");
            if (userId != null && !userId.isEmpty()) {
                showWaitting();
                approvalModel.modifyApprovalPeason(userId, leaveInfo.getId());
            }
        }
    }

    @Override
    public void showWaitting() {
        if (waittingDialog != null) {
            waittingDialog.cancel();
        }
        // The dialog is not cancellable, so the user cannot act again until the model calls
        // hideWaitting.
        waittingDialog = new ProgressDialog(this, getString(R.string.please_waitting));
        waittingDialog.setCancelable(false);
        waittingDialog.show();
    }

    @Override
    public void hideWaitting() {
        if (waittingDialog != null) {
            waittingDialog.cancel();
            waittingDialog = null;
        }
    }

    @Override
    public void modifyLeaveStatusSucc() {
        // Both success paths set RESULT_OK, which makes ApprovalListActivity reload its current
        // tab.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyApprovalPeasonSucc() {
        setResult(RESULT_OK);
        finish();
    }
}
