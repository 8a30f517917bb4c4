/*
 * Binds the search screen's six views by resource id onto the activity's fields, and routes clicks
 * on the back, house-number and phone-number buttons to the activity's single onClick method. bind
 * must run before the activity touches those fields, and unbind clears them so the activity no
 * longer holds the views. Each lookup uses findRequiredView, so a layout without one of these ids
 * fails during bind instead of leaving a null field behind.
 */
package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class SearchFeeMgrActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.feemagr.SearchFeeMgrActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the failure message when this id cannot be found
        // in the layout.
        view = finder.findRequiredView(source, R.id.fee_waiting, "field 'feeWaiting'");
        target.feeWaiting = finder.castView(view, R.id.fee_waiting, "field 'feeWaiting'");
        view = finder.findRequiredView(source, R.id.fee_search, "field 'feeSearch'");
        target.feeSearch = finder.castView(view, R.id.fee_search, "field 'feeSearch'");
        view = finder.findRequiredView(source, R.id.fee_list_view, "field 'feeListView'");
        target.feeListView = finder.castView(view, R.id.fee_list_view, "field 'feeListView'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // The debouncing listener drops rapid repeat taps before they reach onClick; all three
        // buttons call the same method, which tells them apart by view id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_housenum, "field 'btnHousenum' and method 'onClick'");
        target.btnHousenum = finder.castView(view, R.id.btn_housenum, "field 'btnHousenum'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_phonenum, "field 'btnPhonenum' and method 'onClick'");
        target.btnPhonenum = finder.castView(view, R.id.btn_phonenum, "field 'btnPhonenum'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onClick(p0);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to the views themselves.
        target.feeWaiting = null;
        target.feeSearch = null;
        target.feeListView = null;
        target.backBtn = null;
        target.btnHousenum = null;
        target.btnPhonenum = null;
    }
}
