/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EaseCustomChatRowProvider. The app returns none, and the
 * stand-in chat screen draws only its own plain text rows.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
