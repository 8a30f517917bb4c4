/*
 * Checks two tile menus built on the same work_together_grid. The info-record menu opens the
 * visitor screen for u1 and refuses tile 1 for u2, and the office-help menu's eighth tile, at
 * position 7, answers with a toast. menu saves the chosen user's permissions from the backend
 * users table before building the activity, so every check runs against that user.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.visitingmagr.VisitingActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The info-record and office-help tile menus (home tiles 2 and 5). */
public class WorkTogetherMenusTest extends BackendTestBase {

    private static <T extends Activity> T menu(Class<T> type, String user) {
        PermissionsUtils.savePermissions(backend().first("users", "userID", user).get("permissions").toString());
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps tile n and returns the screen it opened, or null. */
    private static Intent tap(Activity menu, int n) {
        GridView grid = menu.findViewById(R.id.work_together_grid);
        // The grid's own performItemClick is called with no view and the position as id, which
        // runs the item click listener without a drawn row.
        grid.performItemClick(null, n, n);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void infoRecordOpensVisitorsAndRefusesFeesWithoutThePermission() {
        InforRecordActivity full = menu(InforRecordActivity.class, "u1");
        assertEquals(VisitingActivity.class.getName(), tap(full, 0).getComponent().getClassName());

        InforRecordActivity some = menu(InforRecordActivity.class, "u2");
        assertNull(tap(some, 1));
        assertEquals("无使用权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEmptyOfficeTileIsComingSoon() {
        OfficeHelpActivity office = menu(OfficeHelpActivity.class, "u1");
        assertNull(tap(office, 7));
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
    }
}
