/*
 * Attaches the ten views of the pending-order detail screen to NoOrderReceivingDetailActivity's
 * fields, routes clicks on the accept text to the activity's onClick, and on unbind nulls every
 * field so the activity no longer holds the views.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class NoOrderReceivingDetailActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.dryclean.NoOrderReceivingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_ordernum, "field 'tv_Ordernum'");
    target.tv_Ordernum = finder.castView(view, R.id.tv_noorderreceiving_ordernum, "field 'tv_Ordernum'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_ordertime, "field 'tv_Ordertime'");
    target.tv_Ordertime = finder.castView(view, R.id.tv_noorderreceiving_ordertime, "field 'tv_Ordertime'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_servertype, "field 'tv_Servertype'");
    target.tv_Servertype = finder.castView(view, R.id.tv_noorderreceiving_servertype, "field 'tv_Servertype'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_orderpersonname, "field 'tv_Orderpersonname'");
    target.tv_Orderpersonname = finder.castView(view, R.id.tv_noorderreceiving_orderpersonname, "field 'tv_Orderpersonname'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_orderpersonphone, "field 'tv_Orderpersonphone'");
    target.tv_Orderpersonphone = finder.castView(view, R.id.tv_noorderreceiving_orderpersonphone, "field 'tv_Orderpersonphone'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_orderpersonaddress, "field 'tv_Orderpersonaddress'");
    target.tv_Orderpersonaddress = finder.castView(view, R.id.tv_noorderreceiving_orderpersonaddress, "field 'tv_Orderpersonaddress'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_takeway, "field 'tv_Takeway'");
    target.tv_Takeway = finder.castView(view, R.id.tv_noorderreceiving_takeway, "field 'tv_Takeway'");
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_taketime, "field 'tv_Taketime'");
    target.tv_Taketime = finder.castView(view, R.id.tv_noorderreceiving_taketime, "field 'tv_Taketime'");
    // The description names both the field and the method, so the error for a missing id reports
    // both bindings.
    view = finder.findRequiredView(source, R.id.tv_noorderreceiving_receiving, "field 'tv_Receiving' and method 'onClick'");
    target.tv_Receiving = finder.castView(view, R.id.tv_noorderreceiving_receiving, "field 'tv_Receiving'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so one burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // rlTaketime is the whole take-time row, which the activity hides or shows as a unit depending
    // on the pickup mode.
    view = finder.findRequiredView(source, R.id.rl_taketime, "field 'rlTaketime'");
    target.rlTaketime = finder.castView(view, R.id.rl_taketime, "field 'rlTaketime'");
  }

  /**
   * Every field set in bind is cleared here; a field added to bind must be nulled here as well.
   */
  @Override public void unbind(T target) {
    target.tv_Ordernum = null;
    target.tv_Ordertime = null;
    target.tv_Servertype = null;
    target.tv_Orderpersonname = null;
    target.tv_Orderpersonphone = null;
    target.tv_Orderpersonaddress = null;
    target.tv_Takeway = null;
    target.tv_Taketime = null;
    target.tv_Receiving = null;
    target.rlTaketime = null;
  }
}
