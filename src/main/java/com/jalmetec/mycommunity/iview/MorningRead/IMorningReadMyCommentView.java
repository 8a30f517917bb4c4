/*
 * Callbacks after a comment is submitted: a result message that may be success or failure, plus a
 * separate success signal.
 */
package com.jalmetec.mycommunity.iview.MorningRead;

public interface IMorningReadMyCommentView {

    //提交评论后，返回结果，可能成功可能失败
    void showCommentResult(String commentMsg);

    //提交评论成功
    void commitCommentSucc();

}
