/*
 * Exercises the sign-in screen against the test backend. A correct sign-in stores the session and
 * opens home, which then signs into the chat service, while unknown users, wrong passwords and an
 * empty password are each refused with their own toast. login fills both fields and taps through
 * OfficeTestBase.click, which re-arms the screen's one-tap-per-frame guard, so the same button can
 * be tapped again within one test.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.me.ForgetPswdActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTestBase {

    private LoginActivity login(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_pswd)).setText(pwd);
        OfficeTestBase.click(login.findViewById(R.id.login_button));
        return login;
    }

    @Test
    public void signingInStoresTheSessionAndOpensHomeWhichSignsIntoChat() throws Exception {
        // The chat client is signed out first, so the user it reports afterwards can only come
        // from this sign-in.
        EMClient.getInstance().logout(false, new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        LoginActivity login = login("13800000001", "123456");
        waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageNewActivity.class.getName(), home.getComponent().getClassName());
        // The stored token maps back to u1 on the backend, and the permission flags from the
        // sign-in answer are saved locally.
        assertEquals("u1", backend().userOf(SharePreferenceUtils.getAccessToken()));
        assertEquals("u1", SharePreferenceUtils.getAccessUserID());
        assertEquals(1, PermissionsUtils.isPermit("permission_devManage"));

        // Home is started from the intent the login screen produced; the chat sign-in happens
        // there, not on the login screen.
        Robolectric.buildActivity(HomePageNewActivity.class, home).setup();
        waitFor(() -> "emu1".equals(EMClient.getInstance().getCurrentUser()));
        assertEquals("emu1", SharePreferenceUtils.getEmUserId());
    }

    @Test
    public void wrongSignInsAreToldApartAndTheThirdWrongPasswordSendsToTheOffice() throws Exception {
        LoginActivity login = login("13899999999", "123456");
        waitFor(() -> "╮(╯﹏╰）╭ 用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pswd)).setText("000000");
        String[] told = new String[3];
        // ShadowToast.reset clears earlier toasts, so a shown count above zero waits for this
        // attempt's own toast; told[0] is left unchecked.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            OfficeTestBase.click(login.findViewById(R.id.login_button));
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            told[i] = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("╮(╯﹏╰）╭ 密码错误", told[1]);
        assertEquals("连续三次密码错误，请联系物业", told[2]);
        // No wrong attempt leaves a token behind or starts another screen.
        assertEquals("", SharePreferenceUtils.getAccessToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = login("13800000001", "");
        // The toast is read straight after the click without waiting, which shows the empty
        // password is caught before any request.
        assertEquals("O(∩_∩)O 请输入密码", ShadowToast.getTextOfLatestToast());
        OfficeTestBase.click(login.findViewById(R.id.loginForgotWord));
        assertEquals(ForgetPswdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
