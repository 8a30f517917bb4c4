/*
 * Covers leave approval: the approver's list in pending, passed and refused tabs, and the detail
 * screen that approves, refuses or forwards a request and writes the outcome to the backend's
 * leaves table. list unwraps the pull-to-refresh widget to its inner ListView, and rows leaves out
 * header and footer views; the tests click position 1 for the first request, past the header.
 * detail skips the list and starts the detail screen from a backend row turned into AskLeaveInfo.
 * In the leaves table the assertions read leaveStatus 0 as pending, 1 as approved and 2 as
 * refused.
 */
package com.jalmetec.mycommunity.ui.activity.approval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;
import com.jalmetec.mycommunity.ui.activity.askforleavemagr.AskForLeaveApproverSelectActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApprovalListActivityTest extends OfficeTestBase {

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.approvalList)).getRefreshableView();
    }

    private static int rows(ListView l) {
        // For example, a count of 3 with one header and one footer gives 1 request row.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static ApprovalActivity detail(int leaveId) {
        // Gson maps the row's JSON onto AskLeaveInfo, which is passed to the detail screen as the
        // leaveInfo extra.
        AskLeaveInfo info = new Gson().fromJson(backend().first("leaves", "id", "" + leaveId), AskLeaveInfo.class);
        return start(ApprovalActivity.class, new Intent().putExtra("leaveInfo", info));
    }

    @Test
    public void aPendingRequestIsApprovedAndLeavesThePendingTab() throws Exception {
        ApprovalListActivity l = start(ApprovalListActivity.class, null);
        ListView lv = list(l);
        waitFor(() -> rows(lv) == 1);
        shadowOf(lv).performItemClick(1);
        Intent toDetail = shadowOf(l).getNextStartedActivity();
        ApprovalActivity a = start(ApprovalActivity.class, toDetail);
        assertEquals("Li Na", text(a, R.id.applicantText));
        a.findViewById(R.id.passBtn).performClick();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.approval_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend().first("leaves", "id", "1").get("leaveStatus").getAsInt());

        // Handing RESULT_OK back to the list stands in for the return from the detail screen; the
        // list then reloads and, with request 1 decided, shows the empty-state tip.
        shadowOf(l).receiveResult(toDetail, Activity.RESULT_OK, null);
        waitFor(() -> l.findViewById(R.id.noApprovalTips).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(lv));
    }

    @Test
    public void eachTabListsItsStateAndDecidedRequestsAreReadOnly() throws Exception {
        ApprovalListActivity l = start(ApprovalListActivity.class, null);
        ListView lv = list(l);
        // On the list screen, passBtn and refuseBtn switch tabs; they do not decide anything.
        l.findViewById(R.id.passBtn).performClick();
        waitFor(() -> rows(lv) == 1 && "Wang Fang".equals(((java.util.Map<?, ?>) lv.getItemAtPosition(1)).get("name")));
        l.findViewById(R.id.refuseBtn).performClick();
        // Polling on the name, not only on the row count, waits until the new tab's data has
        // replaced the previous tab's row.
        waitFor(() -> rows(lv) == 1 && "Li Na".equals(((java.util.Map<?, ?>) lv.getItemAtPosition(1)).get("name")));
        shadowOf(lv).performItemClick(1);
        ApprovalActivity a = start(ApprovalActivity.class, shadowOf(l).getNextStartedActivity());
        assertEquals("Comp leave", text(a, R.id.contentText));
        assertEquals(View.GONE, a.findViewById(R.id.approvalBtnLayout).getVisibility());
    }

    @Test
    public void aRequestIsRefused() throws Exception {
        ApprovalActivity a = detail(1);
        a.findViewById(R.id.refuseBtn).performClick();
        waitFor(a::isFinishing);
        assertEquals(2, backend().first("leaves", "id", "1").get("leaveStatus").getAsInt());
    }

    @Test
    public void aRequestIsForwardedToAnotherApprover() throws Exception {
        ApprovalActivity a = detail(1);
        a.findViewById(R.id.forwardBtn).performClick();
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        assertEquals(AskForLeaveApproverSelectActivity.class.getName(), toPicker.getComponent().getClassName());
        assertTrue(toPicker.getBooleanExtra("isTransferApproval", false));
        // The picker's answer carries only the userId; forwarding sets approvalUser to u3 while
        // the status stays pending at 0.
        shadowOf(a).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("userId", "u3"));
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.approval_transfer_success), ShadowToast.getTextOfLatestToast());
        assertEquals("u3", backend().first("leaves", "id", "1").get("approvalUser").getAsString());
        assertEquals(0, backend().first("leaves", "id", "1").get("leaveStatus").getAsInt());
    }

    @Test
    public void onlyTheApproverMayDecide() throws Exception {
        // u1 approved request 1 in the first test; with a token for u2 the same pass is refused,
        // the screen stays open and the row keeps status 0.
        SharePreferenceUtils.setAccessToken(backend().issueToken("u2"));
        ApprovalActivity a = detail(1);
        a.findViewById(R.id.passBtn).performClick();
        waitFor(() -> a.getString(R.string.approval_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(0, backend().first("leaves", "id", "1").get("leaveStatus").getAsInt());
    }
}
