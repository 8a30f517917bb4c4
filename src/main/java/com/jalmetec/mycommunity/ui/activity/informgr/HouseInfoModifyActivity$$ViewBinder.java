/*
 * Connects the house info screen's layout views to the activity's fields and sends clicks on its
 * two buttons to the activity's onClick. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target. unbind sets every one of those
 * fields back to null. bind has to run after the content view is set, because each lookup is a
 * required one and fails for an id that is not in the layout.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.PicAddView;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

public class HouseInfoModifyActivity$$ViewBinder<T extends HouseInfoModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the view stays in it after the cast so the button
    // listeners below can be attached.
    View view;
    view = finder.findRequiredView(source, R.id.houseSerialNumber, "field 'houseSerialNumber'");
    target.houseSerialNumber = finder.castView(view, R.id.houseSerialNumber, "field 'houseSerialNumber'");
    view = finder.findRequiredView(source, R.id.houseType, "field 'houseType'");
    target.houseType = finder.castView(view, R.id.houseType, "field 'houseType'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.buildArea, "field 'buildArea'");
    target.buildArea = finder.castView(view, R.id.buildArea, "field 'buildArea'");
    view = finder.findRequiredView(source, R.id.realArea, "field 'realArea'");
    target.realArea = finder.castView(view, R.id.realArea, "field 'realArea'");
    view = finder.findRequiredView(source, R.id.buildingType, "field 'buildingType'");
    target.buildingType = finder.castView(view, R.id.buildingType, "field 'buildingType'");
    view = finder.findRequiredView(source, R.id.buildingProperty, "field 'buildingProperty'");
    target.buildingProperty = finder.castView(view, R.id.buildingProperty, "field 'buildingProperty'");
    view = finder.findRequiredView(source, R.id.decorationState, "field 'decorationState'");
    target.decorationState = finder.castView(view, R.id.decorationState, "field 'decorationState'");
    view = finder.findRequiredView(source, R.id.saleState, "field 'saleState'");
    target.saleState = finder.castView(view, R.id.saleState, "field 'saleState'");
    view = finder.findRequiredView(source, R.id.leaseState, "field 'leaseState'");
    target.leaseState = finder.castView(view, R.id.leaseState, "field 'leaseState'");
    view = finder.findRequiredView(source, R.id.housePicAddView, "field 'housePicAddView'");
    target.housePicAddView = finder.castView(view, R.id.housePicAddView, "field 'housePicAddView'");
    // The description names both the field and the method, because this one view fills modifyBtn
    // and also triggers onClick.
    view = finder.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = finder.castView(view, R.id.modifyBtn, "field 'modifyBtn'");
    // A debouncing listener collapses rapid repeated taps, so a double tap on modify or save
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both buttons share this handler, which tells them apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.houseSerialNumber = null;
    target.houseType = null;
    target.address = null;
    target.buildArea = null;
    target.realArea = null;
    target.buildingType = null;
    target.buildingProperty = null;
    target.decorationState = null;
    target.saleState = null;
    target.leaseState = null;
    target.housePicAddView = null;
    target.modifyBtn = null;
    target.saveBtn = null;
    target.loadWaiting = null;
  }
}
