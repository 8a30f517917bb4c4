/*
 * Exercises the chat room screen and its details page. Before each test, u1 signs in, the chat
 * user id and room1's member limit of 200 go into preferences, and emu1 logs into the chat client.
 * Every activity started through open() is recorded so that the teardown can pause, stop and
 * destroy it, after which every member leaves room1. Tests join and leave members directly on the
 * chat room manager to raise the events the screens react to.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat room (ChatRoomActivity + ChatFragment) and its details (ChatRoomDetailsActivity), on the in-process chat service. */
public class ChatRoomTest extends BackendTestBase {
    /**
     * Controllers of the activities started by open() in this test, taken down in leaveRooms().
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Taken once per test instance from the chat client singleton and used by setup, tests and
     * teardown alike.
     */
    private final EMChatRoomManager rooms = EMClient.getInstance().chatroomManager();

    @Before
    public void signIn() {
        signIn("u1");
        SharePreferenceUtils.setEmUserId("emu1");
        // The details page shows members over this stored limit, e.g. two members give 2/200.
        SharePreferenceUtils.setRoomsMaxusers("room1", "200");
        // The login result is not checked; the callback ignores success, error and progress.
        EMClient.getInstance().login("emu1", "p1", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
    }

    @After
    public void leaveRooms() throws Exception {
        // The test's activities are destroyed first; the room is then emptied so its membership
        // does not carry into the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Fetches up to 100 members from page 0 and makes each one leave.
        for (String m : rooms.fetchChatRoomMembers("room1", 0, 100)) rooms.leave("room1", m);
    }

    private <T extends android.app.Activity> T open(Class<T> c, Intent extras) {
        ActivityController<T> controller = Robolectric.buildActivity(c,
                extras.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        opened.add(controller);
        return controller.get();
    }

    private ChatRoomActivity enterRoom1() {
        // Same extras the rooms list starts the chat with: the room id under userId and chatType
        // 3.
        return open(ChatRoomActivity.class, new Intent().putExtra("userId", "room1").putExtra("chatType", 3));
    }

    @Test
    public void inTheRoomATypedMessageIsSentAndShownAndJoinsAreAnnounced() throws Exception {
        ChatRoomActivity room = enterRoom1();
        // Opening the room joins the signed-in chat user.
        assertTrue(rooms.fetchChatRoomMembers("room1", 0, 10).contains("emu1"));
        ((EditText) room.findViewById(R.id.ease_input)).setText("hello neighbours");
        room.findViewById(R.id.ease_send).performClick();
        ListView messages = (ListView) room.findViewById(R.id.ease_message_list);
        // Sending does not finish at once, so the test waits for the single list row before
        // reading the stored message.
        waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("hello neighbours", EMClient.getInstance().chatManager().getMessages("room1").get(0).getText());

        rooms.join("room1", "emu2");
        // The null check covers polls made before any toast has been shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("加入了聊天室"));
        rooms.leave("room1", "emu2");
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("离开了聊天室"));

        ((EaseTitleBar) room.findViewById(R.id.ease_title_bar)).getRightLayout().performClick();
        // The title bar's right button opens the details page, passing the room id as roomId.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatRoomDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("room1", next.getStringExtra("roomId"));
    }

    @Test
    public void detailsShowTheRoomItsOwnerAndMembersAndFollowJoins() throws Exception {
        // emu1 joins first, and the owner line is expected to show the nickname stored for emu1
        // below.
        rooms.join("room1", "emu1");
        rooms.join("room1", "emr1");
        // the owner's nickname is known from an earlier lookup
        new com.jalmetec.mycommunity.db.EmUserInfoDao(RuntimeEnvironment.getApplication()).add("emu1", "Zhang Wei", null);
        ChatRoomDetailsActivity details = open(ChatRoomDetailsActivity.class, new Intent().putExtra("roomId", "room1"));
        TextView number = (TextView) details.findViewById(R.id.chatroom_number);
        // The count fills in once the room data has loaded, so the other lines are checked only
        // after it.
        waitFor(() -> number.getText().length() > 0);
        assertEquals("聊天室名称 :room1", ((TextView) details.findViewById(R.id.chatroom_name)).getText().toString());
        assertEquals("主管理员 :Zhang Wei", ((TextView) details.findViewById(R.id.chatroom_owner)).getText().toString());
        // Two members over the limit of 200 stored in setup.
        assertEquals("2/200", number.getText().toString());
        EaseTitleBar bar = (EaseTitleBar) details.findViewById(R.id.title_bar);
        assertTrue(bar.getRightLayout().getLeft() >= bar.findViewById(R.id.ease_title).getRight()); // "黑名单" beside the title

        ChatRoomActivity room = enterRoom1(); // its listener posts the join events the details page follows
        rooms.join("room1", "emu2");
        // While the room screen is open, one more join gives 3/200 and the later leave brings it
        // back to 2/200.
        waitFor(() -> "3/200".equals(number.getText().toString()));
        rooms.leave("room1", "emr1");
        waitFor(() -> "2/200".equals(number.getText().toString()));
    }
}
