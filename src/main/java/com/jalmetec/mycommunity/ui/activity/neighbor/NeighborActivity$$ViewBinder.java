/*
 * Binds NeighborActivity's five annotated view fields to the inflated layout for ButterKnife. bind
 * looks up each id in the source through the Finder, which fails when a required view is absent,
 * and casts the view into the matching field. unbind nulls the same five fields, so the activity
 * stops holding the views.
 */
package com.jalmetec.mycommunity.ui.activity.neighbor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;

public class NeighborActivity$$ViewBinder<T extends NeighborActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the Finder's error message when the view cannot be
    // found.
    view = finder.findRequiredView(source, R.id.chatroom_list, "field 'chatroomList'");
    target.chatroomList = finder.castView(view, R.id.chatroom_list, "field 'chatroomList'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
  }

  @Override public void unbind(T target) {
    target.chatroomList = null;
    target.titleText = null;
    target.ibSearch = null;
    target.backBtn = null;
    target.tvNodata = null;
  }
}
