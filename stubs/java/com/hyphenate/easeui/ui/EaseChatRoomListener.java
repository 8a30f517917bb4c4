/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EaseChatRoomListener: the base of a chat screen's
 * room listener, registered with the in-process chat service's chatroomManager().
 */
package com.hyphenate.easeui.ui;

import com.hyphenate.EMChatRoomChangeListener;

public abstract class EaseChatRoomListener implements EMChatRoomChangeListener {
}
