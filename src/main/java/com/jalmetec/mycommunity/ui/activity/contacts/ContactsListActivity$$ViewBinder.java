/*
 * Binds ContactsListActivity's six layout fields and the tap on contacts_rb. contacts_rb is both
 * stored and given a debounced listener that calls the no-argument onClick(), not the View-taking
 * onClick the popup buttons use. unbind nulls all six fields but leaves that listener attached.
 */
package com.jalmetec.mycommunity.ui.activity.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class ContactsListActivity$$ViewBinder<T extends ContactsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'contactsList'");
    target.contactsList = finder.castView(view, R.id.contacts_list, "field 'contactsList'");
    view = finder.findRequiredView(source, R.id.contacts_result, "field 'contactsResult'");
    target.contactsResult = finder.castView(view, R.id.contacts_result, "field 'contactsResult'");
    view = finder.findRequiredView(source, R.id.contacts_show, "field 'contactsShow'");
    target.contactsShow = finder.castView(view, R.id.contacts_show, "field 'contactsShow'");
    // One lookup serves both the field and the click binding, so the error label names both.
    view = finder.findRequiredView(source, R.id.contacts_rb, "field 'contactsRb' and method 'onClick'");
    target.contactsRb = finder.castView(view, R.id.contacts_rb, "field 'contactsRb'");
    // Double taps within one main-thread cycle are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_search, "field 'contactsSearch'");
    target.contactsSearch = finder.castView(view, R.id.contacts_search, "field 'contactsSearch'");
    view = finder.findRequiredView(source, R.id.contacts_waiting, "field 'contactsWaiting'");
    target.contactsWaiting = finder.castView(view, R.id.contacts_waiting, "field 'contactsWaiting'");
  }

  @Override public void unbind(T target) {
    target.contactsList = null;
    target.contactsResult = null;
    target.contactsShow = null;
    target.contactsRb = null;
    target.contactsSearch = null;
    target.contactsWaiting = null;
  }
}
