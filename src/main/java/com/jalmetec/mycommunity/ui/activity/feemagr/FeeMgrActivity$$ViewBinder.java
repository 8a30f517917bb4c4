/*
 * Looks up the waiting panel, the search field and the pull-to-refresh list that FeeMgrActivity
 * uses, casts each one to the type of its field and assigns it. unbind sets all three back to
 * null. Every lookup uses findRequiredView, so each id must be present in the layout that was
 * bound.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;

public class FeeMgrActivity$$ViewBinder<T extends FeeMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fee_waiting, "field 'feeWaiting'");
    target.feeWaiting = finder.castView(view, R.id.fee_waiting, "field 'feeWaiting'");
    view = finder.findRequiredView(source, R.id.fee_search, "field 'feeSearch'");
    target.feeSearch = finder.castView(view, R.id.fee_search, "field 'feeSearch'");
    view = finder.findRequiredView(source, R.id.fee_list_view, "field 'feeListView'");
    target.feeListView = finder.castView(view, R.id.fee_list_view, "field 'feeListView'");
  }

  @Override public void unbind(T target) {
    target.feeWaiting = null;
    target.feeSearch = null;
    target.feeListView = null;
  }
}
