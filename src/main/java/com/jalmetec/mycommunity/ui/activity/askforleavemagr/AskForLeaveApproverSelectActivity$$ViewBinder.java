/*
 * Binds AskForLeaveApproverSelectActivity's search field and result list by id into its fields,
 * and clears both references in unbind.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class AskForLeaveApproverSelectActivity$$ViewBinder<T extends AskForLeaveApproverSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approverEdit, "field 'approverEdit'");
    target.approverEdit = finder.castView(view, R.id.approverEdit, "field 'approverEdit'");
    view = finder.findRequiredView(source, R.id.searchList, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.searchList, "field 'searchList'");
  }

  /**
   * Only the field references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.approverEdit = null;
    target.searchList = null;
  }
}
