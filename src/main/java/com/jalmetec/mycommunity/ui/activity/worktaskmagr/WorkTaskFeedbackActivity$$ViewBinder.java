/*
 * Copies six views from a layout source into matching fields of a WorkTaskFeedbackActivity, wires
 * the commit button's clicks to its onClick(), and clears those fields again on unbind. Each view
 * is looked up as required, so a layout missing one of these ids fails at bind time with the
 * quoted description instead of leaving a null field.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class WorkTaskFeedbackActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedbackContent, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedbackContent, "field 'feedbackContent'");
    view = finder.findRequiredView(source, R.id.taskFeedBackPic, "field 'taskFeedBackPic'");
    target.taskFeedBackPic = finder.castView(view, R.id.taskFeedBackPic, "field 'taskFeedBackPic'");
    view = finder.findRequiredView(source, R.id.finishState, "field 'finishState'");
    target.finishState = finder.castView(view, R.id.finishState, "field 'finishState'");
    view = finder.findRequiredView(source, R.id.unFinishState, "field 'unFinishState'");
    target.unFinishState = finder.castView(view, R.id.unFinishState, "field 'unFinishState'");
    view = finder.findRequiredView(source, R.id.need_accessories_layout, "field 'needAccessoriesLayout'");
    target.needAccessoriesLayout = finder.castView(view, R.id.need_accessories_layout, "field 'needAccessoriesLayout'");
    view = finder.findRequiredView(source, R.id.accessories, "field 'accessories'");
    target.accessories = finder.castView(view, R.id.accessories, "field 'accessories'");
    // The commit button is looked up only to attach a listener; no field holds it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.commitBtn, "method 'onClick'");
    // DebouncingOnClickListener filters out repeated clicks that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.feedbackContent = null;
    target.taskFeedBackPic = null;
    target.finishState = null;
    target.unFinishState = null;
    target.needAccessoriesLayout = null;
    target.accessories = null;
  }
}
