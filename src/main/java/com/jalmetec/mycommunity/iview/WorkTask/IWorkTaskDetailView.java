package com.jalmetec.mycommunity.iview.WorkTask;

import com.jalmetec.mycommunity.entity.WorkTaskDealRecord;

import java.util.ArrayList;

/**
 * 任务详情界面
 *
 */

public interface IWorkTaskDetailView {

    //显示任务处理信息
    void showTaskDealRecordInfo(ArrayList<WorkTaskDealRecord> records);

    //显示接受任务成功
    void showAcceptTaskSucc(String msg);

    //显示失败信息
    void showFailResult(String msg);
}
