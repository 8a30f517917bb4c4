/*
 * Robolectric tests drive the visitor authorization form against the fake backend from
 * BackendTestBase. A valid name and phone must produce one stored pass, start the share screen and
 * lead to a shareable link. Invalid input must show a toast and do nothing else. The setup method
 * signs in as u1 before each test, because the stored pass is checked against that user id.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitorPassTest extends BackendTestBase {

    @Before
    public void signIn() {
        signIn("u1");
    }

    /**
     * Builds and lays out a new form activity on each call, so two calls in one test give two
     * separate screens. The click runs synchronously, so a validation toast is already visible
     * when this returns, while any request finishes later.
     */
    private VisitorAuthorizeActivity fill(String name, String phone) {
        VisitorAuthorizeActivity form = Robolectric.buildActivity(VisitorAuthorizeActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.userName)).setText(name);
        ((EditText) form.findViewById(R.id.userPhone)).setText(phone);
        form.findViewById(R.id.generateBtn).performClick();
        return form;
    }

    @Test
    public void aPassIsIssuedShownAndShared() throws Exception {
        VisitorAuthorizeActivity form = fill("Wang Fang", "13900000001");
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals. The wait ends as soon as the form starts any activity.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        JsonObject pass = backend().table("visitorPasses").get(0).getAsJsonObject();
        assertEquals("u1", pass.get("userId").getAsString());
        assertEquals("Wang Fang", pass.get("visitorName").getAsString());
        assertEquals("13900000001", pass.get("visitorTelephone").getAsString());
        assertEquals(1, pass.get("effecNumber").getAsInt());
        long begin = Long.parseLong(pass.get("startTime").getAsString());
        // The pass must last one day: 24 * 3600 * 1000 = 86,400,000 ms between start and end, with
        // up to 60,000 ms of slack.
        assertEquals(24 * 3600 * 1000L, Long.parseLong(pass.get("endTime").getAsString()) - begin, 60000);
        assertEquals(ShareVisitorQRActivity.class.getName(), next[0].getComponent().getClassName());
        String qrUrl = next[0].getStringExtra("qrUrl");
        // The QR path is built from the stored pass code, which ties the extra handed to the share
        // screen to this exact row.
        assertEquals("qr/" + pass.get("passCode").getAsString() + ".png", qrUrl);

        ShareVisitorQRActivity share = Robolectric.buildActivity(ShareVisitorQRActivity.class, next[0]).setup().get();
        assertEquals("Wang Fang", ((TextView) share.findViewById(R.id.userName)).getText().toString());
        assertEquals("13900000001", ((TextView) share.findViewById(R.id.userPhone)).getText().toString());
        share.findViewById(R.id.shareBtn).performClick();
        // The share button opens a popup rather than an activity, so its link entry is reached
        // through the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shareLink).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The link is sent wrapped in a chooser, so the real send intent is the chooser's
        // EXTRA_INTENT. Its text must be the server base joined with the QR path.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://203.0.113.1:8888/" + qrUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aMissingNameOrABadPhoneStopsTheRequest() throws Exception {
        // A single space counts as a missing name, so the name must be trimmed before the empty
        // check.
        fill(" ", "13900000001");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_name_null_tips), ShadowToast.getTextOfLatestToast());
        // Ten digits, one fewer than the accepted phone above, is rejected.
        VisitorAuthorizeActivity form = fill("Wang Fang", "1390000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.visitor_phone_illegal_tips), ShadowToast.getTextOfLatestToast());
        // The sleep and the trivially true wait give any request that was wrongly sent time to
        // reach the backend. Only then is it asserted that no screen was started and no pass was
        // stored.
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(backend().table("visitorPasses").size() == 0);
    }
}
