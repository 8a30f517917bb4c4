/*
 * Binds CancelOrderActivity's three views by id into its fields and routes clicks on the submit
 * view to its onClick; unbind clears those fields again. findRequiredView fails with the quoted
 * field name if an id is missing from the layout. The debouncing listener drops repeat clicks that
 * come in quick succession.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancelorder_ordernum, "field 'tv_Ordernum'");
    target.tv_Ordernum = finder.castView(view, R.id.tv_cancelorder_ordernum, "field 'tv_Ordernum'");
    view = finder.findRequiredView(source, R.id.et_cancelorder_reason, "field 'et_Reason'");
    target.et_Reason = finder.castView(view, R.id.et_cancelorder_reason, "field 'et_Reason'");
    view = finder.findRequiredView(source, R.id.tv_cancelorder_submit, "field 'tv_Submit' and method 'onClick'");
    target.tv_Submit = finder.castView(view, R.id.tv_cancelorder_submit, "field 'tv_Submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_Ordernum = null;
    target.et_Reason = null;
    target.tv_Submit = null;
  }
}
