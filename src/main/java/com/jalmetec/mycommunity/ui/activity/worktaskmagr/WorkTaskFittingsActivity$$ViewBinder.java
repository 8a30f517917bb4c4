/*
 * Binds the fittings list, total-price label, confirm button and cancel row of a
 * WorkTaskFittingsActivity to its fields. Clicks on both the button and the row go to its
 * onClick(View), which tells them apart by id, and unbind clears the four fields. Any missing id
 * fails at bind time.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class WorkTaskFittingsActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskFittingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fittings_list, "field 'fittingsList'");
    target.fittingsList = finder.castView(view, R.id.fittings_list, "field 'fittingsList'");
    view = finder.findRequiredView(source, R.id.fittings_price, "field 'fittingsPrice'");
    target.fittingsPrice = finder.castView(view, R.id.fittings_price, "field 'fittingsPrice'");
    // The button is both stored in a field and given a listener, so one required lookup serves the
    // field and the method.
    view = finder.findRequiredView(source, R.id.fitting_button, "field 'fittingButton' and method 'onClick'");
    target.fittingButton = finder.castView(view, R.id.fitting_button, "field 'fittingButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fittings_cancel, "field 'fittingsCancel' and method 'onClick'");
    target.fittingsCancel = finder.castView(view, R.id.fittings_cancel, "field 'fittingsCancel'");
    // Passes the clicked view on, since onClick(View) switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fittingsList = null;
    target.fittingsPrice = null;
    target.fittingButton = null;
    target.fittingsCancel = null;
  }
}
