/*
 * Binds LoginActivity's user, password and login-button fields from the layout and clears them
 * again in unbind. The login button is routed to onClick and the forgot-password view to onClick1,
 * both through debouncing listeners.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.mycommunity.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id here
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.login_user, "field 'loginUser'");
    target.loginUser = finder.castView(view, R.id.login_user, "field 'loginUser'");
    view = finder.findRequiredView(source, R.id.login_pswd, "field 'loginPswd'");
    target.loginPswd = finder.castView(view, R.id.login_pswd, "field 'loginPswd'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so one press starts one login attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The forgot-password view is looked up only to attach its listener and is stored in no field.
    view = finder.findRequiredView(source, R.id.loginForgotWord, "method 'onClick1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick1();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.loginUser = null;
    target.loginPswd = null;
    target.loginButton = null;
  }
}
