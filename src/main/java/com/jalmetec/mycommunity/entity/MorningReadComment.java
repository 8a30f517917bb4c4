/*
 * Read-only comment on a morning reading: who wrote it, when it was written and its text.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 早读评论实体类
 */
public class MorningReadComment extends Entity {
    String userName;
    long commentTime; //评论时间，毫秒
    String commentContent;

    public String getUserName() {
        return userName;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }
}
