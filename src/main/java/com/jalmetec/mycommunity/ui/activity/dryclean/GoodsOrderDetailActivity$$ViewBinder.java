/*
 * Connects GoodsOrderDetailActivity's view fields to its layout and detaches them again. bind
 * looks up each of the 21 views by resource id in the given source, casts it to the field's
 * declared type and assigns it. It also gives four of them (call, cancel, submit and edit) a
 * debounced click listener that forwards to the activity's single onClick. unbind clears the same
 * 21 fields, so it belongs after bind, and the fields must not be read once it has run.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class GoodsOrderDetailActivity$$ViewBinder<T extends GoodsOrderDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is not found in the
   * source, and castView does the same when the found view is not of the field's type; the quoted
   * strings exist only for those messages. So the layout must contain every id used here, and
   * tv_orderdetail_freight must be an EditText because the activity declares that field as one.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_orderdetail_ordernum, "field 'tv_Ordernum'");
    target.tv_Ordernum = finder.castView(view, R.id.tv_orderdetail_ordernum, "field 'tv_Ordernum'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_orderStatus, "field 'tv_orderStatus'");
    target.tv_orderStatus = finder.castView(view, R.id.tv_orderdetail_orderStatus, "field 'tv_orderStatus'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_ordertime, "field 'tv_Ordertime'");
    target.tv_Ordertime = finder.castView(view, R.id.tv_orderdetail_ordertime, "field 'tv_Ordertime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_servertype, "field 'tv_Servertype'");
    target.tv_Servertype = finder.castView(view, R.id.tv_orderdetail_servertype, "field 'tv_Servertype'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_orderpersonname, "field 'tv_Orderpersonname'");
    target.tv_Orderpersonname = finder.castView(view, R.id.tv_orderdetail_orderpersonname, "field 'tv_Orderpersonname'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_orderpersonphone, "field 'tv_Orderpersonphone'");
    target.tv_Orderpersonphone = finder.castView(view, R.id.tv_orderdetail_orderpersonphone, "field 'tv_Orderpersonphone'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_orderpersonaddress, "field 'tv_Orderpersonaddress'");
    target.tv_Orderpersonaddress = finder.castView(view, R.id.tv_orderdetail_orderpersonaddress, "field 'tv_Orderpersonaddress'");
    view = finder.findRequiredView(source, R.id.ibtn_orderdetail_call, "field 'ibtn_Call' and method 'onClick'");
    target.ibtn_Call = finder.castView(view, R.id.ibtn_orderdetail_call, "field 'ibtn_Call'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run the re-enable step it posts, so a quick double tap on the call button opens the
    // dialer once; the clicked view is passed on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_takeway, "field 'tv_Takeway'");
    target.tv_Takeway = finder.castView(view, R.id.tv_orderdetail_takeway, "field 'tv_Takeway'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_taketime, "field 'tv_Taketime'");
    target.tv_Taketime = finder.castView(view, R.id.tv_orderdetail_taketime, "field 'tv_Taketime'");
    // rlTaketime is the pickup-time row the activity hides when the take status is "0".
    view = finder.findRequiredView(source, R.id.rl_orderdetail_taketime, "field 'rlTaketime'");
    target.rlTaketime = finder.castView(view, R.id.rl_orderdetail_taketime, "field 'rlTaketime'");
    view = finder.findRequiredView(source, R.id.lv_orderdetail_goods, "field 'lv_Goods'");
    target.lv_Goods = finder.castView(view, R.id.lv_orderdetail_goods, "field 'lv_Goods'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_freight, "field 'tv_Freight'");
    target.tv_Freight = finder.castView(view, R.id.tv_orderdetail_freight, "field 'tv_Freight'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_allmoney, "field 'tv_Allmoney'");
    target.tv_Allmoney = finder.castView(view, R.id.tv_orderdetail_allmoney, "field 'tv_Allmoney'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_remark, "field 'tv_Remark'");
    target.tv_Remark = finder.castView(view, R.id.tv_orderdetail_remark, "field 'tv_Remark'");
    view = finder.findRequiredView(source, R.id.spv_orderdetail_payway, "field 'spv_Payway'");
    target.spv_Payway = finder.castView(view, R.id.spv_orderdetail_payway, "field 'spv_Payway'");
    view = finder.findRequiredView(source, R.id.tv_orderdetail_cancel, "field 'tv_Cancel' and method 'onClick'");
    target.tv_Cancel = finder.castView(view, R.id.tv_orderdetail_cancel, "field 'tv_Cancel'");
    // Cancel gets the same forwarding listener; onClick tells the four views apart only by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetail_submit, "field 'tv_Submit' and method 'onClick'");
    target.tv_Submit = finder.castView(view, R.id.tv_orderdetail_submit, "field 'tv_Submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit toggle is wired even in view mode, where onCreate hides it, so it cannot be tapped
    // there.
    view = finder.findRequiredView(source, R.id.tv_orderdetail_isedit, "field 'tv_isedit' and method 'onClick'");
    target.tv_isedit = finder.castView(view, R.id.tv_orderdetail_isedit, "field 'tv_isedit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_orderdetail_buttonlayout, "field 'rl_buttonlayout'");
    target.rl_buttonlayout = finder.castView(view, R.id.rl_orderdetail_buttonlayout, "field 'rl_buttonlayout'");
    view = finder.findRequiredView(source, R.id.ll_orderdetail_belowlayout, "field 'll_belowlayout'");
    target.ll_belowlayout = finder.castView(view, R.id.ll_orderdetail_belowlayout, "field 'll_belowlayout'");
  }

  /**
   * Sets each of the 21 fields assigned in bind back to null; the click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_Ordernum = null;
    target.tv_orderStatus = null;
    target.tv_Ordertime = null;
    target.tv_Servertype = null;
    target.tv_Orderpersonname = null;
    target.tv_Orderpersonphone = null;
    target.tv_Orderpersonaddress = null;
    target.ibtn_Call = null;
    target.tv_Takeway = null;
    target.tv_Taketime = null;
    target.rlTaketime = null;
    target.lv_Goods = null;
    target.tv_Freight = null;
    target.tv_Allmoney = null;
    target.tv_Remark = null;
    target.spv_Payway = null;
    target.tv_Cancel = null;
    target.tv_Submit = null;
    target.tv_isedit = null;
    target.rl_buttonlayout = null;
    target.ll_belowlayout = null;
  }
}
