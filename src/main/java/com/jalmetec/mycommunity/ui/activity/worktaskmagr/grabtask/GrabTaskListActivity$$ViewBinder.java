/*
 * Connects the grab-task list screen's three views to the activity's fields. bind looks up each
 * view by id, casts it and stores it in the matching field. unbind sets those same fields back to
 * null, so the activity stops holding the views.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.segmented.SegmentedGroup;

public class GrabTaskListActivity$$ViewBinder<T extends GrabTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so renaming an id in the layout without changing it here breaks binding.
    view = finder.findRequiredView(source, R.id.segmentedGroup, "field 'segmentedGroup'");
    target.segmentedGroup = finder.castView(view, R.id.segmentedGroup, "field 'segmentedGroup'");
    view = finder.findRequiredView(source, R.id.taskList, "field 'taskList'");
    target.taskList = finder.castView(view, R.id.taskList, "field 'taskList'");
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
  }

  @Override
  public void unbind(T target) {
    target.segmentedGroup = null;
    target.taskList = null;
    target.loadWaiting = null;
  }
}
