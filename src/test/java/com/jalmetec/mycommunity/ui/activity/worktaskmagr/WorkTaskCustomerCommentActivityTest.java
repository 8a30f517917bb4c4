/*
 * Checks the owner-evaluation screen for a grab order and for a work order: the rating label, the
 * comment thread, sending a reply and the cases with nothing to show or send. comments() starts
 * the screen with the order id and the isGrabTask flag.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkTaskCustomerCommentActivityTest extends WorkTaskTestBase {

    static WorkTaskCustomerCommentActivity comments(int id, boolean grab) throws Exception {
        WorkTaskCustomerCommentActivity c = start(WorkTaskCustomerCommentActivity.class,
                new Intent().putExtra("id", id).putExtra("isGrabTask", grab));
        // Waits for whichever outcome comes first: an adapter set on the list, the screen
        // finishing, or the no-evaluation toast. That lets one helper serve both the filled and
        // the empty cases.
        waitFor(() -> c.commentList.getAdapter() != null || c.isFinishing() || toasted(c.getString(R.string.work_task_no_user_evalute)));
        return c;
    }

    @Test
    public void theOwnersRatingAndTheThreadAreShownAndAReplyIsAdded() throws Exception {
        signIn("u1");
        WorkTaskCustomerCommentActivity c = comments(1, true);
        assertEquals(c.getString(R.string.work_task_middle_evalute), c.commentLevel.getText().toString());
        assertEquals(2, c.commentList.getAdapter().getCount());
        assertTrue(shows(c.commentList.getAdapter().getView(0, null, c.commentList), "Fixed, but he came late."));
        c.replyCommentEdit.setText("We will call ahead next time.");
        click(c.findViewById(R.id.sendReplyComment));
        // The reply is appended to the thread, taking the count from 2 to 3.
        waitFor(() -> c.commentList.getAdapter().getCount() == 3);
        assertTrue(toasted(c.getString(R.string.work_task_reply_evalute_success)));
        // Grab-order replies are stored with parentId 1; the newest is last, so the content and
        // userType 2 checked below belong to this reply.
        List<JsonObject> replies = backend().where("grabEvaluates", "parentId", "1");
        assertEquals("We will call ahead next time.", replies.get(replies.size() - 1).get("content").getAsString());
        assertEquals(2, replies.get(replies.size() - 1).get("userType").getAsInt());
    }

    @Test
    public void aWorkOrdersEvaluationsAreReadByTaskAndAnEmptyReplyIsNotSent() throws Exception {
        signIn("u1");
        WorkTaskCustomerCommentActivity c = comments(4, false);
        assertEquals(c.getString(R.string.work_task_evalute_level0), c.commentLevel.getText().toString()); // level 5
        assertEquals(2, c.commentList.getAdapter().getCount());
        // The reply box is still empty here, so the click must stop at the empty-content toast.
        click(c.findViewById(R.id.sendReplyComment));
        assertTrue(toasted(c.getString(R.string.work_task_evalute_content_null_tips)));
        // Evaluations of a work order are keyed by taskId, and the count stays at 2 because
        // nothing was sent.
        assertEquals(2, backend().where("taskEvaluates", "taskId", "4").size());
    }

    @Test
    public void withoutAnyEvaluationTheScreenSaysSoAndCloses() throws Exception {
        signIn("u1");
        // Order 3 has no evaluations, so the helper returns on the toast and the screen then
        // finishes itself.
        WorkTaskCustomerCommentActivity c = comments(3, false);
        assertTrue(toasted(c.getString(R.string.work_task_no_user_evalute)));
        waitFor(c::isFinishing);
    }
}
