/*
 * ButterKnife view binder for FeeRecordActivity: bind looks up two required views in source,
 * casting fee_record_title to LinearLayout and paging_list_view to PullToRefreshListView, and
 * unbind clears both fields again.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;

public class FeeRecordActivity$$ViewBinder<T extends FeeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes a field description that is used in the error message when
   * that id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fee_record_title, "field 'feeRecordTitle'");
    target.feeRecordTitle = (LinearLayout) finder.castView(view, R.id.fee_record_title, "field 'feeRecordTitle'");
    view = finder.findRequiredView(source, R.id.paging_list_view, "field 'pagingListView'");
    target.pagingListView = (PullToRefreshListView) finder.castView(view, R.id.paging_list_view, "field 'pagingListView'");
  }

  @Override public void unbind(T target) {
    target.feeRecordTitle = null;
    target.pagingListView = null;
  }
}
