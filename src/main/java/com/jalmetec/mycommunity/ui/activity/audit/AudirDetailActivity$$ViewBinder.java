/*
 * Binds the audit detail screen's sixteen fields and wires its two action buttons. bind finds each
 * id in source; text fields and layouts are cast to their types, while the status line stays a
 * plain View. Both the agree and reject buttons get a debouncing listener that forwards to the
 * activity's single onViewClicked, which tells them apart by view id. unbind nulls the sixteen
 * fields but leaves the click listeners attached to their views.
 */
package com.jalmetec.mycommunity.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class AudirDetailActivity$$ViewBinder<T extends AudirDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_audirdetail_type, "field 'tv_Type'");
    target.tv_Type = finder.<TextView>castView(view, R.id.tv_audirdetail_type, "field 'tv_Type'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_community, "field 'tv_Community'");
    target.tv_Community = finder.<TextView>castView(view, R.id.tv_audirdetail_community, "field 'tv_Community'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_building, "field 'tv_Building'");
    target.tv_Building = finder.<TextView>castView(view, R.id.tv_audirdetail_building, "field 'tv_Building'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_name, "field 'tv_Name'");
    target.tv_Name = finder.<TextView>castView(view, R.id.tv_audirdetail_name, "field 'tv_Name'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_nationality, "field 'tv_Nationality'");
    target.tv_Nationality = finder.<TextView>castView(view, R.id.tv_audirdetail_nationality, "field 'tv_Nationality'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_phone, "field 'tv_Phone'");
    target.tv_Phone = finder.<TextView>castView(view, R.id.tv_audirdetail_phone, "field 'tv_Phone'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_sex, "field 'tv_Sex'");
    target.tv_Sex = finder.<TextView>castView(view, R.id.tv_audirdetail_sex, "field 'tv_Sex'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_nation, "field 'tv_Nation'");
    target.tv_Nation = finder.<TextView>castView(view, R.id.tv_audirdetail_nation, "field 'tv_Nation'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_cardtype, "field 'tv_Cardtype'");
    target.tv_Cardtype = finder.<TextView>castView(view, R.id.tv_audirdetail_cardtype, "field 'tv_Cardtype'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_cardnum, "field 'tv_Cardnum'");
    target.tv_Cardnum = finder.<TextView>castView(view, R.id.tv_audirdetail_cardnum, "field 'tv_Cardnum'");
    // Stored without a cast, since the field is declared as a plain View and only its visibility
    // is changed.
    view = finder.findRequiredView(source, R.id.v_audirdetail_line, "field 'v_Line'");
    target.v_Line = view;
    view = finder.findRequiredView(source, R.id.tv_audirdetail_status, "field 'tv_Status'");
    target.tv_Status = finder.<TextView>castView(view, R.id.tv_audirdetail_status, "field 'tv_Status'");
    view = finder.findRequiredView(source, R.id.tv_audirdetail_reason, "field 'tv_Reason'");
    target.tv_Reason = finder.<TextView>castView(view, R.id.tv_audirdetail_reason, "field 'tv_Reason'");
    view = finder.findRequiredView(source, R.id.ll_reject, "field 'llReject'");
    target.llReject = finder.<LinearLayout>castView(view, R.id.ll_reject, "field 'llReject'");
    view = finder.findRequiredView(source, R.id.ll_alreadyaudir, "field 'llAlreadyaudir'");
    target.llAlreadyaudir = finder.<LinearLayout>castView(view, R.id.ll_alreadyaudir, "field 'llAlreadyaudir'");
    view = finder.findRequiredView(source, R.id.ll_noaudir, "field 'llNoaudir'");
    target.llNoaudir = finder.<LinearLayout>castView(view, R.id.ll_noaudir, "field 'llNoaudir'");
    // The two buttons have no field of their own; they are only found to attach a listener.
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap does
    // not send the same audit request twice.
    view = finder.findRequiredView(source, R.id.ibtn_audirdetail_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Shares the same handler as the agree button; onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.ibtn_audirdetail_reject, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields only; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_Type = null;
    target.tv_Community = null;
    target.tv_Building = null;
    target.tv_Name = null;
    target.tv_Nationality = null;
    target.tv_Phone = null;
    target.tv_Sex = null;
    target.tv_Nation = null;
    target.tv_Cardtype = null;
    target.tv_Cardnum = null;
    target.v_Line = null;
    target.tv_Status = null;
    target.tv_Reason = null;
    target.llReject = null;
    target.llAlreadyaudir = null;
    target.llNoaudir = null;
  }
}
