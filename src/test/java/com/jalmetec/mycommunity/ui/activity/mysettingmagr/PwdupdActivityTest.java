/*
 * Drives the password-change screen under Robolectric against the test backend. open() signs in as
 * u1, waits for the profile screen to load, then follows its change-password row into the
 * activity. fill() types the four fields and submits them. One test requests a code, reads it from
 * u1's backend record and checks the success dialog, the stored password, the move to login and
 * the cleared access token. The other test checks the refusals for mismatched, short and wrongly
 * coded passwords.
 */
package com.jalmetec.mycommunity.ui.activity.mysettingmagr;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;
import com.jalmetec.mycommunity.ui.activity.me.MeActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PwdupdActivityTest extends BackendTestBase {

    /** Opens the screen the way the user does: "me", then the change-password row once the profile is in. */
    private PwdupdActivity open() throws Exception {
        signIn("u1");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The row is clicked only once the phone number has text, so the profile screen has its
        // data before the password screen is started.
        waitFor(() -> ((TextView) me.findViewById(R.id.me_phone_num)).getText().length() > 0);
        me.findViewById(R.id.me_textview_update_pwd).performClick();
        // The intent the profile screen started is taken from its shadow and used to build the
        // activity, so the screen gets exactly the extras the app passed.
        return Robolectric.buildActivity(PwdupdActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
    }

    private static void fill(PwdupdActivity pwd, String code, String old, String fresh, String again) {
        ((EditText) pwd.findViewById(R.id.phone_editText)).setText(code);
        ((EditText) pwd.findViewById(R.id.oldpwd_editText)).setText(old);
        ((EditText) pwd.findViewById(R.id.newpwd_editText)).setText(fresh);
        ((EditText) pwd.findViewById(R.id.newpwds_editText)).setText(again);
        pwd.findViewById(R.id.pwd_commit).performClick();
    }

    private static String smsCode() {
        // Reads the code the backend stored on u1 after the send-code click; a missing field makes
        // get() return null and this call throw, so callers wait for it first.
        return backend().first("users", "userID", "u1").get("smcode").getAsString();
    }

    @Test
    public void theSmsCodeChangesThePasswordAndSendsBackToLogin() throws Exception {
        PwdupdActivity pwd = open();
        pwd.findViewById(R.id.phone_setcode).performClick();
        waitFor(() -> backend().first("users", "userID", "u1").has("smcode"));
        fill(pwd, smsCode(), "123456", "abcdef", "abcdef");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功，请重新登录。", ((TextView) done.findViewById(R.id.alert_msg)).getText().toString());
        assertEquals("abcdef", backend().first("users", "userID", "u1").get("pwd").getAsString());
        done.findViewById(R.id.alert_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog leaves the stored access token empty, as well as starting the
        // login screen.
        assertEquals("", SharePreferenceUtils.getAccessToken());
    }

    @Test
    public void mismatchedShortOrUnverifiedPasswordsAreRefused() throws Exception {
        PwdupdActivity pwd = open();
        // No code has been requested yet; the expected toasts show that the mismatch and length
        // checks answer before any code check.
        fill(pwd, "000000", "123456", "abcdef", "abcdeg");
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(pwd, "000000", "123456", "abc", "abc");
        assertEquals("密码不能小于六位", ShadowToast.getTextOfLatestToast());
        pwd.findViewById(R.id.phone_setcode).performClick();
        waitFor(() -> backend().first("users", "userID", "u1").has("smcode"));
        // Picks a code sure to differ from the real one: if the backend sent 000000, 000001 is
        // typed instead.
        String wrong = smsCode().equals("000000") ? "000001" : "000000";
        fill(pwd, wrong, "123456", "abcdef", "abcdef");
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the backend password as it was, and no success dialog is left
        // showing.
        assertEquals("123456", backend().first("users", "userID", "u1").get("pwd").getAsString());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
