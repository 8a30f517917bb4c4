/*
 * Runs the launcher screen under different stored states and checks where it leads. A first start
 * goes to the guide; no token, or one the backend does not know, goes to login; a valid token goes
 * home and also saves the user's permissions. reached polls for the next started screen. Only
 * while no request waits for its answer does it move the main looper's clock on one second a
 * round, so the launcher's timer can fire.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends BackendTestBase {

    /**
     * The screen the launcher went on to; the clock moves on a second a round while no request waits for its
     * answer, so its timer can run out.
     */
    private String reached(ActivityController<WelcomeActivity> welcome) throws Exception {
        // A one-element array lets the polling lambda store the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(welcome.get()).getNextStartedActivity();
            // Moving the clock only when answered() holds keeps the timer from running out while a
            // request is still in flight.
            if (next[0] == null && answered()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return next[0] != null;
        });
        System.out.println("The launcher reached " + next[0].getComponent().getShortClassName());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuide() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), reached(welcome));
        // The first start counts itself, leaving the stored login count at 1; the other tests set
        // that count up front to skip the guide.
        assertEquals(1, SharePreferenceUtils.getLogin_count());
    }

    @Test
    public void withNoStoredTokenTheLauncherLeadsToLogin() throws Exception {
        SharePreferenceUtils.setLoginCount(1);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), reached(welcome));
    }

    @Test
    public void aValidStoredTokenLeadsHomeWithThePermissionsSaved() throws Exception {
        SharePreferenceUtils.setLoginCount(1);
        SharePreferenceUtils.setAccessToken(backend().issueToken("u1"));
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(HomePageNewActivity.class.getName(), reached(welcome));
        assertTrue(SharePreferenceUtils.getPermissions().contains("permission_devManage"));
    }

    @Test
    public void anUnknownStoredTokenIsDroppedAndLeadsToLogin() throws Exception {
        SharePreferenceUtils.setLoginCount(1);
        SharePreferenceUtils.setAccessToken("stale");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), reached(welcome));
        assertEquals("", SharePreferenceUtils.getAccessToken());
    }
}
