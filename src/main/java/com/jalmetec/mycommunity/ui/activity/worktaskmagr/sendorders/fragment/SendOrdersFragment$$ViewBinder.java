/*
 * Connects the four view fields of SendOrdersFragment to views inside an inflated layout, and
 * disconnects them again. bind looks up each required id in source and casts the view to the
 * field's type. unbind sets the same four fields back to null, so the fragment keeps no view
 * references once its view is gone.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalmetec.mycommunity.R;

public class SendOrdersFragment$$ViewBinder<T extends SendOrdersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is the required kind, so a missing id fails here at bind time rather than later
    // as a null field.
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.lv_sendorders_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_sendorders_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.rl_sendorders_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_sendorders_refresh, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.loadWaiting = null;
    target.tvNodata = null;
    target.lv_list = null;
    target.mRefreshLayout = null;
  }
}
