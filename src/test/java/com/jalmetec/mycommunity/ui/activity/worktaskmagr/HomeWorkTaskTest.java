/*
 * Tests how the home page's service tiles and task ticker route the user according to the stored
 * permissions. home signs in, copies u1's permissions from the fake backend, overrides the given
 * flags and saves them, then starts a fresh home page. tile walks the view tree for the clickable
 * view showing a title. opened taps that view and reports which activity, if any, was started.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.HomePageNewActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask.GrabTaskListActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.SendOrdersActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeWorkTaskTest extends WorkTaskTestBase {

    /** Signs in with u1's permissions, changed as given (name, value pairs). */
    static HomePageNewActivity home(Object... changes) {
        signIn("u1");
        // Working on a copy leaves the backend row unchanged, so the changes from one call do not
        // carry into the next.
        com.google.gson.JsonObject p = backend().first("users", "userID", "u1").getAsJsonObject("permissions").deepCopy();
        // Arguments come in name and value pairs. An odd count fails on changes[i + 1], and a
        // value that is not an Integer fails the cast.
        for (int i = 0; i < changes.length; i += 2) p.addProperty((String) changes[i], (Integer) changes[i + 1]);
        PermissionsUtils.savePermissions(p.toString());
        return start(HomePageNewActivity.class, new Intent());
    }

    /** The clickable home tile that carries this title. */
    static View tile(View v, String title) {
        // The search is depth-first with the parent before its children. The first view that has a
        // click listener and shows the title wins, so a clickable container is returned before its
        // children.
        if (v.hasOnClickListeners() && shows(v, title)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tile(((ViewGroup) v).getChildAt(i), title);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String opened(HomePageNewActivity h, int title) {
        click(tile(h.getWindow().getDecorView(), h.getString(title)));
        Intent next = shadowOf(h).getNextStartedActivity();
        // Null means the tap started nothing, as when permission is refused.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theServiceTileLeadsWhereThePermissionsAllow() throws Exception {
        // With full permissions the service tile opens the chooser. Dropping one of the two task
        // permissions leads straight to the other one's screen. Dropping both gives a toast and
        // opens nothing, and without the service permission nothing opens.
        assertEquals(SendAndReceiverActivity.class.getName(), opened(home(), R.string.service_work_title));
        assertEquals(SendOrdersActivity.class.getName(),
                opened(home("permission_catchTaskManage", 0), R.string.service_work_title));
        assertEquals(WorkTaskActivity.class.getName(),
                opened(home("permission_appointTaskManage", 0), R.string.service_work_title));
        assertNull(opened(home("permission_appointTaskManage", 0, "permission_catchTaskManage", 0), R.string.service_work_title));
        assertTrue(toasted("无使用权限！"));
        assertNull(opened(home("permission_servManage", 0), R.string.service_work_title));
        // The grab task tile is checked with full permissions.
        assertEquals(GrabTaskListActivity.class.getName(), opened(home(), R.string.grab_task_title));
    }

    @Test
    public void theChooserLeadsToDispatchingOrToTakingOrders() {
        signIn("u1");
        SendAndReceiverActivity s = start(SendAndReceiverActivity.class, new Intent());
        click(s.findViewById(R.id.sendOrdersBtn));
        assertEquals(SendOrdersActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        click(s.findViewById(R.id.receiveOrdersBtn));
        assertEquals(WorkTaskActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTickerCountsMyOpenOrdersAndOpensTheList() throws Exception {
        HomePageNewActivity h = home();
        TextView count = (TextView) h.findViewById(R.id.worktask_num);
        waitFor(() -> "7".equals(count.getText().toString())); // 4 unaccepted, 2 accepted, 1 grabbed repair
        android.widget.ListView ticker = (android.widget.ListView) h.findViewById(R.id.worktask_list);
        assertEquals(View.VISIBLE, ticker.getVisibility());
        // A down and an up at the same point and time make a tap on the ticker, which must open
        // the task list.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) { // a tap
            ticker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 20, 20, 0));
        }
        assertEquals(WorkTaskActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
}
