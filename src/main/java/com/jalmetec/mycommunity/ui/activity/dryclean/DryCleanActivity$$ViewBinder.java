/*
 * Binds the tab strip and the pager of DryCleanActivity to their views in the inflated layout, and
 * clears both fields again on unbind.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class DryCleanActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.dryclean.DryCleanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id, so the
    // layout must carry both ids before bind runs.
    view = finder.findRequiredView(source, R.id.tab_dryclean_title, "field 'tab_title'");
    target.tab_title = finder.castView(view, R.id.tab_dryclean_title, "field 'tab_title'");
    view = finder.findRequiredView(source, R.id.vp_dryclean_pager, "field 'vp_pager'");
    target.vp_pager = finder.castView(view, R.id.vp_dryclean_pager, "field 'vp_pager'");
  }

  @Override public void unbind(T target) {
    target.tab_title = null;
    target.vp_pager = null;
  }
}
