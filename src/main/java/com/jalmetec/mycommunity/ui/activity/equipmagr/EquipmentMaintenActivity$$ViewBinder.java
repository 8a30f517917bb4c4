/*
 * Looks up the three views that EquipmentMaintenActivity uses in its layout, casts each one to the
 * type of its field and stores it there. Each lookup goes through findRequiredView, so a missing
 * id ends the bind rather than leaving a field null.
 */
package com.jalmetec.mycommunity.ui.activity.equipmagr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class EquipmentMaintenActivity$$ViewBinder<T extends EquipmentMaintenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recordList, "field 'recordList'");
    target.recordList = finder.castView(view, R.id.recordList, "field 'recordList'");
    view = finder.findRequiredView(source, R.id.noRecordTips, "field 'noRecordTips'");
    target.noRecordTips = finder.castView(view, R.id.noRecordTips, "field 'noRecordTips'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
  }

  /**
   * Clears the same three fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.recordList = null;
    target.noRecordTips = null;
    target.loadWaiting = null;
  }
}
