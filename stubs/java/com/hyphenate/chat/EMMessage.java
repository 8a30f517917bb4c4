/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: a text message of the in-process chat service,
 * from the signed-in user to a room.
 */
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;

    public EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
