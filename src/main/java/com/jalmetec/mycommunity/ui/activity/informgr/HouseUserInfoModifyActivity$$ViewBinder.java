/*
 * Looks up each bound view in the activity's layout by resource id, casts it to the field's type
 * and stores it on the target activity. The modify and save buttons also get a click listener that
 * forwards to the activity's onClick. findRequiredView fails when an id is missing from the
 * layout, and the quoted text names the field in the error. unbind clears the same seven fields.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class HouseUserInfoModifyActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.informgr.HouseUserInfoModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userSex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.userSex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.userResideType, "field 'userResideType'");
    target.userResideType = finder.castView(view, R.id.userResideType, "field 'userResideType'");
    view = finder.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn' and method 'onClick'");
    target.modifyBtn = finder.castView(view, R.id.modifyBtn, "field 'modifyBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    // Same forwarding as the modify button; onClick tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity holds no view references after unbinding.
    target.userName = null;
    target.userSex = null;
    target.userPhone = null;
    target.userResideType = null;
    target.modifyBtn = null;
    target.saveBtn = null;
    target.loadWaiting = null;
  }
}
