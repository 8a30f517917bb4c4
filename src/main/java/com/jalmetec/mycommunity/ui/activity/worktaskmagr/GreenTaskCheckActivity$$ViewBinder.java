/*
 * Wires the check screen's widgets to fields of GreenTaskCheckActivity by view id and sends taps
 * on its accept and feedback buttons to that activity's onClick. unbind clears the same six
 * fields, so the activity holds no views after release.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class GreenTaskCheckActivity$$ViewBinder<T extends GreenTaskCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.taskCheckPeople, "field 'taskCheckPeople'");
    target.taskCheckPeople = finder.castView(view, R.id.taskCheckPeople, "field 'taskCheckPeople'");
    view = finder.findRequiredView(source, R.id.taskCheckNum, "field 'taskCheckNum'");
    target.taskCheckNum = finder.castView(view, R.id.taskCheckNum, "field 'taskCheckNum'");
    view = finder.findRequiredView(source, R.id.acceptTaskBtn, "field 'acceptTaskBtn' and method 'onClick'");
    target.acceptTaskBtn = finder.castView(view, R.id.acceptTaskBtn, "field 'acceptTaskBtn'");
    // A debouncing listener forwards one tap at a time to onClick, which then tells the buttons
    // apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedbackBtn, "field 'feedbackBtn' and method 'onClick'");
    target.feedbackBtn = finder.castView(view, R.id.feedbackBtn, "field 'feedbackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.load_text, "field 'loadText'");
    target.loadText = finder.castView(view, R.id.load_text, "field 'loadText'");
  }

  /**
   * Nulls exactly the fields that bind assigned; when a view is added to bind, it needs a line
   * here too.
   */
  @Override public void unbind(T target) {
    target.taskCheckPeople = null;
    target.taskCheckNum = null;
    target.acceptTaskBtn = null;
    target.feedbackBtn = null;
    target.loadWaiting = null;
    target.loadText = null;
  }
}
