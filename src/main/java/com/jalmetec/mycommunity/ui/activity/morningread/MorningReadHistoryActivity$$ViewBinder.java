/*
 * Binds MorningReadHistoryActivity's list and loading view from the layout when ButterKnife.bind
 * is called, and fails with the field's name if either view is missing. unbind clears both
 * references so the activity no longer holds them.
 */
package com.jalmetec.mycommunity.ui.activity.morningread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class MorningReadHistoryActivity$$ViewBinder<T extends MorningReadHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.historyList, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.historyList, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
  }

  @Override public void unbind(T target) {
    target.historyList = null;
    target.loadWaiting = null;
  }
}
