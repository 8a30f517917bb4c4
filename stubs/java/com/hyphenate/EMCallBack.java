/*
 * Stand-in for the Hyphenate chat SDK's EMCallBack (the chat service of another company, not to be had here):
 * the result of a sign-in, sign-out or join on the in-process chat service (com.hyphenate.chat.EMClient).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
