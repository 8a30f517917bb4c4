/*
 * Binds the execute screen's accept and feedback buttons, loading panel and text to fields of
 * GreenTaskExcuteActivity by view id. Taps on both buttons go through one debounced listener each
 * to its onClick, and unbind clears those four fields again.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class GreenTaskExcuteActivity$$ViewBinder<T extends GreenTaskExcuteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both buttons share onClick, which tells them apart by view id; a missing id makes
    // findRequiredView fail with the quoted text.
    view = finder.findRequiredView(source, R.id.acceptTaskBtn, "field 'acceptTaskBtn' and method 'onClick'");
    target.acceptTaskBtn = finder.castView(view, R.id.acceptTaskBtn, "field 'acceptTaskBtn'");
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
   * Must null the same fields that bind set, so any view added to bind needs a line here too.
   */
  @Override public void unbind(T target) {
    target.acceptTaskBtn = null;
    target.feedbackBtn = null;
    target.loadWaiting = null;
    target.loadText = null;
  }
}
