/*
 * Connects the leave detail screen's six TextView fields to views in the inflated layout. bind
 * looks up each id in source through the finder and casts the result. unbind clears the same
 * fields so the target no longer holds the views. Every lookup is required, so a layout that lacks
 * one of these ids makes bind fail rather than leave a field null.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class AskForLeaveDetailInfoActivity$$ViewBinder<T extends AskForLeaveDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentText, "field 'contentText'");
    target.contentText = finder.<TextView>castView(view, R.id.contentText, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.beginTimeText, "field 'beginTimeText'");
    target.beginTimeText = finder.<TextView>castView(view, R.id.beginTimeText, "field 'beginTimeText'");
    view = finder.findRequiredView(source, R.id.endTimeText, "field 'endTimeText'");
    target.endTimeText = finder.<TextView>castView(view, R.id.endTimeText, "field 'endTimeText'");
    view = finder.findRequiredView(source, R.id.approverText, "field 'approverText'");
    target.approverText = finder.<TextView>castView(view, R.id.approverText, "field 'approverText'");
    view = finder.findRequiredView(source, R.id.leaveType, "field 'leaveType'");
    target.leaveType = finder.<TextView>castView(view, R.id.leaveType, "field 'leaveType'");
    view = finder.findRequiredView(source, R.id.approvalState, "field 'approvalState'");
    target.approvalState = finder.<TextView>castView(view, R.id.approvalState, "field 'approvalState'");
  }

  /**
   * Clears every field set in bind, so the activity must not touch these views again until bind
   * runs once more.
   */
  @Override public void unbind(T target) {
    target.contentText = null;
    target.beginTimeText = null;
    target.endTimeText = null;
    target.approverText = null;
    target.leaveType = null;
    target.approvalState = null;
  }
}
