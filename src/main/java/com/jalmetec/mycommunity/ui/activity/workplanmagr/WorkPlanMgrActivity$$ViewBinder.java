/*
 * Binds the five views of the work plan overview screen (month label, calendar, day/week/month
 * selector, status text and action button) onto the activity. Clicks on the action button go to
 * the activity's onClick; unbind clears all five fields.
 */
package com.jalmetec.mycommunity.ui.activity.workplanmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class WorkPlanMgrActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.workplanmagr.WorkPlanMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.workplantime, "field 'workplantime'");
    target.workplantime = finder.castView(view, R.id.workplantime, "field 'workplantime'");
    view = finder.findRequiredView(source, R.id.mycalendar, "field 'mycalendar'");
    target.mycalendar = finder.castView(view, R.id.mycalendar, "field 'mycalendar'");
    view = finder.findRequiredView(source, R.id.worktypechoice, "field 'worktypechoice'");
    target.worktypechoice = finder.castView(view, R.id.worktypechoice, "field 'worktypechoice'");
    view = finder.findRequiredView(source, R.id.workplanstatus, "field 'workplanstatus'");
    target.workplanstatus = finder.castView(view, R.id.workplanstatus, "field 'workplanstatus'");
    // This view serves as both a field and a click source; the description names both for the
    // error message if the id is missing.
    view = finder.findRequiredView(source, R.id.workplanbutton, "field 'workplanbutton' and method 'onClick'");
    target.workplanbutton = finder.castView(view, R.id.workplanbutton, "field 'workplanbutton'");
    // Debouncing ignores a click that follows too soon after the previous one, so the edit screen
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears each bound field so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.workplantime = null;
    target.mycalendar = null;
    target.worktypechoice = null;
    target.workplanstatus = null;
    target.workplanbutton = null;
  }
}
