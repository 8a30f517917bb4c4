package com.jalmetec.mycommunity.bean;

/**
 * 聊天室成员信息 (Gson target of getNickName's data)
 */
public class ChatRoomMemberDataInfo {

    private String nickName;
    private Object photo;

    public String getNickName() {
        return nickName;
    }

    public Object getPhoto() {
        return photo;
    }
}
