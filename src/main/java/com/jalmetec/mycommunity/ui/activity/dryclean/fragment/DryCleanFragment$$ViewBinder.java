/*
 * Binds DryCleanFragment's refresh layout, list, no-data text and loading view from the fragment's
 * inflated view into its fields, and unbind sets all four back to null. findRequiredView fails
 * with the quoted field name if the layout lacks one of these ids, so each field is non-null after
 * bind. Between unbind and the next bind they are null, and the fragment's methods check for that.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class DryCleanFragment$$ViewBinder<T extends DryCleanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_dryclean_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_dryclean_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_dryclean_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_dryclean_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.tv_dryclean_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_dryclean_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.ll_dryclean_loading, "field 'll_loading'");
    target.ll_loading = finder.castView(view, R.id.ll_dryclean_loading, "field 'll_loading'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.lv_list = null;
    target.tv_nodata = null;
    target.ll_loading = null;
  }
}
