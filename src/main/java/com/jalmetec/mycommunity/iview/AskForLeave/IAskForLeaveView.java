package com.jalmetec.mycommunity.iview.AskForLeave;

/**
 * 请假界面
 *
 */
public interface IAskForLeaveView {

    //提交请假申请成功
    void onCommitSucc(String succMsg);

    //提交请假申请失败
    void onCommitFail(String failMsg);

}
