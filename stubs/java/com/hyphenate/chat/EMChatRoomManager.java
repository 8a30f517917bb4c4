/*
 * Stand-in for the Hyphenate chat SDK's chat-room manager (EMClient.getInstance().chatroomManager()).
 * Rooms and their members are kept in memory. The rooms are listed by the app's own server, so a room this
 * service does not know yet is opened on the first join, named by its id, with that first member as owner.
 * Listeners hear of other members joining or leaving (not of the signed-in user's own moves), on the
 * caller's thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    /** The signed-in user joins the room. */
    public void joinChatRoom(String roomId, EMCallBack callBack) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            callBack.onError(201, "not signed in");
            return;
        }
        join(roomId, user);
        callBack.onSuccess();
    }

    /** The signed-in user leaves the room. */
    public void leaveChatRoom(String roomId) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            leave(roomId, user);
        }
    }

    /** A member joins the room: the signed-in user, or a member of another client. */
    public void join(String roomId, String user) {
        synchronized (rooms) {
            EMChatRoom room = rooms.get(roomId);
            if (room == null) {
                room = new EMChatRoom(roomId, user);
                rooms.put(roomId, room);
            }
            if (room.members.contains(user)) {
                return;
            }
            room.members.add(user);
        }
        if (!user.equals(EMClient.getInstance().getCurrentUser())) {
            for (EMChatRoomChangeListener listener : listeners) {
                listener.onMemberJoined(roomId, user);
            }
        }
    }

    /** A member leaves the room. */
    public void leave(String roomId, String user) {
        EMChatRoom room;
        synchronized (rooms) {
            room = rooms.get(roomId);
            if (room == null || !room.members.remove(user)) {
                return;
            }
        }
        if (!user.equals(EMClient.getInstance().getCurrentUser())) {
            for (EMChatRoomChangeListener listener : listeners) {
                listener.onMemberExited(roomId, room.getName(), user);
            }
        }
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        synchronized (rooms) {
            EMChatRoom room = rooms.get(roomId);
            if (room == null) {
                throw new HyphenateException("chat room " + roomId + " does not exist");
            }
            return room;
        }
    }

    /** The ids of the room's members, from index {@code from}, at most {@code pageSize} of them. */
    public List<String> fetchChatRoomMembers(String roomId, int from, int pageSize) throws HyphenateException {
        EMChatRoom room = fetchChatRoomFromServer(roomId, true);
        synchronized (rooms) {
            int size = room.members.size();
            return new ArrayList<>(room.members.subList(Math.min(from, size), Math.min(from + pageSize, size)));
        }
    }
}
