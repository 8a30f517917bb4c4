/*
 * Connects each view field of TaskDetail_AlreadySendOrdersActivity to the view with the matching
 * resource id in a given source, then releases those references. bind walks the ids in a fixed
 * order. For each one it asks the finder for the required view, casts it to the field's declared
 * type and assigns it. unbind sets the same eighteen fields back to null. The activity's fields
 * hold views only between these two calls, so code that reads them must run after bind and before
 * unbind.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

/**
 * The bound T lets this binder fill the activity or a subclass of it, because it only touches
 * fields declared on the activity.
 */
public class TaskDetail_AlreadySendOrdersActivity$$ViewBinder<T extends TaskDetail_AlreadySendOrdersActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. findRequiredView reports a missing id as an error
   * that quotes the description string, such as field 'tv_Time', instead of leaving the field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view: look it up by id, then castView converts it to the field's
    // type. A layout whose view at this id has a different class fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_time, "field 'tv_Time'");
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
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_receiverperson, "field 'tv_Receiverperson'");
    target.tv_Receiverperson = finder.castView(view, R.id.tv_worktaskdetail_receiverperson, "field 'tv_Receiverperson'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_supervisor, "field 'tv_Supervisor'");
    target.tv_Supervisor = finder.castView(view, R.id.tv_worktaskdetail_supervisor, "field 'tv_Supervisor'");
    view = finder.findRequiredView(source, R.id.ll_worktaskdetail_supervisor, "field 'll_Supervisor'");
    target.ll_Supervisor = finder.castView(view, R.id.ll_worktaskdetail_supervisor, "field 'll_Supervisor'");
    view = finder.findRequiredView(source, R.id.tv_worktaskdetail_orderstatus, "field 'tv_Orderstatus'");
    target.tv_Orderstatus = finder.castView(view, R.id.tv_worktaskdetail_orderstatus, "field 'tv_Orderstatus'");
    // vLine is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.activity_worktask_detail, "field 'activityWorktaskDetail'");
    target.activityWorktaskDetail = finder.castView(view, R.id.activity_worktask_detail, "field 'activityWorktaskDetail'");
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
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views. A call without a
   * prior bind just writes nulls.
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
    target.tv_Orderstatus = null;
    target.vLine = null;
    target.activityWorktaskDetail = null;
    target.tvWorktaskdetailName = null;
    target.tvWorktaskdetailOwnerName = null;
    target.tvWorktaskdetailPhone = null;
    target.tvWorktaskdetailOwnerPhone = null;
    target.tvWorktaskdetailAddress = null;
    target.tvWorktaskdetailOwnerAddress = null;
  }
}
