/*
 * Tests the neighbours screen, which lists the current community's chat rooms, filters them by
 * name, opens a room chat and signs chat in and out. Each test signs in as u1 and logs emu1 into
 * the chat client with the do-nothing callback NONE. openRooms() waits until the list has an
 * adapter, since the rooms arrive after setup. The last two tests cover chat being signed out on
 * back, the home page signing it in again on resume, and a room tap with chat signed out sending
 * the user home.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.HomePageNewActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NeighborActivityTest extends BackendTestBase {
    /**
     * Callback for chat login and logout calls whose outcome the tests don't check.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        public void onSuccess() { }
        public void onError(int code, String error) { }
        public void onProgress(int progress, String status) { }
    };

    @Before
    public void signIn() {
        signIn("u1");
        SharePreferenceUtils.setEmUserId("emu1");
        EMClient.getInstance().login("emu1", "p1", NONE);
    }

    private ListView openRooms(ActivityController<NeighborActivity> c) throws Exception {
        ListView list = (ListView) c.get().findViewById(R.id.chatroom_list);
        // The adapter is set only once the rooms have loaded, so a null adapter means the request
        // is still pending.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheRoomsOfTheCurrentCommunity() throws Exception {
        ListView list = openRooms(Robolectric.buildActivity(NeighborActivity.class).setup());
        // The backend has two rooms for the signed-in user's community.
        assertEquals(2, list.getAdapter().getCount());
        // The row is built through the adapter rather than by laying out the list, so its text can
        // be read at once.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Green Garden neighbours", text(row, R.id.chatroom_title));
        assertEquals("Everything about our garden", text(row, R.id.chatroom_Detial));
        assertEquals("200人", text(row, R.id.chatroom_num));
        // Loading the list also stores room1's member limit in preferences.
        assertEquals("200", SharePreferenceUtils.getRoomsMaxusers("room1"));
    }

    @Test
    public void searchFiltersByNameAndAnEmptyBoxRestoresTheList() throws Exception {
        ActivityController<NeighborActivity> c = Robolectric.buildActivity(NeighborActivity.class).setup();
        ListView list = openRooms(c);
        EditText box = (EditText) c.get().findViewById(R.id.titleText);
        box.setText("parents");
        c.get().findViewById(R.id.ib_search).performClick();
        // The query matches the name of one room only.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Block A parents", text(list.getAdapter().getView(0, null, list), R.id.chatroom_title));
        box.setText("nothing like it");
        c.get().findViewById(R.id.ib_search).performClick();
        // With no match, the no-data view is made visible.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.tv_nodata).getVisibility());
        // Emptying the box restores both rooms with no search click, so the text change alone
        // resets the list.
        box.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void enteringARoomOpensTheChatAndABlackListedUserIsRefused() throws Exception {
        ActivityController<NeighborActivity> c = Robolectric.buildActivity(NeighborActivity.class).setup();
        ListView list = openRooms(c);
        list.getAdapter().getView(0, null, list).performClick();
        Intent[] next = new Intent[1];
        // The start comes after an asynchronous step, so the intent is polled for and kept in a
        // one-slot array the lambda can write.
        waitFor(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        assertEquals(ChatRoomActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("room1", next[0].getStringExtra("userId"));
        // These are the same extras ChatRoomTest's enterRoom1 builds.
        assertEquals(3, next[0].getIntExtra("chatType", 0));

        list.getAdapter().getView(1, null, list).performClick(); // emu1 is on room2's black list
        waitFor(() -> "您被加入了该聊天室的黑名单!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** Back signs chat out; the home page, on coming back, signs it in again so the rooms can be entered. */
    @Test
    public void afterLeavingTheRoomsTheHomePageSignsChatInAgain() throws Exception {
        ActivityController<HomePageNewActivity> home = Robolectric.buildActivity(HomePageNewActivity.class).setup();
        ActivityController<NeighborActivity> c = Robolectric.buildActivity(NeighborActivity.class).setup();
        openRooms(c);
        c.get().onBackPressed();
        // Back leaves the chat client signed out.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // The stored chat user id is cleared so the checks below show that the home page wrote it
        // again.
        SharePreferenceUtils.setEmUserId("");

        // Pausing and resuming the home page runs its resume path, which signs chat back in.
        home.pause().resume();
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals("emu1", EMClient.getInstance().getCurrentUser());
        assertEquals("emu1", SharePreferenceUtils.getEmUserId());
        // The refreshed chat user info includes the nickname ChatRoomTest stores for emu1.
        assertTrue(SharePreferenceUtils.getUserHuanXinMsg().contains("Zhang Wei"));
    }

    @Test
    public void withChatSignedOutARoomLeadsToTheHomePage() throws Exception {
        ActivityController<NeighborActivity> c = Robolectric.buildActivity(NeighborActivity.class).setup();
        ListView list = openRooms(c);
        // Logging out after the list has loaded means the next room tap finds chat signed out.
        EMClient.getInstance().logout(false, NONE);
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(HomePageNewActivity.class.getName(), next.getComponent().getClassName());
        // The neighbours screen finishes itself while sending the user home.
        assertTrue(c.get().isFinishing());
    }
}
