/*
 * Wires an AskForLeaveActivity to its layout and clicks. bind looks up each required view by id in
 * source, casts it and stores it in the matching field of target. It then gives four clickable
 * views debouncing listeners that all forward to target.onClick, which tells them apart by view
 * id. unbind sets the six view fields back to null.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class AskForLeaveActivity$$ViewBinder<T extends AskForLeaveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the description string when the id is absent from
   * source, so every id bound here must exist in the activity's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segmentedGroup, "field 'segmentedGroup'");
    target.segmentedGroup = finder.castView(view, R.id.segmentedGroup, "field 'segmentedGroup'");
    view = finder.findRequiredView(source, R.id.contentEdit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.contentEdit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.beginTimeText, "field 'beginTimeText'");
    target.beginTimeText = finder.castView(view, R.id.beginTimeText, "field 'beginTimeText'");
    view = finder.findRequiredView(source, R.id.endTimeText, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.endTimeText, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.approverText, "field 'approverText'");
    target.approverText = finder.castView(view, R.id.approverText, "field 'approverText'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    // The four click handlers are identical; the ids they forward must stay in sync with the
    // switch in AskForLeaveActivity.onClick. DebouncingOnClickListener drops repeat clicks that
    // arrive before the first one has been handled.
    view = finder.findRequiredView(source, R.id.beginTimeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endTimeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.approverLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commitBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.segmentedGroup = null;
    target.contentEdit = null;
    target.beginTimeText = null;
    target.endTimeText = null;
    target.approverText = null;
    target.loadWaiting = null;
  }
}
