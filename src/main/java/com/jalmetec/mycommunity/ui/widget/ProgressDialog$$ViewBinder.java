/*
 * Fills a ProgressDialog's progressbarTitle and dots fields for ButterKnife.bind: each view is
 * looked up by id as required and then cast to the field's type. unbind sets both fields back to
 * null.
 */
package com.jalmetec.mycommunity.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

import pl.tajchert.sample.DotsTextView;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressbar_title, "field 'progressbarTitle'");
        target.progressbarTitle = finder.castView(view, R.id.progressbar_title, "field 'progressbarTitle'");
        view = finder.findRequiredView(source, R.id.dots, "field 'dots'");
        target.dots = finder.castView(view, R.id.dots, "field 'dots'");
    }

    @Override
    public void unbind(T target) {
        target.progressbarTitle = null;
        target.dots = null;
    }
}
