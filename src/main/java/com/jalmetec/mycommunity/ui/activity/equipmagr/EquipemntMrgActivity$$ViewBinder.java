/*
 * Connects the equipment screen's layout views to its fields and click handlers, and clears those
 * fields on unbind. bind looks up each id in source, casts it to the field's type, and gives the
 * type label and the QR button debouncing listeners that call onClick and onClick_qr.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class EquipemntMrgActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.equipmagr.EquipemntMrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to exist in source; the quoted text names the field in the error
    // raised when it does not.
    view = finder.findRequiredView(source, R.id.dev_type_details, "field 'devTypeDetails'");
    target.devTypeDetails = view;
    view = finder.findRequiredView(source, R.id.dev_list, "field 'devList'");
    target.devList = finder.castView(view, R.id.dev_list, "field 'devList'");
    view = finder.findRequiredView(source, R.id.dev_waiting, "field 'devWaiting'");
    target.devWaiting = finder.castView(view, R.id.dev_waiting, "field 'devWaiting'");
    view = finder.findRequiredView(source, R.id.dev_search, "field 'devSearch'");
    target.devSearch = finder.castView(view, R.id.dev_search, "field 'devSearch'");
    // One lookup serves both the field and the click handler for this view.
    view = finder.findRequiredView(source, R.id.dev_type, "field 'devType' and method 'onClick'");
    target.devType = finder.castView(view, R.id.dev_type, "field 'devType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_search_tips, "field 'devSearchTips'");
    target.devSearchTips = finder.castView(view, R.id.dev_search_tips, "field 'devSearchTips'");
    // The QR button has no field, only a listener.
    view = finder.findRequiredView(source, R.id.dev_qr, "method 'onClick_qr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_qr();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared; the listeners stay attached to their views.
    target.devTypeDetails = null;
    target.devList = null;
    target.devWaiting = null;
    target.devSearch = null;
    target.devType = null;
    target.devSearchTips = null;
  }
}
