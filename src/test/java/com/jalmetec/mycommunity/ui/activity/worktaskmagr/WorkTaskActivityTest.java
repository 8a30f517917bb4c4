/*
 * Drives the work-order list screen through its three tabs for a signed-in user, and checks four
 * things: what each row draws, which screen a tap opens and with which extras, how the page size
 * toggles pull-up, and that a returned result reloads the tab. The helpers rows, loaded and open
 * are static so the detail-screen tests can reuse them to reach a screen exactly as a user would.
 * loaded starts the activity, waits for the loading indicator to hide, and clicks another tab only
 * when one is asked for. open finds a row by its text and taps it. Each test signs in first,
 * because the list is read for that user's orders.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask.OrderDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkTaskActivityTest extends WorkTaskTestBase {

    /** The rows as drawn: title, type label, finish state (when shown). */
    static List<String> rows(WorkTaskActivity a) {
        // Each row is drawn fresh with no convertView, so the string reflects that item alone and
        // not a recycled view.
        ListView list = a.taskList.getRefreshableView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.taskListAdapter.getCount(); i++) {
            View row = a.taskListAdapter.getView(i, null, list);
            TextView finish = (TextView) row.findViewById(R.id.finishState);
            out.add(((TextView) row.findViewById(R.id.taskTitle)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.taskType)).getText()
                    + (finish.getVisibility() == View.VISIBLE ? "|" + finish.getText() : ""));
        }
        return out;
    }

    static WorkTaskActivity loaded(int tab) throws Exception {
        WorkTaskActivity a = start(WorkTaskActivity.class, new Intent());
        // The unaccepted tab needs no click because it is the one shown on start, so the first
        // load only has to finish.
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        if (tab != R.id.unAcceptRadio) {
            click(a.findViewById(tab));
            // A second wait is needed because the click starts a new load and the indicator shows
            // again until it answers.
            waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        }
        return a;
    }

    /** Opens the row with this title (a grab order's: its content) as a user tap does; returns the screen's intent. */
    static Intent open(WorkTaskActivity a, String title) {
        for (int i = 0; i < a.taskListAdapter.getCount(); i++) {
            Object item = a.taskListAdapter.getItem(i);
            // Work orders are matched by title and grab orders by their content text; any other
            // item type would fail the cast.
            if ((item instanceof WorkTask ? ((WorkTask) item).getTitle() : ((GrabTask) item).getContent()).equals(title)) {
                // The pull-to-refresh list counts a header row at position 0, so adapter item i
                // sits at list position i + 1.
                a.taskList.getRefreshableView().performItemClick(null, i + 1, i + 1); // header row first
                // The started intent is taken off the shadow's queue, so each call returns only
                // the screen its own tap opened.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // A missing row fails the test here instead of returning null into later assertions.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void eachTabListsMyOrdersInThatStateNewestFirst() throws Exception {
        signIn("u1");
        WorkTaskActivity a = loaded(R.id.unAcceptRadio);
        assertEquals(List.of("Lift B stuck|维修工单", "Pump room service|保养工单", "Trim hedges|绿化工单",
                "Water the lawn|绿化工单"), rows(a));
        click(a.findViewById(R.id.wasAcceptRadio));
        waitFor(() -> rows(a).size() == 3); // my grab (repair) orders first
        assertEquals(List.of("The bathroom drain is blocked.|Drain clearing", "Noise at night|投诉工单",
                "Plant flowers|绿化工单"), rows(a));
        ListView list = a.taskList.getRefreshableView();
        // Both entries are drawn from row 1, the complaint, so each can later serve as a recycled
        // view.
        View[] complaintRows = {a.taskListAdapter.getView(1, null, list), a.taskListAdapter.getView(1, null, list)};
        assertTrue(shows(complaintRows[0], "Green GardenBlock A\nGreen Garden Room 101")); // the complaint's address, one line a part
        click(a.findViewById(R.id.wasProcessRadio));
        waitFor(() -> rows(a).size() == 2);
        assertEquals(List.of("Kitchen sockets have no power.|Plumbing and wiring|已完成",
                "Fire exit check|巡检工单|已完成"), rows(a));
        for (int i = 0; i < 2; i++) { // a repair, then an inspection, drawn on a complaint's row view: no owner rows
            // Passing a complaint's view as convertView makes the adapter hide the owner layouts
            // the complaint had shown; without that, repair and inspection rows would keep them.
            View row = a.taskListAdapter.getView(i, complaintRows[i], list);
            assertEquals(View.GONE, row.findViewById(R.id.orderNameLayout).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.orderAddressLayout).getVisibility());
        }
    }

    @Test
    public void aTapOpensTheScreenOfTheOrdersKindAndRole() throws Exception {
        signIn("u1");
        WorkTaskActivity a = loaded(R.id.unAcceptRadio);
        Intent detail = open(a, "Lift B stuck");
        assertEquals(WorkTaskDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // A work order is passed whole under workTaskInfo, so its id can be read straight from the
        // extra.
        assertEquals(1, ((WorkTask) detail.getSerializableExtra("workTaskInfo")).getId());
        assertEquals(GreenTaskExcuteActivity.class.getName(), open(a, "Trim hedges").getComponent().getClassName());
        assertEquals(GreenTaskCheckActivity.class.getName(), open(a, "Water the lawn").getComponent().getClassName());
        click(a.findViewById(R.id.wasAcceptRadio));
        waitFor(() -> rows(a).size() == 3);
        Intent grabbed = open(a, "The bathroom drain is blocked.");
        assertEquals(OrderDetailsActivity.class.getName(), grabbed.getComponent().getClassName());
        assertEquals("WX20251215005", ((GrabTask) grabbed.getSerializableExtra("grabTask")).getWorkOrderNumber());
        // The default here is true, so this proves an accepted grab order sets showDetail to
        // false.
        assertFalse(grabbed.getBooleanExtra("showDetail", true));
        assertEquals(3, ((WorkTask) open(a, "Noise at night").getSerializableExtra("workTaskInfo")).getId());
        click(a.findViewById(R.id.wasProcessRadio));
        waitFor(() -> rows(a).size() == 2);
        Intent finished = open(a, "Kitchen sockets have no power.");
        // The default here is false, so this proves a finished grab order sets showDetail to true.
        assertTrue(finished.getBooleanExtra("showDetail", false));
        // The finished intent is started for real to see the details screen load the saved
        // feedback.
        OrderDetailsActivity o = start(OrderDetailsActivity.class, finished);
        waitFor(() -> o.findViewById(R.id.load_waiting).getVisibility() == View.GONE);
        assertEquals("Replaced a burnt socket and a fuse.", text(o, R.id.feedbackContent));
        click(o.findViewById(R.id.account_details)); // the owner's evaluation, to read and answer
        Intent comments = shadowOf(o).getNextStartedActivity();
        assertEquals(WorkTaskCustomerCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("id", 0));
    }

    @Test
    public void aFullPageKeepsPullUpOpenAndAShortOneClosesIt() throws Exception {
        signIn("u1");
        WorkTaskActivity a = loaded(R.id.unAcceptRadio);
        // Four rows are fewer than a page, so the list treats them as the last page and pull-up is
        // off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, a.taskList.getMode()); // 4 rows: the last page
        // Eleven extra logs for the same user and task bring the unaccepted count from 4 to 15,
        // which the test treats as a full page.
        for (int i = 0; i < 11; i++) { // 15 unaccepted orders: one full page
            JsonObject log = new JsonObject();
            log.addProperty("id", 100 + i);
            log.addProperty("taskId", 2);
            log.addProperty("userId", "u1");
            log.addProperty("userName", "Zhang Wei");
            log.addProperty("attachedStatus", 0);
            log.addProperty("dealStatus", 0);
            backend().table("taskLogs").add(log);
        }
        // Switching away and then back forces a fresh load of the unaccepted tab; waiting in
        // between keeps the two loads from overlapping.
        click(a.findViewById(R.id.wasAcceptRadio));
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        click(a.findViewById(R.id.unAcceptRadio));
        waitFor(() -> a.taskListAdapter.getCount() == 15);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, a.taskList.getMode());
    }

    @Test
    public void aChangedOrderComingBackReloadsTheTab() throws Exception {
        signIn("u1");
        WorkTaskActivity a = loaded(R.id.unAcceptRadio);
        Intent detail = open(a, "Lift B stuck");
        // The backend status changes before the result arrives, so the reload triggered by
        // RESULT_OK no longer returns this order.
        backend().first("taskLogs", "id", "1").addProperty("dealStatus", 1);
        shadowOf(a).receiveResult(detail, android.app.Activity.RESULT_OK, null);
        // Four rows minus the changed order leaves three.
        waitFor(() -> rows(a).size() == 3);
        assertTrue(!rows(a).contains("Lift B stuck|维修工单"));
    }
}
