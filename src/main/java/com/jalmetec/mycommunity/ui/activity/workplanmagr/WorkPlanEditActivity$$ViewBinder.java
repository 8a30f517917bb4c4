/*
 * Binds the three views of the work plan edit screen onto the activity's fields and routes clicks
 * on the submit button to the activity's onClick. unbind clears the same three fields.
 */
package com.jalmetec.mycommunity.ui.activity.workplanmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class WorkPlanEditActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.workplanmagr.WorkPlanEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message if the layout lacks this
    // id. The same view is then cast into the field and given the click listener.
    view = finder.findRequiredView(source, R.id.workplaneditbt, "field 'workplaneditbt' and method 'onClick'");
    target.workplaneditbt = finder.castView(view, R.id.workplaneditbt, "field 'workplaneditbt'");
    // The debouncing listener drops clicks that arrive right after a previous one, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.workplanedit, "field 'workplanedit'");
    target.workplanedit = finder.castView(view, R.id.workplanedit, "field 'workplanedit'");
    view = finder.findRequiredView(source, R.id.workplan_upPic, "field 'mWorkplanUpPic'");
    target.mWorkplanUpPic = finder.castView(view, R.id.workplan_upPic, "field 'mWorkplanUpPic'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.workplaneditbt = null;
    target.workplanedit = null;
    target.mWorkplanUpPic = null;
  }
}
