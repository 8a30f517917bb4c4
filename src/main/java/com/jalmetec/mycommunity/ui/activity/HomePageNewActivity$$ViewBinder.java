/*
 * Fills the home activity's view fields by looking up eight required view ids in the given source
 * and casting each one into its matching field on the target. It also hooks a click on the
 * me_information view to the target's onClick. unbind sets the same eight fields back to null.
 * bind has to run before any of those fields is read, because findRequiredView fails on a missing
 * id instead of leaving the field null.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.CirclePageIndicator;

public class HomePageNewActivity$$ViewBinder<T extends HomePageNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup or cast can report which binding
    // broke.
    view = finder.findRequiredView(source, R.id.bussiness_pager, "field 'mBussinessPager'");
    target.mBussinessPager = finder.castView(view, R.id.bussiness_pager, "field 'mBussinessPager'");
    view = finder.findRequiredView(source, R.id.bussiness_indicator, "field 'mBussinessIndicator'");
    target.mBussinessIndicator = finder.castView(view, R.id.bussiness_indicator, "field 'mBussinessIndicator'");
    view = finder.findRequiredView(source, R.id.worktask_list, "field 'mWorktaskList'");
    target.mWorktaskList = finder.castView(view, R.id.worktask_list, "field 'mWorktaskList'");
    view = finder.findRequiredView(source, R.id.notice_list_view, "field 'mNoticeListView'");
    target.mNoticeListView = finder.castView(view, R.id.notice_list_view, "field 'mNoticeListView'");
    view = finder.findRequiredView(source, R.id.worktask_num, "field 'mWorktaskNum'");
    target.mWorktaskNum = finder.castView(view, R.id.worktask_num, "field 'mWorktaskNum'");
    view = finder.findRequiredView(source, R.id.address_textView, "field 'mAddressTextView'");
    target.mAddressTextView = finder.castView(view, R.id.address_textView, "field 'mAddressTextView'");
    view = finder.findRequiredView(source, R.id.no_worktask_list, "field 'mNoWorktaskList'");
    target.mNoWorktaskList = finder.castView(view, R.id.no_worktask_list, "field 'mNoWorktaskList'");
    view = finder.findRequiredView(source, R.id.me_pic, "field 'mMePic'");
    target.mMePic = finder.castView(view, R.id.me_pic, "field 'mMePic'");
    // me_information gets only a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.me_information, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // fast double tap opens MeActivity only once.
    view.setOnClickListener(
          new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the
   * me_information view.
   */
  @Override public void unbind(T target) {
    target.mBussinessPager = null;
    target.mBussinessIndicator = null;
    target.mWorktaskList = null;
    target.mNoticeListView = null;
    target.mWorktaskNum = null;
    target.mAddressTextView = null;
    target.mNoWorktaskList = null;
    target.mMePic = null;
  }
}
