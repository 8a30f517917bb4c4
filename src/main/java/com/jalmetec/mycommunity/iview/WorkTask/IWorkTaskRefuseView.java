package com.jalmetec.mycommunity.iview.WorkTask;

/**
 * 拒绝任务界面
 *
 */

public interface IWorkTaskRefuseView {

    //显示拒绝任务成功
    void showRefuseTaskSucc(String succMsg);

    //显示失败信息
    void showFailResult(String failMsg);
}
