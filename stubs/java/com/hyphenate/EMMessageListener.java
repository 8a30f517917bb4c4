/*
 * Stand-in for the Hyphenate chat SDK's EMMessageListener: messages sent through the in-process chat
 * service (com.hyphenate.chat.EMChatManager), handed to every listener.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
