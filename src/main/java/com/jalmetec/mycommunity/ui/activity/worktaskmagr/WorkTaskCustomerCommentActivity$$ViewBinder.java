/*
 * Binds WorkTaskCustomerCommentActivity's four view fields and wires the send button to its
 * onClick method. The click listener is set in bind and stays in place after unbind.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class WorkTaskCustomerCommentActivity$$ViewBinder<T extends WorkTaskCustomerCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field's view is looked up by id, which fails at bind time if the id is missing, then cast
   * to the field's type; the quoted text names the field in errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_level, "field 'commentLevel'");
    target.commentLevel = finder.castView(view, R.id.comment_level, "field 'commentLevel'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.replyCommentEdit, "field 'replyCommentEdit'");
    target.replyCommentEdit = finder.castView(view, R.id.replyCommentEdit, "field 'replyCommentEdit'");
    view = finder.findRequiredView(source, R.id.sendReplyComment, "method 'onClick'");
    // A click that follows too closely on another is dropped before doClick, so a quick double tap
    // does not send the reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four fields are set to null; the listener on the send button is not removed.
   */
  @Override public void unbind(T target) {
    target.commentLevel = null;
    target.commentTime = null;
    target.commentList = null;
    target.replyCommentEdit = null;
  }
}
