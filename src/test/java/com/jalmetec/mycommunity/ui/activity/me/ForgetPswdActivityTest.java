/*
 * Tests the password reset by SMS code: requesting a code for a phone, reading back the code the
 * backend stored on that user's row, and submitting a new password twice. The activity is built
 * directly with Robolectric, and fields are filled by id through type(). The second test checks
 * that missing input is refused with a toast before anything is sent.
 */
package com.jalmetec.mycommunity.ui.activity.me;

import android.app.Dialog;
import android.widget.TextView;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPswdActivityTest extends BackendTestBase {

    @Test
    public void theSmsCodeResetsThePassword() throws Exception {
        ForgetPswdActivity forget = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
        type(forget, R.id.forget_phone_editText, "13800000002");
        forget.findViewById(R.id.forget_setcode).performClick();
        // The send-code button is disabled straight after the click.
        assertFalse(forget.findViewById(R.id.forget_setcode).isEnabled());
        // The code is read from u2's smcode field once it appears, so the test never needs to know
        // its value.
        waitFor(() -> backend().first("users", "userID", "u2").has("smcode"));
        type(forget, R.id.forget_code_editText, backend().first("users", "userID", "u2").get("smcode").getAsString());
        type(forget, R.id.forget_newpwd_editText, "newpass");
        type(forget, R.id.forget_newpwds_editText, "newpass");
        forget.findViewById(R.id.forget_commit).performClick();
        // Success shows a dialog. By the time it appears, the stored pwd is already the new one.
        // Its positive button finishes the activity.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("newpass", backend().first("users", "userID", "u2").get("pwd").getAsString());
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.alert_positive).performClick();
        assertTrue(forget.isFinishing());
    }

    @Test
    public void noPhoneOrNoCodeSendsNothing() {
        ForgetPswdActivity forget = Robolectric.buildActivity(ForgetPswdActivity.class).setup().get();
        // With no phone entered, the prompt toast shows and the button stays enabled. With a phone
        // but no code, commit asks for the code. Both checks run without waiting.
        forget.findViewById(R.id.forget_setcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.findViewById(R.id.forget_setcode).isEnabled());
        type(forget, R.id.forget_phone_editText, "13800000002");
        forget.findViewById(R.id.forget_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
