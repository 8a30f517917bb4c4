/*
 * Binds ContactDetailActivity's eight number and contact TextViews to views found in the given
 * source, and routes seven call and text buttons to the activity's onClick(View). bind looks up
 * each id with findRequiredView and casts it into the matching field. For the buttons it only
 * attaches a DebouncingOnClickListener, which forwards the tapped view so the activity can branch
 * on its id. unbind clears the eight field references. The ids here must stay in step with the
 * @Bind and @OnClick annotations on the activity.
 */
package com.jalmetec.mycommunity.ui.activity.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the member in the error that findRequiredView raises when the id
    // is absent from the layout. castView raises a similar error when the view is not a TextView.
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.mobile1, "field 'mobile1'");
    target.mobile1 = finder.castView(view, R.id.mobile1, "field 'mobile1'");
    view = finder.findRequiredView(source, R.id.mobile2, "field 'mobile2'");
    target.mobile2 = finder.castView(view, R.id.mobile2, "field 'mobile2'");
    view = finder.findRequiredView(source, R.id.mobile3, "field 'mobile3'");
    target.mobile3 = finder.castView(view, R.id.mobile3, "field 'mobile3'");
    view = finder.findRequiredView(source, R.id.contact_qq, "field 'contactQq'");
    target.contactQq = finder.castView(view, R.id.contact_qq, "field 'contactQq'");
    view = finder.findRequiredView(source, R.id.contact_weichat, "field 'contactWeichat'");
    target.contactWeichat = finder.castView(view, R.id.contact_weichat, "field 'contactWeichat'");
    view = finder.findRequiredView(source, R.id.contact_email, "field 'contactEmail'");
    target.contactEmail = finder.castView(view, R.id.contact_email, "field 'contactEmail'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    // From here on no field is stored. Each button only gets a listener, and all of them call the
    // same target method with the tapped view.
    view = finder.findRequiredView(source, R.id.mobile1_phone, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // reset it posts after the previous click. A quick double tap therefore starts one dialer or
    // composer, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile1_sms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile2_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile2_sms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile3_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile3_sms, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.call_telephone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the eight field references are nulled. The click listeners stay on the views, and each
   * still holds the activity as target.
   */
  @Override public void unbind(T target) {
    target.contactName = null;
    target.mobile1 = null;
    target.mobile2 = null;
    target.mobile3 = null;
    target.contactQq = null;
    target.contactWeichat = null;
    target.contactEmail = null;
    target.telephone = null;
  }
}
