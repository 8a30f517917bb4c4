/*
 * Tests the work-order detail screen as the list opens it: accepting, refusing, a server conflict
 * when the order changed meanwhile, and a processed order's feedback and evaluations. detail()
 * chains WorkTaskActivityTest.loaded and open to get the exact intent the list builds for a row.
 * It then starts the detail screen with that intent and waits for its load to finish. Accept and
 * refuse are asynchronous, so results are awaited through toasts before the backend row is read.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalmetec.mycommunity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkTaskDetailInfoActivityTest extends WorkTaskTestBase {

    /** The detail screen as the list opens it for the row with this title. */
    static WorkTaskDetailInfoActivity detail(int tab, String title) throws Exception {
        Intent intent = WorkTaskActivityTest.open(WorkTaskActivityTest.loaded(tab), title);
        WorkTaskDetailInfoActivity d = start(WorkTaskDetailInfoActivity.class, intent);
        waitFor(() -> d.loadWaiting.getVisibility() == View.GONE);
        return d;
    }

    @Test
    public void acceptingTakesTheOrderAndOffersFeedback() throws Exception {
        signIn("u1");
        WorkTaskDetailInfoActivity d = detail(R.id.unAcceptRadio, "Lift B stuck");
        assertTrue(shows(d.getWindow().getDecorView(), "Lift B stuck"));
        click(d.acceptTaskBtn);
        waitFor(() -> toasted("接受任务成功"));
        // Accepting moves the log's dealStatus from 0 to 1.
        assertEquals(1, backend().first("taskLogs", "id", "1").get("dealStatus").getAsInt());
        // After acceptance the screen swaps the accept button for the feedback button without
        // being reopened.
        assertEquals(View.VISIBLE, d.feedbackBtn.getVisibility());
        assertEquals(View.GONE, d.acceptTaskBtn.getVisibility());
        click(d.feedbackBtn);
        Intent feedback = shadowOf(d).getNextStartedActivity();
        assertEquals(WorkTaskFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(1, feedback.getIntExtra("workTaskId", 0));
        d.finish();
        // An accept ends in RESULT_OK, which the list uses to reload the tab.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
    }

    @Test
    public void refusingHandsTheOrderBackAndCloses() throws Exception {
        signIn("u1");
        WorkTaskDetailInfoActivity d = detail(R.id.unAcceptRadio, "Pump room service");
        click(d.refuseTaskBtn);
        waitFor(() -> toasted("已拒绝该任务"));
        // Refusing sets dealStatus to 3, then closes the screen with RESULT_OK.
        assertEquals(3, backend().first("taskLogs", "id", "2").get("dealStatus").getAsInt());
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
    }

    @Test
    public void anOrderAlreadyTakenElsewhereIsNeitherAcceptedNorRefused() throws Exception {
        signIn("u1");
        WorkTaskDetailInfoActivity d = detail(R.id.unAcceptRadio, "Pump room service");
        // The order is changed in the backend after the screen loaded, so the screen's buttons are
        // now out of date.
        backend().first("taskLogs", "id", "2").addProperty("dealStatus", 1); // taken on another phone
        click(d.refuseTaskBtn);
        // The server refuses the refusal with its own message because the order is no longer
        // unaccepted.
        waitFor(() -> toasted("no unaccepted task of this user"));
        click(d.acceptTaskBtn);
        // Accepting also fails, so the test waits only for the loader; the status stays at 1 and
        // the screen stays open with its accept button.
        waitFor(() -> d.loadWaiting.getVisibility() == View.GONE);
        assertEquals(1, backend().first("taskLogs", "id", "2").get("dealStatus").getAsInt());
        assertFalse(d.isFinishing());
        assertEquals(View.VISIBLE, d.acceptTaskBtn.getVisibility());
    }

    @Test
    public void aProcessedOrderShowsItsFeedbackAndLeadsToTheEvaluations() throws Exception {
        signIn("u1");
        WorkTaskDetailInfoActivity d = detail(R.id.wasProcessRadio, "Fire exit check");
        View screen = d.getWindow().getDecorView();
        assertTrue(shows(screen, "All fire exits of Block A are clear."));
        assertTrue(shows(screen, "已完成"));
        click(d.evaluateLayout);
        Intent comments = shadowOf(d).getNextStartedActivity();
        assertEquals(WorkTaskCustomerCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The processed work order's evaluations are opened by its id 4, with isGrabTask false so
        // the comments screen reads them by task.
        assertEquals(4, comments.getIntExtra("id", 0));
        assertFalse(comments.getBooleanExtra("isGrabTask", true));
    }
}
