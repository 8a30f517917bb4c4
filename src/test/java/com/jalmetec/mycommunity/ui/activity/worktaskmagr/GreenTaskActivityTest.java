/*
 * Tests the green task check and execute screens. Each is started with the intent the task list
 * produces when the named task is tapped on the given tab. The check screen's accept button must
 * follow whether the executor has given feedback. The execute screen of an accepted task must lead
 * to the feedback screen with the task id. Each test waits for the loading view to go away before
 * reading the screen.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.view.View;

import com.jalmetec.mycommunity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GreenTaskActivityTest extends WorkTaskTestBase {

    /**
     * Loads the list on the given tab through WorkTaskActivityTest and returns the intent started
     * by tapping the task with this title, so these screens get the same extras the list would
     * pass.
     */
    static Intent fromList(int tab, String title) throws Exception {
        return WorkTaskActivityTest.open(WorkTaskActivityTest.loaded(tab), title);
    }

    @Test
    public void theCheckerSeesTheExecutorsFeedbackAndAcceptsOnceItIsDone() throws Exception {
        signIn("u1");
        GreenTaskCheckActivity c = start(GreenTaskCheckActivity.class, fromList(R.id.unAcceptRadio, "Water the lawn"));
        waitFor(() -> c.loadWaiting.getVisibility() == View.GONE);
        assertTrue(shows(c.findViewById(R.id.excutefeedbackLayout), "Lawn watered."));
        assertTrue(shows(c.findViewById(R.id.excutefeedbackLayout), "Li Na"));
        assertEquals("Zhang Wei", c.taskCheckPeople.getText().toString());
        // Accepting is allowed because the executor's feedback is present. After it, task log 9
        // must have dealStatus 1 and the feedback button must be shown.
        assertTrue(c.acceptTaskBtn.isEnabled());
        click(c.acceptTaskBtn);
        waitFor(() -> toasted("接受任务成功"));
        assertEquals(1, backend().first("taskLogs", "id", "9").get("dealStatus").getAsInt());
        assertEquals(View.VISIBLE, c.feedbackBtn.getVisibility());
    }

    @Test
    public void theCheckerCannotAcceptBeforeTheExecutorHasFinished() throws Exception {
        // User u2 opens a task whose executor has not finished, so the feedback section is hidden
        // and the accept button disabled.
        signIn("u2");
        GreenTaskCheckActivity c = start(GreenTaskCheckActivity.class, fromList(R.id.unAcceptRadio, "Trim hedges"));
        waitFor(() -> c.loadWaiting.getVisibility() == View.GONE);
        assertEquals("Li Na", c.taskCheckPeople.getText().toString());
        assertFalse(c.acceptTaskBtn.isEnabled());
        assertEquals(View.GONE, c.findViewById(R.id.excutefeedbackLayout).getVisibility());
    }

    @Test
    public void theExecutorOfAnAcceptedTaskGoesOnToFeedback() throws Exception {
        signIn("u1");
        GreenTaskExcuteActivity e = start(GreenTaskExcuteActivity.class, fromList(R.id.wasAcceptRadio, "Plant flowers"));
        waitFor(() -> e.loadWaiting.getVisibility() == View.GONE);
        assertTrue(shows(e.findViewById(R.id.baseInfoLayout), "Plant flowers"));
        assertFalse(shows(e.findViewById(R.id.baseInfoLayout), e.getString(R.string.work_task_label_take_time))); // never filled here
        assertEquals(View.GONE, e.acceptTaskBtn.getVisibility());
        click(e.feedbackBtn);
        Intent feedback = shadowOf(e).getNextStartedActivity();
        assertEquals(WorkTaskFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen gets the task id as an int extra. Reading 0 would mean the extra is
        // missing, since 0 is the default here.
        assertEquals(8, feedback.getIntExtra("workTaskId", 0));
    }
}
