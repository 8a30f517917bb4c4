/*
 * Tests the work plan screen against OfficeTestBase's fake backend by seeding workLogs rows for
 * user u1 and reading the calendar button. The button shows one text when the selected day has a
 * plan and another when it has none, and tapping it starts the edit screen, which is editable only
 * for today. A swipe on the calendar moves to the previous month. A past day with no plan shows a
 * status text and hides the button.
 */
package com.jalmetec.mycommunity.ui.activity.workplanmagr;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkPlanMgrActivityTest extends OfficeTestBase {

    /**
     * Returns today for 0. Otherwise it returns the 1st of the month that lies monthsBack months
     * earlier, so on the 15th of a month day(1) gives the 1st of the month before. Setting the day
     * to 1 before subtracting keeps a long month's last day from being clamped. The yyyy-MM-dd
     * format matches the stored workDate.
     */
    private static String day(int monthsBack) {
        Calendar c = Calendar.getInstance();
        if (monthsBack > 0) {
            c.set(Calendar.DATE, 1);
            c.add(Calendar.MONTH, -monthsBack);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Each seeded plan gets the text "Plan " plus its id and one image path built from the id, so
     * a later check can find its own row and see the image kept after an edit.
     */
    private static void addPlan(int id, String date, int type) {
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("userId", "u1");
        w.addProperty("workPlan", "Plan " + id);
        w.addProperty("workDate", date);
        w.addProperty("type", type);
        JsonArray images = new JsonArray();
        images.add("pic/p" + id + ".jpg");
        w.add("images", images);
        backend().table("workLogs").add(w);
    }

    private static WorkPlanMgrActivity planScreen(String buttonText) throws Exception {
        WorkPlanMgrActivity m = start(WorkPlanMgrActivity.class, null);
        // The button appears only after the day's plans load, so waiting on both its visibility
        // and its text avoids reading a stale label.
        waitFor(() -> m.workplanbutton.getVisibility() == View.VISIBLE && buttonText.equals(m.workplanbutton.getText().toString()));
        return m;
    }

    /** A swipe to the right over the calendar: one month back, the 1st selected. */
    private static void swipeBack(WorkPlanMgrActivity m) {
        // DOWN at x 20 and UP at x 200 on the same line make a 180-pixel swipe to the right within
        // 10 ms.
        m.mycalendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        m.mycalendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    @Test
    public void todaysPlanOpensForEditingAndIsUpdated() throws Exception {
        // Type 0 is the type a plan written from the day view is stored with, as the second test
        // checks.
        addPlan(2, day(0), 0);
        WorkPlanMgrActivity m = planScreen("查看计划");
        click(m.workplanbutton);
        Intent toEdit = shadowOf(m).getNextStartedActivity();
        assertEquals("Plan 2", toEdit.getStringExtra("detail"));
        WorkPlanEditActivity e = start(WorkPlanEditActivity.class, toEdit);
        assertTrue(e.workplanedit.isEnabled());
        e.workplanedit.setText("Check the pumps");
        click(e.workplaneditbt);
        waitFor(e::isFinishing);
        JsonObject row = backend().first("workLogs", "id", "2");
        assertEquals("Check the pumps", row.get("workPlan").getAsString());
        // The image list must come through the edit unchanged, so an update that sent only the
        // text would fail here.
        assertEquals("pic/p2.jpg", row.get("images").getAsJsonArray().get(0).getAsString());
    }

    @Test
    public void aPlanIsWrittenForToday() throws Exception {
        WorkPlanMgrActivity m = planScreen("写计划");
        click(m.workplanbutton);
        WorkPlanEditActivity e = start(WorkPlanEditActivity.class, shadowOf(m).getNextStartedActivity());
        // Saving an empty plan is refused with a toast, and the screen stays open.
        click(e.workplaneditbt);
        assertEquals("请填写工作计划(400字以内)", ShadowToast.getTextOfLatestToast());
        e.workplanedit.setText("Walk the site");
        click(e.workplaneditbt);
        waitFor(e::isFinishing);
        JsonObject row = backend().first("workLogs", "workPlan", "Walk the site");
        assertEquals(day(0), row.get("workDate").getAsString());
        assertEquals(0, row.get("type").getAsInt());
        assertEquals("u1", row.get("userId").getAsString());
    }

    @Test
    public void monthPlansAreAskedForByType() throws Exception {
        // A type 2 plan for today does not count in the day view, so the button offers writing
        // until the month tab asks for plans of that type.
        addPlan(2, day(0), 2);
        WorkPlanMgrActivity m = planScreen("写计划");
        m.findViewById(R.id.workplanmonth).performClick();
        waitFor(() -> "查看计划".equals(m.workplanbutton.getText().toString()));
    }

    @Test
    public void pastPlansAreReadOnlyAndPastGapsCannotBeFilled() throws Exception {
        // The seeded plan sits on the 1st of last month, the day the first swipe selects.
        addPlan(2, day(1), 0);
        WorkPlanMgrActivity m = planScreen("写计划");
        swipeBack(m);
        waitFor(() -> "查看计划".equals(m.workplanbutton.getText().toString()));
        click(m.workplanbutton);
        WorkPlanEditActivity e = start(WorkPlanEditActivity.class, shadowOf(m).getNextStartedActivity());
        assertFalse(e.workplanedit.isEnabled());
        assertEquals(View.INVISIBLE, e.workplaneditbt.getVisibility());

        // A second swipe selects the 1st of two months back, which has no plan. Being in the past,
        // it shows the no-plan status instead of a write button, and nothing is started.
        swipeBack(m);
        waitFor(() -> m.workplanstatus.getVisibility() == View.VISIBLE);
        assertEquals("暂无计划", m.workplanstatus.getText().toString());
        assertEquals(View.GONE, m.workplanbutton.getVisibility());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
