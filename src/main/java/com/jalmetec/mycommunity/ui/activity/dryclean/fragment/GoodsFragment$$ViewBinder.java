/*
 * Binds and unbinds GoodsFragment's three annotated views. bind looks up each id in the inflated
 * layout (a required lookup, so a missing id fails there) and casts the view into the matching
 * field. unbind sets those fields back to null, which is how GoodsFragment can tell afterwards
 * that its views are gone.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class GoodsFragment$$ViewBinder<T extends GoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_goods_list, "field 'gv_goods'");
    target.gv_goods = finder.castView(view, R.id.gv_goods_list, "field 'gv_goods'");
    view = finder.findRequiredView(source, R.id.tv_goods_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_goods_nodata, "field 'tv_nodata'");
    view = finder.findRequiredView(source, R.id.ll_goods_loading, "field 'll_loading'");
    target.ll_loading = finder.castView(view, R.id.ll_goods_loading, "field 'll_loading'");
  }

  @Override
  public void unbind(T target) {
    target.gv_goods = null;
    target.tv_nodata = null;
    target.ll_loading = null;
  }
}
