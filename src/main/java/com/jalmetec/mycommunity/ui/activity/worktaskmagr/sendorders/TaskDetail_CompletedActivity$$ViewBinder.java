/*
 * Connects TaskDetail_CompletedActivity to its layout through ButterKnife. bind looks up each view
 * id in source, casts the view to the type of the matching field on target, stores it there, and
 * attaches one click listener. unbind clears those same fields. The Finder decides how ids are
 * resolved from source, so the same code serves whatever root ButterKnife.bind passes in. bind
 * must run after a layout holding every listed id has been set, and the fields are usable only
 * until unbind is called.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.sendorders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.view.HomeGridView;
import com.jalmetec.mycommunity.view.MyRatingBar;

/**
 * T is bounded by TaskDetail_CompletedActivity so that each package-private field assigned below
 * can be reached on target, including when target is a subclass instance.
 */
public class TaskDetail_CompletedActivity$$ViewBinder<T extends TaskDetail_CompletedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView or listener call must read it
        // before the next findRequiredView replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_time, "field 'tv_Time'");
        target.tv_Time = finder.castView(view, R.id.tv_wordtaskdetail_time, "field 'tv_Time'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_num, "field 'tv_Num'");
        target.tv_Num = finder.castView(view, R.id.tv_wordtaskdetail_num, "field 'tv_Num'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_type, "field 'tv_Type'");
        target.tv_Type = finder.castView(view, R.id.tv_wordtaskdetail_type, "field 'tv_Type'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_title, "field 'tv_Title'");
        target.tv_Title = finder.castView(view, R.id.tv_wordtaskdetail_title, "field 'tv_Title'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_content, "field 'tv_Content'");
        target.tv_Content = finder.castView(view, R.id.tv_wordtaskdetail_content, "field 'tv_Content'");
        view = finder.findRequiredView(source, R.id.gv_wordtaskdetail_photo, "field 'gv_Photo'");
        target.gv_Photo = finder.castView(view, R.id.gv_wordtaskdetail_photo, "field 'gv_Photo'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_feedbacktype, "field 'tv_Feedbacktype'");
        target.tv_Feedbacktype = finder.castView(view, R.id.tv_wordtaskdetail_feedbacktype, "field 'tv_Feedbacktype'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_feedbackname, "field 'tv_Feedbackname'");
        target.tv_Feedbackname = finder.castView(view, R.id.tv_wordtaskdetail_feedbackname, "field 'tv_Feedbackname'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_feedbacktime, "field 'tv_Feedbacktime'");
        target.tv_Feedbacktime = finder.castView(view, R.id.tv_wordtaskdetail_feedbacktime, "field 'tv_Feedbacktime'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_feedbackcontent, "field 'tv_Feedbackcontent'");
        target.tv_Feedbackcontent = finder.castView(view, R.id.tv_wordtaskdetail_feedbackcontent, "field 'tv_Feedbackcontent'");
        view = finder.findRequiredView(source, R.id.gv_wordtaskdetail_feedbackphoto, "field 'gv_Feedbackphoto'");
        target.gv_Feedbackphoto = finder.castView(view, R.id.gv_wordtaskdetail_feedbackphoto, "field 'gv_Feedbackphoto'");
        view = finder.findRequiredView(source, R.id.rb_evaluatelevel, "field 'rbEvaluatelevel'");
        target.rbEvaluatelevel = finder.castView(view, R.id.rb_evaluatelevel, "field 'rbEvaluatelevel'");
        // The description names both the field and onViewClicked because this view also receives
        // the click handler attached just below.
        view = finder.findRequiredView(source, R.id.tv_evaluatelevel, "field 'tvEvaluatelevel' and method 'onViewClicked'");
        target.tvEvaluatelevel = finder.castView(view, R.id.tv_evaluatelevel, "field 'tvEvaluatelevel'");
        // The listener goes on the tv_evaluatelevel view while view still refers to it; moving it
        // after the next lookup would attach it to ll_evaluate instead. DebouncingOnClickListener
        // ignores clicks that arrive right after an accepted one, so rapid repeat taps trigger
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can call back into the activity on
                // each accepted click.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate'");
        target.llEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'llEvaluate'");
        view = finder.findRequiredView(source, R.id.activity_worktask_detail, "field 'activityWorktaskDetail'");
        target.activityWorktaskDetail = finder.castView(view, R.id.activity_worktask_detail, "field 'activityWorktaskDetail'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_name, "field 'tvWordtaskdetailName'");
        target.tvWordtaskdetailName = finder.castView(view, R.id.tv_wordtaskdetail_name, "field 'tvWordtaskdetailName'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_owner_name, "field 'tvWordtaskdetailOwnerName'");
        target.tvWordtaskdetailOwnerName = finder.castView(view, R.id.tv_wordtaskdetail_owner_name, "field 'tvWordtaskdetailOwnerName'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_phone, "field 'tvWordtaskdetailPhone'");
        target.tvWordtaskdetailPhone = finder.castView(view, R.id.tv_wordtaskdetail_phone, "field 'tvWordtaskdetailPhone'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_owner_phone, "field 'tvWordtaskdetailOwnerPhone'");
        target.tvWordtaskdetailOwnerPhone = finder.castView(view, R.id.tv_wordtaskdetail_owner_phone, "field 'tvWordtaskdetailOwnerPhone'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_address, "field 'tvWordtaskdetailAddress'");
        target.tvWordtaskdetailAddress = finder.castView(view, R.id.tv_wordtaskdetail_address, "field 'tvWordtaskdetailAddress'");
        view = finder.findRequiredView(source, R.id.tv_wordtaskdetail_owner_address, "field 'tvWordtaskdetailOwnerAddress'");
        target.tvWordtaskdetailOwnerAddress = finder.castView(view, R.id.tv_wordtaskdetail_owner_address, "field 'tvWordtaskdetailOwnerAddress'");
    }

    @Override
    public void unbind(T target) {
        target.tv_Time = null;
        target.tv_Num = null;
        target.tv_Type = null;
        target.tv_Title = null;
        target.tv_Content = null;
        target.gv_Photo = null;
        target.tv_Feedbacktype = null;
        target.tv_Feedbackname = null;
        target.tv_Feedbacktime = null;
        target.tv_Feedbackcontent = null;
        target.gv_Feedbackphoto = null;
        target.rbEvaluatelevel = null;
        target.tvEvaluatelevel = null;
        target.llEvaluate = null;
        target.activityWorktaskDetail = null;
        target.tvWordtaskdetailName = null;
        target.tvWordtaskdetailOwnerName = null;
        target.tvWordtaskdetailPhone = null;
        target.tvWordtaskdetailOwnerPhone = null;
        target.tvWordtaskdetailAddress = null;
        target.tvWordtaskdetailOwnerAddress = null;
    }
}
