/*
 * Stand-in for the Hyphenate chat SDK's EMChatRoom: a room of the in-process chat service
 * (EMChatRoomManager), with its name, owner and members.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String name;
    private final String owner;
    final List<String> members = new ArrayList<>();

    EMChatRoom(String name, String owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }
}
