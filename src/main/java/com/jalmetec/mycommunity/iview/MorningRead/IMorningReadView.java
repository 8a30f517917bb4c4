/*
 * Callbacks for a morning read screen: they show one MorningRead item, its comments and replies
 * with an isLoadMore flag, and separate result strings for the morning read itself and for
 * comments.
 */
package com.jalmetec.mycommunity.iview.MorningRead;

import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.entity.MorningReadComment;

import java.util.ArrayList;

public interface IMorningReadView {

    //显示早读
    void showMorningRead(MorningRead morningRead);

    //显示评论和回复
    void showComment(ArrayList<MorningReadComment> comments, boolean isLoadMore);

    //显示服务器返回结果（失败信息）
    void showMorningReadResult(String result);

    //显示评论返回结果，有可能成功有可能失败
    void showCommentResult(String result);
}
