/*
 * Stand-in for the Hyphenate UI kit's (EaseUI) EaseConstant: the chat types and the arguments
 * EaseChatFragment reads.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
}
