/*
 * Wires the audit list screen's list, refresh layout and empty-data label: bind looks up each view
 * by id in the source and stores it in the matching field of the target, and unbind sets the same
 * three fields back to null.
 */
package com.jalmetec.mycommunity.ui.activity.audit;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalmetec.mycommunity.R;

public class CertificationAuditActivity$$ViewBinder<T extends CertificationAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the layout must
    // declare all three ids.
    view = finder.findRequiredView(source, R.id.lv_audit_list, "field 'lv_List'");
    target.lv_List = finder.castView(view, R.id.lv_audit_list, "field 'lv_List'");
    view = finder.findRequiredView(source, R.id.rl_audit_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_audit_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_audit_nodata, "field 'tv_Nodata'");
    target.tv_Nodata = finder.castView(view, R.id.tv_audit_nodata, "field 'tv_Nodata'");
  }

  @Override public void unbind(T target) {
    target.lv_List = null;
    target.mRefreshLayout = null;
    target.tv_Nodata = null;
  }
}
