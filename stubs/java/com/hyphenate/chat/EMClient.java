/*
 * Stand-in for the Hyphenate chat SDK's EMClient (the chat service of another company, not to be had here).
 * A plain in-process chat service: one signed-in user per app, rooms, members and messages kept in memory
 * (EMChatRoomManager, EMChatManager). It keeps no accounts: the app's own server hands out the chat user
 * (findOrAddIMUser), and any named user signs in.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName)) {
            callBack.onError(204, "user name is empty");
            return;
        }
        synchronized (this) {
            currentUser = userName;
        }
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
