package com.jalmetec.mycommunity.iview.WorkTask;

/**
 * 任务反馈结果界面
 *
 */

public interface IWorkTaskFeedBackView {

    //显示反馈结果成功
    void showFeedBackSucc(String succMsg);

    //显示失败结果
    void showFailResult(String failMsg);
}
