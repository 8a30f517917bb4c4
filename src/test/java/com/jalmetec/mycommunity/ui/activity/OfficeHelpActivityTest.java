/*
 * Checks the office-help tile grid while signed in as u1. Each of the seven tiles starts its own
 * screen in grid order, and a tile whose permission flag is cleared shows a refusal toast and
 * starts nothing.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.widget.GridView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.approval.ApprovalListActivity;
import com.jalmetec.mycommunity.ui.activity.askforleavemagr.AskForLeaveActivity;
import com.jalmetec.mycommunity.ui.activity.contacts.ContactsListActivity;
import com.jalmetec.mycommunity.ui.activity.filemagr.CatalogActivity;
import com.jalmetec.mycommunity.ui.activity.morningread.MorningReadActivity;
import com.jalmetec.mycommunity.ui.activity.suggestbox.SuggestionBoxActivity;
import com.jalmetec.mycommunity.ui.activity.workplanmagr.WorkPlanMgrActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OfficeHelpActivityTest extends OfficeTestBase {

    @Test
    public void eachTileOpensItsScreen() {
        OfficeHelpActivity o = start(OfficeHelpActivity.class, null);
        GridView grid = (GridView) o.findViewById(R.id.work_together_grid);
        Class<?>[] screens = {MorningReadActivity.class, AskForLeaveActivity.class, WorkPlanMgrActivity.class, CatalogActivity.class,
                ApprovalListActivity.class, SuggestionBoxActivity.class, ContactsListActivity.class};
        // getNextStartedActivity removes each intent it returns, so every loop round sees only the
        // screen its own tile opened.
        for (int i = 0; i < screens.length; i++) {
            shadowOf(grid).performItemClick(i);
            Intent next = shadowOf(o).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aTileWithoutPermissionOpensNothing() {
        String perms = backend().first("users", "userID", "u1").get("permissions").toString();
        // u1's permissions are copied from the backend user row with the planManage flag turned
        // from 1 to 0; the replace matches that exact text with no spaces, so the flag has to be
        // stored in that form.
        PermissionsUtils.savePermissions(perms.replace("\"permission_planManage\":1", "\"permission_planManage\":0"));
        OfficeHelpActivity o = start(OfficeHelpActivity.class, null);
        // Position 2 is the work-plan tile, the one guarded by that flag in the order checked
        // above.
        shadowOf((GridView) o.findViewById(R.id.work_together_grid)).performItemClick(2);
        assertEquals("无使用权限！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(o).getNextStartedActivity());
    }
}
