/*
 * ButterKnife view binder for FeeMgrContentActivity: bind looks up the required view ptrl_fee_list
 * in source, casts it to PullToRefreshListView and stores it in ptrlFeeList.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;

public class FeeMgrContentActivity$$ViewBinder<T extends FeeMgrContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrl_fee_list, "field 'ptrlFeeList'");
    target.ptrlFeeList = (PullToRefreshListView) finder.castView(view, R.id.ptrl_fee_list, "field 'ptrlFeeList'");
  }

  /**
   * Clears the reference that bind set, so the target no longer holds the view.
   */
  @Override public void unbind(T target) {
    target.ptrlFeeList = null;
  }
}
