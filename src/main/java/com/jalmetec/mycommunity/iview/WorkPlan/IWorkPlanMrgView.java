/*
 * Callbacks that set up a calendar from three ints, pass a list of days with an int kind, or show
 * an error.
 */
package com.jalmetec.mycommunity.iview.WorkPlan;

import java.util.List;

public interface IWorkPlanMrgView {
    void setMyCalendar(int origin, int space, int length);
    void setWorkPlan(List<Integer> days, int kind);
    void errorShow();
}
