/*
 * Stand-in for the Hyphenate chat SDK's chat manager (EMClient.getInstance().chatManager()): the text messages
 * of each room, kept in memory. A sent message is stored and handed to every message listener.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, List<EMMessage>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        synchronized (conversations) {
            List<EMMessage> list = conversations.get(message.getTo());
            if (list == null) {
                list = new ArrayList<>();
                conversations.put(message.getTo(), list);
            }
            list.add(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /** The messages sent to a room, oldest first. */
    public List<EMMessage> getMessages(String to) {
        synchronized (conversations) {
            List<EMMessage> list = conversations.get(to);
            return list == null ? new ArrayList<EMMessage>() : new ArrayList<>(list);
        }
    }
}
