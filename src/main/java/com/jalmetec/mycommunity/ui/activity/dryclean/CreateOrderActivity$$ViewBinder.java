/*
 * Wires the create-order screen's views to the activity's fields. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target, and it also
 * hooks the confirm button to the target's onClick. unbind clears the same twelve fields, so it
 * undoes what bind set up and belongs after it.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hsv_goodsclassify, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = finder.castView(view, R.id.hsv_goodsclassify, "field 'mHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.vp_createorder_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_createorder_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_twodata, "field 'llTwodata'");
    target.llTwodata = finder.castView(view, R.id.ll_twodata, "field 'llTwodata'");
    view = finder.findRequiredView(source, R.id.tv_notwodata, "field 'tvNotwodata'");
    target.tvNotwodata = finder.castView(view, R.id.tv_notwodata, "field 'tvNotwodata'");
    view = finder.findRequiredView(source, R.id.ll_onedata, "field 'llOnedata'");
    target.llOnedata = finder.castView(view, R.id.ll_onedata, "field 'llOnedata'");
    view = finder.findRequiredView(source, R.id.tv_noonedata, "field 'tvNoonedata'");
    target.tvNoonedata = finder.castView(view, R.id.tv_noonedata, "field 'tvNoonedata'");
    view = finder.findRequiredView(source, R.id.iv_oneloading, "field 'ivOneloading'");
    target.ivOneloading = finder.castView(view, R.id.iv_oneloading, "field 'ivOneloading'");
    view = finder.findRequiredView(source, R.id.ll_oneloading, "field 'llOneloading'");
    target.llOneloading = finder.castView(view, R.id.ll_oneloading, "field 'llOneloading'");
    view = finder.findRequiredView(source, R.id.tv_allmoney, "field 'tvAllmoney'");
    target.tvAllmoney = finder.castView(view, R.id.tv_allmoney, "field 'tvAllmoney'");
    // The confirm view is both a field and the click source, so its description names both uses in
    // case the view is missing.
    view = finder.findRequiredView(source, R.id.tv_affirmorder, "field 'tvAffirmorder' and method 'onClick'");
    target.tvAffirmorder = finder.castView(view, R.id.tv_affirmorder, "field 'tvAffirmorder'");
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap
    // reaches target.onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_createorder_goodsnum, "field 'tv_goodsnum'");
    target.tv_goodsnum = finder.castView(view, R.id.tv_createorder_goodsnum, "field 'tv_goodsnum'");
  }

  @Override
  public void unbind(T target) {
    target.mHorizontalScrollView = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.llTwodata = null;
    target.tvNotwodata = null;
    target.llOnedata = null;
    target.tvNoonedata = null;
    target.ivOneloading = null;
    target.llOneloading = null;
    target.tvAllmoney = null;
    target.tvAffirmorder = null;
    target.tv_goodsnum = null;
  }
}
