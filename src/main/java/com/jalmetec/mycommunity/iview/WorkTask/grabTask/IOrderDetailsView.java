/*
 * Callbacks for a grab-task detail screen: show a GrabTask, report failure or success strings, and
 * show the dispatchers.
 */
package com.jalmetec.mycommunity.iview.WorkTask.grabTask;

import com.jalmetec.mycommunity.entity.GrabTask;

import java.util.ArrayList;

public interface IOrderDetailsView {
    /**
     * 展示详情页面
     *
     */
    void showTaskDetailView(GrabTask taskInfo);
    /**
     * 加载请求失败调用函数
     */
    void failedResult(String failResult);
    /**
     * 加载请求成功调用函数
     */
    void successResult(String succResult);

    /**
     * Receives the admin names as a list of strings.
     */
    void showDispatchers(ArrayList<String> adminNames);
}
