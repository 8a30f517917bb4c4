/*
 * Tests the grab-order list and the order details screen it opens: which tabs each role sees,
 * grabbing, losing a grab to someone else, dispatching to a worker, and the details of accepted
 * and finished orders. rows() reads work-order numbers straight from the adapter items. order()
 * signs in, opens the list, optionally switches to the dispatch tab, taps the order and starts the
 * details screen with the intent the list produced. The list is kept in the static field list, so
 * a test can later hand it the details screen's result. Several tests start OrderDetailsActivity
 * directly with a GrabTask holding only a work-order number, which the screen uses to load the
 * rest.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskCustomerCommentActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFeedbackActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFittingsActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskTestBase;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskUserInforActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GrabTaskTest extends WorkTaskTestBase {

    static List<String> rows(GrabTaskListActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.taskListAdapter.getCount(); i++) {
            out.add(((GrabTask) a.taskListAdapter.getItem(i)).getWorkOrderNumber());
        }
        return out;
    }

    /** The grab list that order() opened the order from. */
    static GrabTaskListActivity list;

    /** The order screen as the grab list opens it for this order. */
    static OrderDetailsActivity order(String number, boolean dispatchTab) throws Exception {
        signIn("u1");
        // Each call replaces the shared field, so list always holds the screen from the latest
        // order() call.
        list = start(GrabTaskListActivity.class, new Intent());
        if (dispatchTab) {
            // the grab tab's opening load answers first, so that it cannot land on the dispatch list
            waitFor(() -> !rows(list).isEmpty() && answered());
            click(list.findViewById(R.id.dispatchTask));
        }
        waitFor(() -> rows(list).contains(number));
        // This list has no header row, so the item's index is used as its position directly.
        list.taskList.performItemClick(null, rows(list).indexOf(number), 0);
        OrderDetailsActivity o = start(OrderDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> o.loadWaiting.getVisibility() == View.GONE);
        return o;
    }

    @Test
    public void aDispatcherSeesOrdersToGrabAndToDispatchOfTheCommunity() throws Exception {
        signIn("u1");
        GrabTaskListActivity a = start(GrabTaskListActivity.class, new Intent());
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE && answered());
        // This user sees the tab switch between grab and dispatch lists.
        assertEquals(View.VISIBLE, a.segmentedGroup.getVisibility());
        assertEquals(List.of("WX20251216001", "WX20251216002"), rows(a));
        assertTrue(shows(a.taskListAdapter.getView(0, null, a.taskList), "The kitchen tap drips all the time."));
        click(a.findViewById(R.id.dispatchTask));
        // The dispatch tab's orders arrive from a new load, so the test waits for one of them.
        waitFor(() -> rows(a).contains("WX20251216003"));
        assertEquals(List.of("WX20251216003", "WX20251216004"), rows(a));
    }

    @Test
    public void aWorkerOnlyGrabsAndSomeoneWithoutARoleIsTurnedAway() throws Exception {
        signIn("u2");
        GrabTaskListActivity a = start(GrabTaskListActivity.class, new Intent());
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        // Without the tab switch this user only ever sees the grab list.
        assertEquals(View.GONE, a.segmentedGroup.getVisibility());
        assertEquals(List.of("WX20251216001", "WX20251216002"), rows(a));
        signIn("u3");
        GrabTaskListActivity b = start(GrabTaskListActivity.class, new Intent());
        // A user with no role gets the no-task toast and the screen closes itself.
        waitFor(() -> toasted("当前没有任务"));
        waitFor(b::isFinishing);
    }

    @Test
    public void grabbingAnOrderMakesItMine() throws Exception {
        OrderDetailsActivity o = order("WX20251216001", false);
        assertEquals(View.VISIBLE, o.grabTaskBtn.getVisibility());
        assertEquals("Chen Jie", o.userName.getText().toString());
        click(o.grabTaskBtn);
        // After a grab the screen swaps the grab button for feedback once the answer arrives.
        waitFor(() -> o.feedbackBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, o.grabTaskBtn.getVisibility());
        // Grabbing sets the order's status to 3 and makes this user its executor.
        assertEquals(3, backend().first("grabOrders", "id", "1").get("status").getAsInt());
        assertEquals("u1", backend().first("grabOrders", "id", "1").get("executorId").getAsString());
    }

    @Test
    public void anOrderGrabbedByAnotherFirstClosesTheScreen() throws Exception {
        OrderDetailsActivity o = order("WX20251216002", false);
        // Another grab is simulated by setting status 3 before the tap, so this grab must fail and
        // the screen closes with RESULT_OK.
        backend().first("grabOrders", "id", "2").addProperty("status", 3);
        click(o.grabTaskBtn);
        waitFor(o::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
    }

    @Test
    public void dispatchingNeedsAWorkerAndHandsTheOrderToThem() throws Exception {
        OrderDetailsActivity o = order("WX20251216003", true);
        assertEquals("Chen Mei", o.taskName.getText().toString());
        click(o.sendTaskBtn);
        // Sending without a chosen worker only toasts, and the worker picker stays shown.
        assertTrue(toasted("请选择指派人员!"));
        assertEquals(View.VISIBLE, o.worktaskdispatch.getVisibility());
        // The picker is set by name, and dispatching stores that worker's id, w2, as executor.
        o.worktaskdispatchtext.setSelectItem("Qian Hui"); // the picker's choice
        click(o.sendTaskBtn);
        waitFor(o::isFinishing);
        assertEquals("w2", backend().first("grabOrders", "id", "3").get("executorId").getAsString());
        assertEquals(3, backend().first("grabOrders", "id", "3").get("status").getAsInt());
        // back on the list, which reloads the grab tab: it is checked and holds its orders, and no dispatch list came in
        List<List<String>> shown = new ArrayList<>();
        // The observer records the rows after every adapter change, so even a brief dispatch list
        // during the reload would be caught, not only the final state.
        list.taskListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(rows(list));
            }
        });
        // The details screen's result is handed back to the list, which triggers its reload.
        shadowOf(list).receiveResult(o.getIntent(), shadowOf(o).getResultCode(), null);
        waitFor(() -> list.loadWaiting.getVisibility() == View.GONE && answered());
        assertEquals(R.id.grabTask, list.segmentedGroup.getChecked());
        assertEquals(List.of("WX20251216001", "WX20251216002"), rows(list));
        assertFalse(shown.toString(), shown.contains(List.of("WX20251216004")));
    }

    @Test
    public void anAcceptedOrderLeadsToItsRepairFeedback() throws Exception {
        signIn("u1");
        OrderDetailsActivity o = start(OrderDetailsActivity.class, new Intent().putExtra("grabTask",
                new com.google.gson.Gson().fromJson("{workOrderNumber:'WX20251215005'}", GrabTask.class)));
        waitFor(() -> o.loadWaiting.getVisibility() == View.GONE);
        click(o.feedbackBtn);
        Intent feedback = shadowOf(o).getNextStartedActivity();
        assertEquals(WorkTaskFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback for an accepted grab order is opened with grabTaskId 1.
        assertEquals(1, feedback.getIntExtra("grabTaskId", 0));
    }

    @Test
    public void aFinishedOrderShowsItsRepairOwnerAndRating() throws Exception {
        signIn("u1");
        OrderDetailsActivity o = start(OrderDetailsActivity.class, new Intent().putExtra("grabTask",
                new com.google.gson.Gson().fromJson("{workOrderNumber:'WX20251214006'}", GrabTask.class)));
        waitFor(() -> o.loadWaiting.getVisibility() == View.GONE);
        assertEquals("Replaced a burnt socket and a fuse.", o.feedbackContent.getText().toString());
        // The fitting names are joined with a space after each, including the last one.
        assertEquals("Socket Fuse ", o.accessories.getText().toString());
        assertEquals("Zhang Wei", o.taskPeople.getText().toString());
        assertEquals(o.getString(R.string.work_task_middle_evalute), o.finishDateDetails.getText().toString());
        click(o.needAccessoriesLayout);
        // Tapping the fittings row passes both fittings of this order under fittings_content.
        assertEquals(2, ((ArrayList<?>) shadowOf(o).getNextStartedActivity().getSerializableExtra("fittings_content")).size());
        click(o.accountMessage);
        Intent owner = shadowOf(o).getNextStartedActivity();
        assertEquals(WorkTaskUserInforActivity.class.getName(), owner.getComponent().getClassName());
        WorkTaskUserInforActivity card = start(WorkTaskUserInforActivity.class, owner);
        View screen = card.getWindow().getDecorView();
        // The owner card shows name, phone, and community and room on two lines.
        assertTrue(shows(screen, "Liu Yang") && shows(screen, "13900000003") && shows(screen, "Green Garden\nBlock A, Room 102"));
        click(o.accountDetails);
        Intent comments = shadowOf(o).getNextStartedActivity();
        assertEquals(WorkTaskCustomerCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("id", 0));
        assertTrue(comments.getBooleanExtra("isGrabTask", false));
        // None of these taps closes the details screen.
        assertFalse(o.isFinishing());
    }
}
