/*
 * Binds PublicPhotoActivity's pager and position label from the layout and wires the close button
 * to onClick. The listener debounces repeat taps. unbind clears the two fields but leaves the
 * listener attached.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class PublicPhotoActivity$$ViewBinder<T extends PublicPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required id must be in the layout, or binding fails with the quoted description.
    view = finder.findRequiredView(source, R.id.vp_publicsphoto_photo, "field 'vp_photo'");
    target.vp_photo = finder.castView(view, R.id.vp_publicsphoto_photo, "field 'vp_photo'");
    view = finder.findRequiredView(source, R.id.tv_publicphoto_currentposition, "field 'tv_currentposition'");
    target.tv_currentposition = finder.castView(view, R.id.tv_publicphoto_currentposition, "field 'tv_currentposition'");
    // The close button is looked up only for its listener and is kept in no field.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vp_photo = null;
    target.tv_currentposition = null;
  }
}
