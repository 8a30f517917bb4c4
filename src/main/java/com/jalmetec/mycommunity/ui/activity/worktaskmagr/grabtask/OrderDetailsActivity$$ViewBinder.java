/*
 * Wires the views of the order-details screen to the fields of an OrderDetailsActivity. bind finds
 * each layout id in the given source, casts it to the field's widget type and stores it. It also
 * hooks the six picture thumbnails to the activity's onClick. unbind reverses this by clearing the
 * same fields. bind must run after the layout has been inflated into the source, because every
 * lookup is required, and unbind belongs after bind. The field names, ids and click wiring match
 * the @Bind and @OnClick annotations declared on the activity.
 */
package com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;
import com.jalmetec.mycommunity.ui.widget.SquareImageView;

// Generated code from Butter Knife. Do not modify!
public class OrderDetailsActivity$$ViewBinder<T extends com.jalmetec.mycommunity.ui.activity.worktaskmagr.grabtask.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups strictly in the order written. The first id that cannot be found or cast
   * stops the whole bind, so fields after it stay unset. The finder decides where views come from,
   * and source is whatever it searches; for this screen that is the activity passed to
   * ButterKnife.bind(this) in onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each lookup overwrites it before it is read, so it
    // carries nothing from one field to the next.
    View view;
    // findRequiredView fails, with the quoted description in its error, if R.id.taskNum is absent
    // from the source, rather than leaving taskNum null. The description text only matters for
    // that error message.
    view = finder.findRequiredView(source, R.id.taskNum, "field 'taskNum'");
    // castView checks that the found view really is a TextView and names the field if it is not. A
    // layout edit that swaps the widget type is therefore caught as soon as the screen binds, not
    // later at first use.
    target.taskNum = (TextView) finder.castView(view, R.id.taskNum, "field 'taskNum'");
    view = finder.findRequiredView(source, R.id.taskType, "field 'taskType'");
    target.taskType = (TextView) finder.castView(view, R.id.taskType, "field 'taskType'");
    view = finder.findRequiredView(source, R.id.taskContent, "field 'taskContent'");
    target.taskContent = (TextView) finder.castView(view, R.id.taskContent, "field 'taskContent'");
    view = finder.findRequiredView(source, R.id.taskDate, "field 'taskDate'");
    target.taskDate = (TextView) finder.castView(view, R.id.taskDate, "field 'taskDate'");
    view = finder.findRequiredView(source, R.id.feedbackContent, "field 'feedbackContent'");
    target.feedbackContent = (TextView) finder.castView(view, R.id.feedbackContent, "field 'feedbackContent'");
    view = finder.findRequiredView(source, R.id.taskPeople, "field 'taskPeople'");
    target.taskPeople = (TextView) finder.castView(view, R.id.taskPeople, "field 'taskPeople'");
    view = finder.findRequiredView(source, R.id.finishState, "field 'finishState'");
    target.finishState = (TextView) finder.castView(view, R.id.finishState, "field 'finishState'");
    view = finder.findRequiredView(source, R.id.accessories, "field 'accessories'");
    target.accessories = (TextView) finder.castView(view, R.id.accessories, "field 'accessories'");
    view = finder.findRequiredView(source, R.id.finishDate, "field 'finishDate'");
    target.finishDate = (TextView) finder.castView(view, R.id.finishDate, "field 'finishDate'");
    view = finder.findRequiredView(source, R.id.contentImageLayout, "field 'contentImageLayout'");
    target.contentImageLayout = (LinearLayout) finder.castView(view, R.id.contentImageLayout, "field 'contentImageLayout'");
    // The description names both the field and the onClick method because this one view serves
    // both, so an error here points at the handler as well.
    view = finder.findRequiredView(source, R.id.contentImage1, "field 'contentImage1' and method 'onClick'");
    target.contentImage1 = (SquareImageView) finder.castView(view, R.id.contentImage1, "field 'contentImage1'");
    // The listener goes on the same view object just stored in contentImage1, so the field and the
    // click handler always refer to one widget.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener only passes a click on to doClick when it is not in a brief
        // lockout after an earlier click. A quick double tap on a thumbnail therefore reaches the
        // activity once, not twice.
        @Override public void doClick(
          View p0
        ) {
          // Every thumbnail forwards to the same target.onClick with the clicked view unchanged.
          // The activity tells the thumbnails apart by v.getId() and reads the picture URL from
          // the view's tag.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contentImage2, "field 'contentImage2' and method 'onClick'");
    target.contentImage2 = (SquareImageView) finder.castView(view, R.id.contentImage2, "field 'contentImage2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contentImage3, "field 'contentImage3' and method 'onClick'");
    target.contentImage3 = (SquareImageView) finder.castView(view, R.id.contentImage3, "field 'contentImage3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedbackImageLayout, "field 'feedbackImageLayout'");
    target.feedbackImageLayout = (LinearLayout) finder.castView(view, R.id.feedbackImageLayout, "field 'feedbackImageLayout'");
    // The feedback thumbnails get the same debounced forwarding as the content thumbnails. The
    // activity's onClick handles all six ids in one shared branch.
    view = finder.findRequiredView(source, R.id.feedBackImage1, "field 'feedBackImage1' and method 'onClick'");
    target.feedBackImage1 = (SquareImageView) finder.castView(view, R.id.feedBackImage1, "field 'feedBackImage1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedBackImage2, "field 'feedBackImage2' and method 'onClick'");
    target.feedBackImage2 = (SquareImageView) finder.castView(view, R.id.feedBackImage2, "field 'feedBackImage2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedBackImage3, "field 'feedBackImage3' and method 'onClick'");
    target.feedBackImage3 = (SquareImageView) finder.castView(view, R.id.feedBackImage3, "field 'feedBackImage3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout'");
    target.feedbackLayout = (LinearLayout) finder.castView(view, R.id.feedbackLayout, "field 'feedbackLayout'");
    // Here the Java field name differs from the layout id (account_message versus accountMessage).
    // The lookup uses the id, and the description quotes the field name.
    view = finder.findRequiredView(source, R.id.account_message, "field 'accountMessage'");
    target.accountMessage = (LinearLayout) finder.castView(view, R.id.account_message, "field 'accountMessage'");
    view = finder.findRequiredView(source, R.id.finishDate_details, "field 'finishDateDetails'");
    target.finishDateDetails = (TextView) finder.castView(view, R.id.finishDate_details, "field 'finishDateDetails'");
    view = finder.findRequiredView(source, R.id.account_details, "field 'accountDetails'");
    target.accountDetails = (LinearLayout) finder.castView(view, R.id.account_details, "field 'accountDetails'");
    view = finder.findRequiredView(source, R.id.footbackLayout, "field 'footbackLayout'");
    target.footbackLayout = (LinearLayout) finder.castView(view, R.id.footbackLayout, "field 'footbackLayout'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_number, "field 'userNumber'");
    target.userNumber = (TextView) finder.castView(view, R.id.user_number, "field 'userNumber'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = (TextView) finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.userInformation, "field 'userInformation'");
    target.userInformation = (LinearLayout) finder.castView(view, R.id.userInformation, "field 'userInformation'");
    // The three action buttons are bound as plain fields with no handler here. The activity
    // attaches their click listeners later, depending on the task's status.
    view = finder.findRequiredView(source, R.id.grabTaskBtn, "field 'grabTaskBtn'");
    target.grabTaskBtn = (Button) finder.castView(view, R.id.grabTaskBtn, "field 'grabTaskBtn'");
    view = finder.findRequiredView(source, R.id.sendTaskBtn, "field 'sendTaskBtn'");
    target.sendTaskBtn = (Button) finder.castView(view, R.id.sendTaskBtn, "field 'sendTaskBtn'");
    // load_waiting must be a LinearLayout in the layout. The activity toggles it against
    // taskScrollView so that only one of the two is visible at a time.
    view = finder.findRequiredView(source, R.id.load_waiting, "field 'loadWaiting'");
    target.loadWaiting = (LinearLayout) finder.castView(view, R.id.load_waiting, "field 'loadWaiting'");
    view = finder.findRequiredView(source, R.id.feedbackBtn, "field 'feedbackBtn'");
    target.feedbackBtn = (Button) finder.castView(view, R.id.feedbackBtn, "field 'feedbackBtn'");
    view = finder.findRequiredView(source, R.id.taskScrollView, "field 'taskScrollView'");
    target.taskScrollView = (ScrollView) finder.castView(view, R.id.taskScrollView, "field 'taskScrollView'");
    view = finder.findRequiredView(source, R.id.worktaskdispatch, "field 'worktaskdispatch'");
    target.worktaskdispatch = (LinearLayout) finder.castView(view, R.id.worktaskdispatch, "field 'worktaskdispatch'");
    view = finder.findRequiredView(source, R.id.worktaskdispatchtext, "field 'worktaskdispatchtext'");
    // The cast requires the layout to declare the app's StringPickerView under this id; any other
    // widget type fails the bind here.
    target.worktaskdispatchtext = (StringPickerView) finder.castView(view, R.id.worktaskdispatchtext, "field 'worktaskdispatchtext'");
    view = finder.findRequiredView(source, R.id.need_accessories_layout, "field 'needAccessoriesLayout'");
    target.needAccessoriesLayout = (LinearLayout) finder.castView(view, R.id.need_accessories_layout, "field 'needAccessoriesLayout'");
    view = finder.findRequiredView(source, R.id.taskDateLayout, "field 'taskDateLayout'");
    target.taskDateLayout = (LinearLayout) finder.castView(view, R.id.taskDateLayout, "field 'taskDateLayout'");
    view = finder.findRequiredView(source, R.id.taskName, "field 'taskName'");
    target.taskName = (TextView) finder.castView(view, R.id.taskName, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.taskNameLayout, "field 'taskNameLayout'");
    target.taskNameLayout = (LinearLayout) finder.castView(view, R.id.taskNameLayout, "field 'taskNameLayout'");
    view = finder.findRequiredView(source, R.id.taskPhone, "field 'taskPhone'");
    target.taskPhone = (TextView) finder.castView(view, R.id.taskPhone, "field 'taskPhone'");
    view = finder.findRequiredView(source, R.id.taskPhoneLayout, "field 'taskPhoneLayout'");
    target.taskPhoneLayout = (LinearLayout) finder.castView(view, R.id.taskPhoneLayout, "field 'taskPhoneLayout'");
    view = finder.findRequiredView(source, R.id.taskAddress, "field 'taskAddress'");
    target.taskAddress = (TextView) finder.castView(view, R.id.taskAddress, "field 'taskAddress'");
    view = finder.findRequiredView(source, R.id.taskAddressLayout, "field 'taskAddressLayout'");
    target.taskAddressLayout = (LinearLayout) finder.castView(view, R.id.taskAddressLayout, "field 'taskAddressLayout'");
    view = finder.findRequiredView(source, R.id.taskContentLayout, "field 'taskContentLayout'");
    target.taskContentLayout = (LinearLayout) finder.castView(view, R.id.taskContentLayout, "field 'taskContentLayout'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding views after teardown. It
   * touches only fields, so the debounced listeners stay attached to the views themselves. Any
   * activity method that uses these fields after unbind would see null.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind set them. A field added to bind needs a matching
    // null here, or the activity keeps a reference to that view.
    target.taskNum = null;
    target.taskType = null;
    target.taskContent = null;
    target.taskDate = null;
    target.feedbackContent = null;
    target.taskPeople = null;
    target.finishState = null;
    target.accessories = null;
    target.finishDate = null;
    target.contentImageLayout = null;
    target.contentImage1 = null;
    target.contentImage2 = null;
    target.contentImage3 = null;
    target.feedbackImageLayout = null;
    target.feedBackImage1 = null;
    target.feedBackImage2 = null;
    target.feedBackImage3 = null;
    target.feedbackLayout = null;
    target.accountMessage = null;
    target.finishDateDetails = null;
    target.accountDetails = null;
    target.footbackLayout = null;
    target.userName = null;
    target.userNumber = null;
    target.userAddress = null;
    target.userInformation = null;
    target.grabTaskBtn = null;
    target.sendTaskBtn = null;
    target.loadWaiting = null;
    target.feedbackBtn = null;
    target.taskScrollView = null;
    target.worktaskdispatch = null;
    target.worktaskdispatchtext = null;
    target.needAccessoriesLayout = null;
    target.taskDateLayout = null;
    target.taskName = null;
    target.taskNameLayout = null;
    target.taskPhone = null;
    target.taskPhoneLayout = null;
    target.taskAddress = null;
    target.taskAddressLayout = null;
    target.taskContentLayout = null;
  }
}
