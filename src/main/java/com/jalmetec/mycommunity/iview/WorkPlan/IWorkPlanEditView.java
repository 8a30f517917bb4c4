/*
 * Callbacks for editing a work plan: show a result string, or signal that the edit finished.
 */
package com.jalmetec.mycommunity.iview.WorkPlan;

public interface IWorkPlanEditView {
    //显示结果
    void showResult(String s);
    //编辑任务成功
    void onWorkPlanEditFinish();
}
