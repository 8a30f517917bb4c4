/*
 * Shows one leave request in read-only text views. The request arrives as a serializable intent
 * extra under "leaveInfo". onCreate inflates the layout, binds the fields, makes the reason text
 * scrollable and then fills the views from the extra. onResume and onPause report page start and
 * end to the Umeng analytics agent, using the same title string both times.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.ui.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AskForLeaveDetailInfoActivity extends BaseActivity {

    @Bind(R.id.contentText) TextView contentText;
    @Bind(R.id.beginTimeText)TextView beginTimeText;
    @Bind(R.id.endTimeText)TextView endTimeText;
    @Bind(R.id.approverText)TextView approverText;
    @Bind(R.id.leaveType)TextView leaveType;
    @Bind(R.id.approvalState)TextView approvalState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_detail_info);
        // Must run after setContentView so the bound views exist, and before the following lines,
        // which dereference the fields.
        ButterKnife.bind(this);
        setTitle(R.string.ask_for_leave_my_apply);
        // Without a movement method, a reason longer than the view's height would be clipped with
        // no way to scroll to the rest.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        showLeaveInfo((AskLeaveInfo)getIntent().getSerializableExtra("leaveInfo"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.ask_for_leave_my_apply));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.ask_for_leave_my_apply));
        MobclickAgent.onPause(this);
    }

    private void showLeaveInfo(AskLeaveInfo leaveInfo){
        // A missing extra arrives as null; every view then keeps whatever text the layout gives
        // it.
        if(leaveInfo != null){
            contentText.setText(leaveInfo.getLeaveContent());
            beginTimeText.setText(leaveInfo.getLeaveStartFormat());
            endTimeText.setText(leaveInfo.getLeaveEndFormat());
            // The approver is optional; when absent, the approver view keeps its layout text while
            // the other fields are still filled.
            if(leaveInfo.getApprovalInfo() != null){
                approverText.setText(leaveInfo.getApprovalInfo().getEmployeeName());
            }
            leaveType.setText(leaveInfo.getLeaveType().getString());
            approvalState.setText(leaveInfo.getLeaveStatus().getString());
        }
    }
}
