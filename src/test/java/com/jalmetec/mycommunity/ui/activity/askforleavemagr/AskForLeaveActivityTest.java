/*
 * Covers filing a leave or overtime request: the form's checks, choosing an approver through the
 * search picker, that picker's forward mode, and the requester's own record list with its detail
 * screen. pick and search wrap the shared date picker and the approver search. The tests hand the
 * picker's result intent back to the form by hand with receiveResult.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.AskLeaveInfo;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AskForLeaveActivityTest extends OfficeTestBase {

    /**
     * The current seconds and milliseconds are kept, so two calls made at different moments can
     * differ below the minute, e.g. 09:00:12.400 and 09:00:13.100.
     */
    private static Date daysFromNow(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    private static void pick(AskForLeaveActivity a, int row, Date date) {
        pickDate(a.findViewById(row), date);
    }

    /** Searches the approver picker for the text and returns the screen once rows arrived. */
    private static AskForLeaveApproverSelectActivity search(Intent intent, String text) throws Exception {
        AskForLeaveApproverSelectActivity s = start(AskForLeaveApproverSelectActivity.class, intent);
        s.approverEdit.setText(text);
        // An Enter key press on the search field starts the search; no button is tapped.
        s.approverEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = s.searchList.getRefreshableView();
        // Rows have arrived once the count exceeds the header and footer views of the
        // pull-to-refresh list.
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return s;
    }

    @Test
    public void anOvertimeRequestIsSubmittedToThePickedApprover() throws Exception {
        AskForLeaveActivity a = start(AskForLeaveActivity.class, null);
        // The overtime button sets the request type that is stored as leaveType 2 below.
        a.findViewById(R.id.workOvertime).performClick();
        a.contentEdit.setText("Boiler repair on Sunday");
        pick(a, R.id.beginTimeLayout, daysFromNow(1, 9));
        pick(a, R.id.endTimeLayout, daysFromNow(1, 18));
        click(a.findViewById(R.id.approverLayout));
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        AskForLeaveApproverSelectActivity s = search(toPicker, "Li");
        ListView list = s.searchList.getRefreshableView();
        // In the normal picker, clicking position 1 finishes it at once, with Li Na as its result.
        shadowOf(list).performItemClick(1);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("Li Na", a.approverText.getText().toString());

        click(a.findViewById(R.id.commitBtn));
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.ask_for_leave_commit_succ), ShadowToast.getTextOfLatestToast());
        // Three requests are seeded, so the new one is stored with id 4, and its approver is
        // recorded as u2, the id behind Li Na.
        JsonObject row = backend().first("leaves", "id", "4");
        assertEquals("Boiler repair on Sunday", row.get("leaveContent").getAsString());
        assertEquals(2, row.get("leaveType").getAsInt());
        assertEquals("u2", row.get("approvalUser").getAsString());
        assertEquals("u1", row.get("userId").getAsString());
        // Both sides are cut to whole minutes by dividing by 60000, since daysFromNow keeps the
        // seconds of the moment it runs; 09:00:12 and 09:00:13 still give the same minute.
        assertEquals(daysFromNow(1, 9).getTime() / 60000, row.get("leaveStart").getAsLong() / 60000);
        assertEquals("", a.contentEdit.getText().toString());
        assertNull(a.beginTimeText.getTag());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        AskForLeaveActivity a = start(AskForLeaveActivity.class, null);
        View commit = a.findViewById(R.id.commitBtn);
        // Each tap fixes one more field, which shows the checks run in this order: content, begin
        // time within two weeks, begin before end, then approver.
        click(commit);
        assertEquals(a.getString(R.string.ask_for_leave_content_limit_tips), ShadowToast.getTextOfLatestToast());
        a.contentEdit.setText("x");
        // Fifteen days back is beyond the two-week limit, while 14 days back passes it.
        pick(a, R.id.beginTimeLayout, daysFromNow(-15, 9));
        click(commit);
        assertEquals(a.getString(R.string.ask_for_leave_begin_beyord_two_weeks), ShadowToast.getTextOfLatestToast());
        pick(a, R.id.beginTimeLayout, daysFromNow(-14, 9));
        // A begin equal to the end is refused, so the end must be strictly later; moving it to
        // 10:00 passes.
        pick(a, R.id.endTimeLayout, daysFromNow(-14, 9));
        click(commit);
        assertEquals(a.getString(R.string.ask_for_leave_begintime_bigthan_endtime), ShadowToast.getTextOfLatestToast());
        pick(a, R.id.endTimeLayout, daysFromNow(-14, 10));
        click(commit);
        assertEquals(a.getString(R.string.ask_for_leave_please_select_approver_tips), ShadowToast.getTextOfLatestToast());
        // No failing check sends the request: the loader stays hidden and the table keeps its
        // three seeded rows.
        assertEquals(View.GONE, a.loadWaiting.getVisibility());
        assertEquals(3, backend().table("leaves").size());
    }

    @Test
    public void anEmptyApproverSearchIsNotSent() throws Exception {
        AskForLeaveApproverSelectActivity s = start(AskForLeaveApproverSelectActivity.class, null);
        s.approverEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(s.getString(R.string.ask_for_leave_search_content_null_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardingStagesThePickAndReturnsOnlyTheUserId() throws Exception {
        // In forward mode a clicked row only fills the search field with the name, and funcBtn
        // then returns the pick as userId u3 with no employeeName.
        AskForLeaveApproverSelectActivity s = search(new Intent().putExtra("isTransferApproval", true), "Wang");
        shadowOf(s.searchList.getRefreshableView()).performItemClick(1);
        assertEquals("Wang Fang", s.approverEdit.getText().toString());
        s.findViewById(R.id.funcBtn).performClick();
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("u3", result.getStringExtra("userId"));
        assertNull(result.getStringExtra("employeeName"));
    }

    @Test
    public void myRequestsListWithTheirStateAndOpenRead() throws Exception {
        // The record list belongs to the signed-in user, so u2's token yields two entries, whose
        // state drawables are checked by position.
        SharePreferenceUtils.setAccessToken(backend().issueToken("u2"));
        AskForLeaveActivity a = start(AskForLeaveActivity.class, null);
        a.findViewById(R.id.funcBtn).performClick();
        AskForLeaveRecordActivity r = start(AskForLeaveRecordActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> r.recordData.size() == 2);
        assertEquals(R.drawable.ask_for_leave_state1, r.recordData.get(0).get("state"));
        assertEquals(R.drawable.ask_for_leave_state3, r.recordData.get(1).get("state"));
        shadowOf(r.recordList).performItemClick(1);
        Intent toDetail = shadowOf(r).getNextStartedActivity();
        // The detail intent carries the whole request as a serializable leaveInfo extra, including
        // the approver's details.
        AskLeaveInfo info = (AskLeaveInfo) toDetail.getSerializableExtra("leaveInfo");
        assertEquals("Zhang Wei", info.getApprovalInfo().getEmployeeName());
        AskForLeaveDetailInfoActivity d = start(AskForLeaveDetailInfoActivity.class, toDetail);
        assertEquals("Comp leave", ((TextView) d.findViewById(R.id.contentText)).getText().toString());
    }
}
