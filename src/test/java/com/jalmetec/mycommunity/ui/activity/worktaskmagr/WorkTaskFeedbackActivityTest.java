/*
 * Checks the feedback screen for a work order, started with workTaskId, and for a grab repair
 * order, started with grabTaskId, along with the fittings picker it opens. A successful commit
 * writes status, finish flag and content to the backend and closes the screen with RESULT_OK about
 * a second later. Over-long text is stopped before any request, and a server refusal leaves the
 * screen open. The fittings round trip is driven by hand: the request intent the feedback screen
 * started is used to start the picker, and the picker's result intent is passed back through
 * receiveResult.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.HomeMaintenanceFittings;
import com.jalmetec.mycommunity.ui.widget.IncreaseReduceTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WorkTaskFeedbackActivityTest extends WorkTaskTestBase {

    @Test
    public void feedingBackAnAcceptedOrderMarksItProcessedAndReturnsOk() throws Exception {
        signIn("u1");
        // Order 3 is this user's accepted order, the state feedback requires.
        WorkTaskFeedbackActivity f = start(WorkTaskFeedbackActivity.class, new Intent().putExtra("workTaskId", 3));
        f.feedbackContent.setText("Talked to the gym; music off at 22:00.");
        f.finishState.setChecked(true);
        click(f.findViewById(R.id.commitBtn));
        waitFor(() -> toasted("反馈成功"));
        JsonObject log = backend().first("taskLogs", "id", "3");
        // Checking finishState gives finishStatus 1, and the order moves to dealStatus 2.
        assertEquals(2, log.get("dealStatus").getAsInt());
        assertEquals(1, log.get("finishStatus").getAsInt());
        assertEquals("Talked to the gym; music off at 22:00.", log.get("dealContent").getAsString());
        waitFor(f::isFinishing); // closes a second later
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
    }

    @Test
    public void feedbackIsStoppedWhenTooLongOrRefusedByTheServer() throws Exception {
        signIn("u1");
        WorkTaskFeedbackActivity f = start(WorkTaskFeedbackActivity.class, new Intent().putExtra("workTaskId", 3));
        // 251 characters trip the screen's length check, so no request is sent.
        f.feedbackContent.setText(new String(new char[251]).replace('\0', 'x'));
        click(f.findViewById(R.id.commitBtn));
        // The toast is read at once because the length check runs synchronously within the click.
        assertEquals(f.getString(R.string.work_task_feedback_content_max_limit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        WorkTaskFeedbackActivity g = start(WorkTaskFeedbackActivity.class, new Intent().putExtra("workTaskId", 1));
        g.feedbackContent.setText("done");
        // Order 1 is still unaccepted, so the server rejects the feedback with its own message.
        click(g.findViewById(R.id.commitBtn)); // order 1 is not accepted yet
        waitFor(() -> toasted("no accepted task of this user"));
        // Neither log changed: order 3 is still accepted and order 1 still unaccepted.
        assertEquals(1, backend().first("taskLogs", "id", "3").get("dealStatus").getAsInt());
        assertEquals(0, backend().first("taskLogs", "id", "1").get("dealStatus").getAsInt());
        assertFalse(g.isFinishing());
    }

    @Test
    public void aRepairFeedbackCarriesTheChosenFittings() throws Exception {
        signIn("u1");
        WorkTaskFeedbackActivity f = start(WorkTaskFeedbackActivity.class, new Intent().putExtra("grabTaskId", 1));
        click(f.needAccessoriesLayout);
        ShadowActivity.IntentForResult pick = shadowOf(f).getNextStartedActivityForResult();
        // The picker intent carries every loadable fitting, five here, and is filled after a load,
        // so the test waits for the size.
        waitFor(() -> ((ArrayList<?>) pick.intent.getSerializableExtra("fittings_select")).size() == 5);
        // the fittings screen: two faucets, confirmed
        WorkTaskFittingsActivity p = start(WorkTaskFittingsActivity.class, new Intent(pick.intent));
        IncreaseReduceTextView faucet = (IncreaseReduceTextView) ((ViewGroup) p.findViewById(R.id.fittings_list))
                .getChildAt(0).findViewById(R.id.fitting_select);
        // Two taps on the picker's third child raise the first fitting's quantity from 0 to 2; at
        // 35.00 each, the total reads 70.00.
        click(faucet.getChildAt(2));
        click(faucet.getChildAt(2));
        assertEquals("70.00", p.fittingsPrice.getText().toString());
        click(p.fittingButton);
        // The picker's own result intent is handed back to the feedback screen as if the picker
        // had returned.
        shadowOf(f).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("2件", f.accessories.getText().toString());
        f.feedbackContent.setText("Drain cleared, trap replaced.");
        // The not-finished choice makes the saved history status 3.
        f.unFinishState.setChecked(true);
        click(f.findViewById(R.id.commitBtn));
        waitFor(() -> toasted("反馈成功"));
        JsonObject history = backend().first("grabHistories", "id", "1");
        assertEquals(3, history.get("status").getAsInt()); // not finished
        assertEquals("Faucet", history.getAsJsonArray("homeMaintenanceFittings").get(0).getAsJsonObject().get("fname").getAsString());
        assertEquals(2, history.getAsJsonArray("homeMaintenanceFittings").get(0).getAsJsonObject().get("quantity").getAsInt());
        // Only fittings with a quantity above 0 are saved, so one of the five remains.
        assertEquals(1, history.getAsJsonArray("homeMaintenanceFittings").size());
        // Committing the repair feedback also sets grab order 5's status to 4.
        assertEquals(4, backend().first("grabOrders", "id", "5").get("status").getAsInt());
    }

    @Test
    public void cancellingTheFittingsScreenChoosesNone() throws Exception {
        ArrayList<HomeMaintenanceFittings> chosen = new ArrayList<>();
        // A prebuilt selection of two at 35.0 makes the picker open with 70.00 already totalled.
        chosen.add(new com.google.gson.Gson().fromJson("{id:1,fname:'Faucet',fprice:35.0,quantity:2}", HomeMaintenanceFittings.class));
        WorkTaskFittingsActivity p = start(WorkTaskFittingsActivity.class, new Intent().putExtra("fittings_select", chosen));
        assertEquals("70.00", p.fittingsPrice.getText().toString());
        click(p.fittingsCancel);
        ArrayList<?> back = (ArrayList<?>) shadowOf(p).getResultIntent().getSerializableExtra("fittings_back");
        // Cancel still returns RESULT_OK, but with each quantity reset to 0, so the caller sees no
        // fittings chosen.
        assertEquals(0, ((HomeMaintenanceFittings) back.get(0)).getQuantity());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
    }
}
