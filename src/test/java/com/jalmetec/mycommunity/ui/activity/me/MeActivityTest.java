/*
 * Tests the profile screen: the name, phone and version rows, switching community from an action
 * sheet, logging out, and a rejected session. me() seeds the token, user u1, an apk path under the
 * app's files directory, and u1's permissions from the backend, all before building the activity.
 * sheetItem picks action-sheet entries by their visible text.
 */
package com.jalmetec.mycommunity.ui.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.dao.MeDao;
import com.jalmetec.mycommunity.ui.activity.LoginActivity;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeActivityTest extends BackendTestBase {

    /**
     * The token is passed in so that tests can use one issued by the backend or an unknown value
     * such as "stale".
     */
    private MeActivity me(String token) throws Exception {
        SharePreferenceUtils.setAccessToken(token);
        SharePreferenceUtils.setAccessUserID("u1");
        SharePreferenceUtils.setBaseApkPath(RuntimeEnvironment.getApplication().getFilesDir() + "/");
        PermissionsUtils.savePermissions(backend().first("users", "userID", "u1").get("permissions").toString());
        return Robolectric.buildActivity(MeActivity.class).setup().get();
    }

    /** The item of the open action sheet that reads the given text. */
    public static View sheetItem(String text) {
        // Scans only the direct children of sheet_items and skips any that are not TextViews. If
        // nothing matches, it throws an AssertionError naming the missing item.
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no sheet item " + text);
    }

    @Test
    public void theProfileShowsNameAndPhoneAndTheVersionRowSaysUpToDate() throws Exception {
        MeActivity me = me(backend().issueToken("u1"));
        // Waits until both the phone and the version row are filled before asserting.
        waitFor(() -> text(me, R.id.me_phone_num).equals("13800000001") && text(me, R.id.app_version).length() > 0);
        assertTrue(text(me, R.id.me_name).endsWith("Zhang Wei"));
        // The profile is also kept in MeDao, which holds the same phone number.
        assertEquals("13800000001", MeDao.getsetAccessMe().getMobile());
        assertEquals("当前是最新版本！", text(me, R.id.app_version));
    }

    @Test
    public void pickingAnotherCommunitySwitchesTheAccountToIt() throws Exception {
        MeActivity me = me(backend().issueToken("u1"));
        me.findViewById(R.id.me_textview_switching).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // River Park is community c2. The switch is stored in three places: the backend user row,
        // the preferences and MeDao.
        sheetItem("River Park").performClick();
        waitFor(() -> "切换小区成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("c2", backend().first("users", "userID", "u1").get("communityId").getAsString());
        assertEquals("c2", SharePreferenceUtils.getCommunityId());
        assertEquals("River Park", MeDao.getMeCurrentCommunity());
    }

    @Test
    public void theLastSheetItemLogsOut() throws Exception {
        MeActivity me = me(backend().issueToken("u1"));
        // Signs the chat client in first, so the logout can be seen clearing it. The callback's
        // methods do nothing.
        EMClient.getInstance().login("emu1", "p1", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        me.findViewById(R.id.me_textview_switching).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        sheetItem("退出当前账号").performClick();
        Intent login = shadowOf(me).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries FLAG_ACTIVITY_CLEAR_TASK. The token and user id are reset to
        // empty strings.
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("", SharePreferenceUtils.getAccessToken());
        assertEquals("", SharePreferenceUtils.getAccessUserID());
        assertFalse("the next user signs chat in with their own account", EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void anUnknownSessionOffersToLogInAgain() throws Exception {
        // "stale" was never issued, so loading ends in an error dialog asking the user to log in
        // again. Its positive button starts LoginActivity.
        MeActivity me = me("stale");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) error.findViewById(R.id.alert_msg)).getText().toString().contains("请重新登录"));
        error.findViewById(R.id.alert_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }
}
