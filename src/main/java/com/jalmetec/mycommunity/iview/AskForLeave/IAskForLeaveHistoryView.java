package com.jalmetec.mycommunity.iview.AskForLeave;

import com.jalmetec.mycommunity.entity.AskLeaveInfo;

import java.util.ArrayList;

/**
 * 请假记录界面
 *
 */

public interface IAskForLeaveHistoryView {

    //显示请假列表
    void showHistoryList(ArrayList<AskLeaveInfo> result);

    //显示失败信息
    void showFailReault(String errorInfo);

}
