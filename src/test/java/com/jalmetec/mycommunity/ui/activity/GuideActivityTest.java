/*
 * Checks that the guide's button on its last page starts the login screen and finishes the guide,
 * reaching that page by jumping the pager straight to its final item.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.support.v4.view.ViewPager;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends BackendTestBase {

    @Test
    public void theLastGuidePageLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // False skips the smooth scroll so the page changes at once; count minus one is the last
        // page, e.g. item 2 of 3.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Running the main looper's queued tasks lets the page change settle before the button is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        guide.findViewById(R.id.bt_guide).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
