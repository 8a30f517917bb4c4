/*
 * Connects the task-detail activity's layout views to its fields and its single click handler.
 * bind looks up each required view by resource id in the given source and casts it into the
 * matching field on the target. For the receiver row, the supervisor row and the send-order
 * button, bind also installs a click listener that forwards to onViewClicked. unbind later clears
 * the same fields. bind must run after the layout is set, because every lookup here is required
 * and an absent id fails.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class TaskDetail_NoSendOrdersActivity$$ViewBinder<T extends TaskDetail_NoSendOrdersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup followed by a cast, so a field is never assigned a view of the wrong
   * type or a missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and becomes part of the error findRequiredView raises when
    // the id is not in the source.
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_time, "field 'tv_Time'");
    // castView converts to the field's declared type, and a layout whose view at this id has
    // another type fails here with the same description.
    target.tv_Time = finder.castView(view, R.id.tv_worktaskdetail_time, "field 'tv_Time'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_num, "field 'tv_Num'");
    target.tv_Num = finder.castView(view, R.id.tv_worktaskdetail_num, "field 'tv_Num'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_type, "field 'tv_Type'");
    target.tv_Type = finder.castView(view, R.id.tv_worktaskdetail_type, "field 'tv_Type'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_title, "field 'tv_Title'");
    target.tv_Title = finder.castView(view, R.id.tv_worktaskdetail_title, "field 'tv_Title'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_content, "field 'tv_Content'");
    target.tv_Content = finder.castView(view, R.id.tv_worktaskdetail_content, "field 'tv_Content'");
    view = finder.findRequiredView(source, R.id.gv_worktaskdetail_photo, "field 'gv_Photo'");
    target.gv_Photo = finder.castView(view, R.id.gv_worktaskdetail_photo, "field 'gv_Photo'");
    // The description names both a field and a method because this one view is stored and also
    // used as a click source.
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_receiverperson, "field 'tv_Receiverperson' and method 'onViewClicked'");
    target.tv_Receiverperson = finder.castView(view, R.id.tv_worktaskdetail_receiverperson, "field 'tv_Receiverperson'");
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread
    // re-enables it, so a quick double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All three listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_supervisor, "field 'tv_Supervisor' and method 'onViewClicked'");
    target.tv_Supervisor = finder.castView(view, R.id.tv_worktaskdetail_supervisor, "field 'tv_Supervisor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_worktaskdetail_supervisor, "field 'll_Supervisor'");
    target.ll_Supervisor = finder.castView(view, R.id.ll_worktaskdetail_supervisor, "field 'll_Supervisor'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_name, "field 'tvWorktaskdetailName'");
    target.tvWorktaskdetailName = finder.castView(view, R.id.tv_worktaskdetail_name, "field 'tvWorktaskdetailName'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_owner_name, "field 'tvWorktaskdetailOwnerName'");
    target.tvWorktaskdetailOwnerName = finder.castView(view, R.id.tv_worktaskdetail_owner_name, "field 'tvWorktaskdetailOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_phone, "field 'tvWorktaskdetailPhone'");
    target.tvWorktaskdetailPhone = finder.castView(view, R.id.tv_worktaskdetail_phone, "field 'tvWorktaskdetailPhone'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_owner_phone, "field 'tvWorktaskdetailOwnerPhone'");
    target.tvWorktaskdetailOwnerPhone = finder.castView(view, R.id.tv_worktaskdetail_owner_phone, "field 'tvWorktaskdetailOwnerPhone'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_address, "field 'tvWorktaskdetailAddress'");
    target.tvWorktaskdetailAddress = finder.castView(view, R.id.tv_worktaskdetail_address, "field 'tvWorktaskdetailAddress'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_owner_address, "field 'tvWorktaskdetailOwnerAddress'");
    target.tvWorktaskdetailOwnerAddress = finder.castView(view, R.id.tv_worktaskdetail_owner_address, "field 'tvWorktaskdetailOwnerAddress'");
    // The send button is bound only for its click, with no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_worktaskdetail_sendorders, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned so the activity no longer holds its views, while the listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_Time = null;
    target.tv_Num = null;
    target.tv_Type = null;
    target.tv_Title = null;
    target.tv_Content = null;
    target.gv_Photo = null;
    target.tv_Receiverperson = null;
    target.tv_Supervisor = null;
    target.ll_Supervisor = null;
    target.tvWorktaskdetailName = null;
    target.tvWorktaskdetailOwnerName = null;
    target.tvWorktaskdetailPhone = null;
    target.tvWorktaskdetailOwnerPhone = null;
    target.tvWorktaskdetailAddress = null;
    target.tvWorktaskdetailOwnerAddress = null;
  }
}
