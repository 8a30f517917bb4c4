package com.jalmetec.mycommunity.iview.WorkTask.grabTask;

import com.jalmetec.mycommunity.entity.GrabTask;

import java.util.List;

/**
 * 抢单界面，抢单以及待分单
 *
 */

public interface IGrabTaskView {

    //显示工单列表
    void showWorkTaskList(List<GrabTask> taskList);

    //显示 “已分单”“待分单” 切换的segment,有些角色不需要分单功能
    void showSegmentedGroup(boolean isShow);

    //显示失败结果
    void showFailResult(String failMsg);
}
