/*
 * Stand-in for the Hyphenate chat SDK's EMChatRoomChangeListener: what the in-process chat service
 * (com.hyphenate.chat.EMChatRoomManager) tells about a room's members and the room itself.
 */
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onRemovedFromChatRoom(String roomId, String roomName, String participant);
}
