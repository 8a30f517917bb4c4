/*
 * Binds the views of HouseDetailInfoActivity and its one click handler. bind looks up each
 * required view by id in source, casts it into the matching field of target, and attaches a
 * debounced click listener to houseInfoItem that calls target.onClick(). unbind clears the five
 * view fields again.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class HouseDetailInfoActivity$$ViewBinder<T extends HouseDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks the id, so every bound view must exist in the
   * inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serialnumber, "field 'serialnumber'");
    target.serialnumber = finder.castView(view, R.id.serialnumber, "field 'serialnumber'");
    view = finder.findRequiredView(source, R.id.housetype, "field 'housetype'");
    target.housetype = finder.castView(view, R.id.housetype, "field 'housetype'");
    view = finder.findRequiredView(source, R.id.houseUserList, "field 'houseUserList'");
    target.houseUserList = finder.castView(view, R.id.houseUserList, "field 'houseUserList'");
    view = finder.findRequiredView(source, R.id.houseLayout, "field 'houseLayout'");
    target.houseLayout = finder.castView(view, R.id.houseLayout, "field 'houseLayout'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    // houseInfoItem is not kept in a field, and unbind does not touch its listener.
    view = finder.findRequiredView(source, R.id.houseInfoItem, "method 'onClick'");
    // The debouncing listener drops clicks that come in quick succession, so a double tap opens
    // only one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.serialnumber = null;
    target.housetype = null;
    target.houseUserList = null;
    target.houseLayout = null;
    target.loadWaiting = null;
  }
}
