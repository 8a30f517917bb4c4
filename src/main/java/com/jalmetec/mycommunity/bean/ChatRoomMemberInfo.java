/*
 * Immutable pair of a chat-room member's nickname and photo string. Both are fixed by the
 * constructor and readable only through getters.
 */
package com.jalmetec.mycommunity.bean;

/**
 * 聊天室成员的昵称和头像
 */
public class ChatRoomMemberInfo {

    private String nickname;
    private String photo;

    public ChatRoomMemberInfo(String nickname, String photo) {
        this.nickname = nickname;
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }
}
