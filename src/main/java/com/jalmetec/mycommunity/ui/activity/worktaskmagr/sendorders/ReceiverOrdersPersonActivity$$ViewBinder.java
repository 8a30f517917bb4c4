/*
 * Wires the person-picker screen: bind stores the search box, the result list and the no-data
 * label in the activity's fields. It also routes taps on the search button to onViewClicked.
 * unbind nulls the three fields.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class ReceiverOrdersPersonActivity$$ViewBinder<T extends ReceiverOrdersPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_receiverordersperson_searchcontent, "field 'et_Searchcontent'");
    target.et_Searchcontent = finder.castView(view, R.id.et_receiverordersperson_searchcontent, "field 'et_Searchcontent'");
    view = finder.findRequiredView(source, R.id.lv_receiverordersperson_list, "field 'lv_List'");
    target.lv_List = finder.castView(view, R.id.lv_receiverordersperson_list, "field 'lv_List'");
    view = finder.findRequiredView(source, R.id.tv_receiverordersperson_nodata, "field 'tv_Nodata'");
    target.tv_Nodata = finder.castView(view, R.id.tv_receiverordersperson_nodata, "field 'tv_Nodata'");
    // The search button gets no field. It only gets a listener, and ButterKnife's debouncing
    // listener collapses rapid repeated taps into a single onViewClicked call.
    view = finder.findRequiredView(source, R.id.ibtn_receiverordersperson_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are reset here. The search button keeps its click listener.
    target.et_Searchcontent = null;
    target.lv_List = null;
    target.tv_Nodata = null;
  }
}
