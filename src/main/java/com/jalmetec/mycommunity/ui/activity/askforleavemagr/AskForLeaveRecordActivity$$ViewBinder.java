/*
 * Binds the leave record screen's loading panel and list view by id, casting each to its widget
 * type, with both lookups required. unbind nulls both fields again.
 */
package com.jalmetec.mycommunity.ui.activity.askforleavemagr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class AskForLeaveRecordActivity$$ViewBinder<T extends AskForLeaveRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.<LinearLayout>castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.recordList, "field 'recordList'");
    target.recordList = finder.<ListView>castView(view, R.id.recordList, "field 'recordList'");
  }

  @Override public void unbind(T target) {
    target.loadWaiting = null;
    target.recordList = null;
  }
}
