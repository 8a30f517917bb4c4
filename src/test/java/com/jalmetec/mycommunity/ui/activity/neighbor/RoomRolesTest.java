/*
 * Checks who may change roles and list entries in room1. emu1 joins before each test and every
 * member leaves after it. open() stores the acting chat user id in preferences before starting a
 * page for room1, so the same page can be opened as different users. tapMember() taps a grid entry
 * once its data is there, and pick() chooses and confirms an entry in the popup wheel. role() and
 * blackListed() then read the outcome from the backend's chatRoles and chatBlackList tables.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.PickerView.lib.WheelView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Owners and managers act on members: roles (details page), the manager list and the black list. */
public class RoomRolesTest extends BackendTestBase {
    private final EMChatRoomManager rooms = EMClient.getInstance().chatroomManager();

    @Before
    public void ownerIsIn() {
        rooms.join("room1", "emu1"); // the first to join a room owns it in the chat service, as in the roles
    }

    @After
    public void leaveRooms() throws Exception {
        // Removes every member among the first 100 so membership does not carry into the next
        // test.
        for (String m : rooms.fetchChatRoomMembers("room1", 0, 100)) rooms.leave("room1", m);
    }

    private <T extends Activity> T open(Class<T> c, String me) {
        // Pages read the acting user from preferences, so it must be set before the activity is
        // built.
        SharePreferenceUtils.setEmUserId(me);
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)
                .putExtra("roomId", "room1")).setup().get();
    }

    /** Taps the grid's member at the given index, once the roles have arrived. */
    private static void tapMember(Activity a, int gridId, int index) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
        // The index must be below the adapter count, so index 1 waits for at least two entries as
        // well as for answered().
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > index && answered());
        // Clicking the view made by the adapter runs that row's own click handler, not the grid's
        // item-click listener.
        grid.getAdapter().getView(index, null, grid).performClick();
    }

    /** Picks an entry of the popup picker and confirms it. */
    private static void pick(int index) {
        // The application's most recent popup is the picker that the tap opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.stringPicker)).setCurrentItem(index);
        popup.getContentView().findViewById(R.id.finish).performClick();
    }

    /**
     * Returns the userType of the first room1 role row for this user, or null if there is none.
     */
    private String role(String emUserId) {
        for (JsonObject r : backend().where("chatRoles", "chatRoomId", "room1")) {
            if (r.get("emUserId").getAsString().equals(emUserId)) return r.get("userType").getAsString();
        }
        return null;
    }

    /**
     * True as soon as any room1 black-list row names this user.
     */
    private boolean blackListed(String emUserId) {
        for (JsonObject r : backend().where("chatBlackList", "chatRoomId", "room1")) {
            if (r.get("emUserId").getAsString().equals(emUserId)) return true;
        }
        return false;
    }

    @Test
    public void theOwnerMakesAMemberManagerAndAMemberMayNotManage() throws Exception {
        rooms.join("room1", "emr1");
        Activity details = open(ChatRoomDetailsActivity.class, "emu1");
        tapMember(details, R.id.chatroom_member, 1); // emr1
        // The owner's first picker entry makes emr1 a manager, read back below as userType 2.
        pick(0);
        waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", role("emr1"));

        // emr3 holds no managing role, so even its tap on the owner is refused with a toast.
        Activity asMember = open(ChatRoomDetailsActivity.class, "emr3");
        tapMember(asMember, R.id.chatroom_member, 0);
        assertEquals("您不是管理员,无法操作!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManagerBlackListsAMemberButNotTheOwner() throws Exception {
        rooms.join("room1", "emr1");
        Activity details = open(ChatRoomDetailsActivity.class, "emu2");
        tapMember(details, R.id.chatroom_member, 0); // the owner emu1
        // Entry 2 is the black-list action; aimed at the owner, it is refused with the permission
        // toast.
        pick(2);
        assertEquals("您没有权限进行该操作!", ShadowToast.getTextOfLatestToast());
        TextView number = details.findViewById(R.id.chatroom_number);
        // The count is read only once it has the members/limit form.
        waitFor(() -> number.getText().toString().contains("/"));
        // A split limit of -1 keeps every part, so e.g. 2/200 gives count[0] 2 and count[1] 200.
        String[] count = number.getText().toString().split("/", -1);
        tapMember(details, R.id.chatroom_member, 1); // emr1
        pick(2);
        waitFor(() -> "加入黑名单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, blackListed("emr1"));
        // Black-listing removes one member while the limit stays, e.g. 2/200 becomes 1/200.
        assertEquals((Integer.parseInt(count[0]) - 1) + "/" + count[1], number.getText().toString());
    }

    @Test
    public void theOwnerRemovesAManagerFromTheManagerList() throws Exception {
        Activity list = open(ManagerListActivity.class, "emu1");
        GridView grid = (GridView) list.findViewById(R.id.chatroom_blacklist);
        tapMember(list, R.id.chatroom_blacklist, 1); // emu2, a manager
        // In the manager list, the owner's first picker entry removes the manager role.
        pick(0);
        waitFor(() -> "解除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The role drops to 3 and the grid loses the entry at once.
        assertEquals("3", role("emu2"));
        assertEquals(1, grid.getAdapter().getCount());
        // A freshly opened list loads from the backend, so it shows the removal was stored.
        GridView again = (GridView) open(ManagerListActivity.class, "emu1").findViewById(R.id.chatroom_blacklist);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount()); // the owner alone
    }

    @Test
    public void onlyTheOwnerMayActInTheManagerList() throws Exception {
        Activity list = open(ManagerListActivity.class, "emu2");
        // emu2 is a manager but not the owner, so the tap opens no popup.
        tapMember(list, R.id.chatroom_blacklist, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anOwnerTakesAUserOffTheBlackList() throws Exception {
        Activity list = open(BlackListActivity.class, "emu1");
        GridView grid = (GridView) list.findViewById(R.id.chatroom_blacklist);
        tapMember(list, R.id.chatroom_blacklist, 0); // emr3
        pick(0);
        waitFor(() -> "移除黑名单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, blackListed("emr3"));
        // The only black-listed user is gone, so the grid is empty.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aPlainMemberCannotEditTheBlackList() throws Exception {
        Activity list = open(BlackListActivity.class, "emr1");
        // A member with no managing role gets no popup.
        tapMember(list, R.id.chatroom_blacklist, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
