/*
 * Tests the dispatch board's three tabbed lists and the detail screens each tab opens: dispatching
 * to a picked receiver, the supervisor rule for greening orders, a dispatched order's handlers and
 * a completed order's feedback. tab() finds a tab's fragment by the int stored under fragmenttag
 * in its arguments and returns its list view. titles() draws each row fresh and reads its title.
 * open() signs in, waits for the title on that tab, taps it and returns the intent the board
 * started, which the detail tests then start themselves. person() builds the result intent a staff
 * pick returns.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendOrdersTest extends WorkTaskTestBase {

    static ListView tab(SendOrdersActivity a, int tag) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is expected to have arguments; one without them would
            // throw here.
            if (f.getArguments().getInt("fragmenttag") == tag) return (ListView) f.getView().findViewById(R.id.lv_sendorders_list);
        }
        throw new AssertionError("no tab " + tag);
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet counts as empty, so waits can poll it until the load sets
        // one.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_sendorders_title)).getText().toString());
        }
        return out;
    }

    /** The board signed in as u1, the row with this title tapped on a tab: the screen it opens. */
    static Intent open(int tag, String title) throws Exception {
        signIn("u1");
        SendOrdersActivity a = start(SendOrdersActivity.class, new Intent());
        waitFor(() -> titles(tab(a, tag)).contains(title));
        // The board's lists have no header row, so the title's index is the tap position.
        tab(a, tag).performItemClick(null, titles(tab(a, tag)).indexOf(title), 0);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent person(String userId, String name) {
        ReceiverOrdersPersonBean p = new Gson().fromJson("{userId:'" + userId + "',employeeName:'" + name + "'}", ReceiverOrdersPersonBean.class);
        return new Intent().putExtra("personBean", p);
    }

    @Test
    public void theBoardListsOrdersToDispatchAndDealtWith() throws Exception {
        signIn("u1");
        SendOrdersActivity a = start(SendOrdersActivity.class, new Intent());
        // Tabs 0 and 2 load separately, so both are awaited; tab 1's seven rows are checked after.
        waitFor(() -> titles(tab(a, 0)).size() == 3 && titles(tab(a, 2)).size() == 3);
        assertEquals(List.of("Leaking pipe", "Mow the lawn", "Rubbish not collected"), titles(tab(a, 0)));
        assertEquals(List.of("Move garden benches", "Fire exit check", "Parking dispute"), titles(tab(a, 2)));
        assertEquals(7, titles(tab(a, 1)).size());
        // The complaint's row shows its owner's name, phone and address; a repair drawn on that row
        // view shows none of them.
        ListView list = tab(a, 0);
        // Row 2 of the first tab is the complaint, drawn fresh so its owner rows are visible.
        View complaint = list.getAdapter().getView(2, null, list);
        int[] ownerRows = {R.id.tv_sendorders_name, R.id.tv_sendorders_phone, R.id.tv_sendorders_address};
        for (int id : ownerRows) assertEquals(View.VISIBLE, complaint.findViewById(id).getVisibility());
        // Drawing a repair on the complaint's view makes the adapter hide the owner rows it had
        // shown.
        View repair = list.getAdapter().getView(0, complaint, list);
        for (int id : ownerRows) assertEquals(View.GONE, repair.findViewById(id).getVisibility());
    }

    @Test
    public void dispatchingNeedsAReceiverPickedFromTheStaffList() throws Exception {
        TaskDetail_NoSendOrdersActivity d = start(TaskDetail_NoSendOrdersActivity.class, open(0, "Leaking pipe"));
        click(d.findViewById(R.id.btn_worktaskdetail_sendorders));
        // Dispatching without a receiver only toasts and opens nothing.
        assertTrue(toasted("请选择接单人!"));
        click(d.tv_Receiverperson);
        ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
        ReceiverOrdersPersonActivity p = start(ReceiverOrdersPersonActivity.class, new Intent(pick.intent));
        waitFor(() -> p.lv_List.getAdapter().getCount() == 4); // the c1 staff: u1, u2, w1, w2
        p.et_Searchcontent.setText("Qian");
        click(p.findViewById(R.id.ibtn_receiverordersperson_search));
        // The search narrows the four staff members to the one matching the text.
        waitFor(() -> p.lv_List.getAdapter().getCount() == 1);
        p.lv_List.performItemClick(null, 0, 0);
        // Tapping a person closes the picker with its own result code, which the detail screen
        // checks on return.
        assertEquals(ReceiverOrdersPersonActivity.RECEIVERORDERPERSON_RESULTCODE, shadowOf(p).getResultCode());
        shadowOf(d).receiveResult(pick.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("Qian Hui", d.tv_Receiverperson.getText().toString());
        click(d.findViewById(R.id.btn_worktaskdetail_sendorders));
        waitFor(d::isFinishing);
        // A successful dispatch closes with its own result code and writes one log for task 11
        // naming w2.
        assertEquals(TaskDetail_NoSendOrdersActivity.WEIPAIDAN_RESULTCODE, shadowOf(d).getResultCode());
        List<JsonObject> logs = backend().where("taskLogs", "taskId", "11");
        assertEquals(1, logs.size());
        assertEquals("w2", logs.get(0).get("userId").getAsString());
    }

    @Test
    public void aGreeningOrderNeedsAnotherPersonAsSupervisor() throws Exception {
        TaskDetail_NoSendOrdersActivity d = start(TaskDetail_NoSendOrdersActivity.class, open(0, "Mow the lawn"));
        // Greening orders show a supervisor row, which dispatching then requires.
        assertEquals(View.VISIBLE, d.ll_Supervisor.getVisibility());
        click(d.tv_Receiverperson);
        // Result code 1 delivers a receiver and code 3 a supervisor, as the two pick flows return
        // them.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 1, person("w1", "Zhao Gang"));
        click(d.findViewById(R.id.btn_worktaskdetail_sendorders));
        assertTrue(toasted("请选择监督人!"));
        click(d.tv_Supervisor);
        Intent supervisorPick = shadowOf(d).getNextStartedActivity();
        // The supervisor pick is marked with isSupervisor, so the staff screen can return code 3.
        assertTrue(supervisorPick.getBooleanExtra("isSupervisor", false));
        shadowOf(d).receiveResult(supervisorPick, 3, person("w1", "Zhao Gang"));
        click(d.findViewById(R.id.btn_worktaskdetail_sendorders));
        assertTrue(toasted("接单人和监督人不能为同一人!"));
        // A receiver equal to the supervisor is rejected before anything is written for task 12.
        assertTrue(backend().where("taskLogs", "taskId", "12").isEmpty());
        click(d.tv_Supervisor);
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 3, person("u2", "Li Na"));
        click(d.findViewById(R.id.btn_worktaskdetail_sendorders));
        waitFor(d::isFinishing);
        List<JsonObject> logs = backend().where("taskLogs", "taskId", "12");
        assertEquals(2, logs.size());
        // The dispatch writes two logs, receiver first; the supervisor's log is second and carries
        // attachedStatus 1.
        assertEquals("u2", logs.get(1).get("userId").getAsString());
        assertEquals(1, logs.get(1).get("attachedStatus").getAsInt());
    }

    @Test
    public void aDispatchedOrderShowsItsHandlersAndWhetherTheyTookIt() throws Exception {
        TaskDetail_AlreadySendOrdersActivity open = start(TaskDetail_AlreadySendOrdersActivity.class, open(1, "Pump room service"));
        assertEquals("Zhang Wei", open.tv_Receiverperson.getText().toString());
        // A dispatched but untaken order shows its receiver and the not-taken status; the taken
        // one below also shows its supervisor.
        assertEquals("未接单", open.tv_Orderstatus.getText().toString());
        TaskDetail_AlreadySendOrdersActivity taken = start(TaskDetail_AlreadySendOrdersActivity.class, open(1, "Plant flowers"));
        assertEquals("已接单", taken.tv_Orderstatus.getText().toString());
        assertEquals("Li Na", taken.tv_Supervisor.getText().toString());
    }

    @Test
    public void aCompletedOrderShowsTheFeedbackAndTheOwnersRating() throws Exception {
        TaskDetail_CompletedActivity c = start(TaskDetail_CompletedActivity.class, open(2, "Fire exit check"));
        // The feedback loads after start, so the test waits for its type text.
        waitFor(() -> "已完成".equals(c.tv_Feedbacktype.getText().toString()));
        assertEquals("Zhang Wei", c.tv_Feedbackname.getText().toString());
        assertEquals("All fire exits of Block A are clear.", c.tv_Feedbackcontent.getText().toString());
        assertEquals("(非常满意)", c.tvEvaluatelevel.getText().toString());
        click(c.tvEvaluatelevel);
        Intent all = shadowOf(c).getNextStartedActivity();
        assertEquals(EvaluateContentActivity.class.getName(), all.getComponent().getClassName());
        // Both evaluations are passed as a parcelable list to the full evaluation screen.
        assertEquals(2, all.getParcelableArrayListExtra("evaluateVoBeans").size());
        // a refused order is followed on the dispatched screen instead
        assertEquals(TaskDetail_AlreadySendOrdersActivity.class.getName(),
                open(2, "Move garden benches").getComponent().getClassName());
    }
}
