/*
 * Looks up the search box, the loading panel and the pull-to-refresh result list in the activity's
 * layout by id, casts each one and stores it on the target activity. findRequiredView fails when
 * an id is missing from the layout. unbind sets the same three fields back to null.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class InformationMgrActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.informgr.InformationMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.searchResultList, "field 'mSearchResultList'");
    target.mSearchResultList = finder.castView(view, R.id.searchResultList, "field 'mSearchResultList'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set.
    target.searchEdit = null;
    target.loadWaiting = null;
    target.mSearchResultList = null;
  }
}
