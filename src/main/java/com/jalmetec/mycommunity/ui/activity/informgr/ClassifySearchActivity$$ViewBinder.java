/*
 * Connects ClassifySearchActivity's annotated fields to the views in its layout and routes three
 * button clicks to its onClick. bind() looks up each id in source, failing through
 * findRequiredView when a view is absent, and casts it into the matching field. For backBtn,
 * btn_housenum and btn_phonenum it also attaches a listener that forwards the clicked view to
 * target.onClick. unbind() nulls the same six fields so the activity drops its view references.
 */
package com.jalmetec.mycommunity.ui.activity.informgr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class ClassifySearchActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.informgr.ClassifySearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.searchResultList, "field 'mSearchResultList'");
    target.mSearchResultList = finder.castView(view, R.id.searchResultList, "field 'mSearchResultList'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_housenum, "field 'btnHousenum' and method 'onClick'");
    target.btnHousenum = finder.castView(view, R.id.btn_housenum, "field 'btnHousenum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_phonenum, "field 'btnPhonenum' and method 'onClick'");
    target.btnPhonenum = finder.castView(view, R.id.btn_phonenum, "field 'btnPhonenum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Must clear exactly the fields bind() sets; a field added to bind() needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.loadWaiting = null;
    target.mSearchResultList = null;
    target.backBtn = null;
    target.btnHousenum = null;
    target.btnPhonenum = null;
  }
}
