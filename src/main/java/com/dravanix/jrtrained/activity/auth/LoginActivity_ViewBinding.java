/*
 * Looks up the mobile and password inputs into LoginActivity's fields and sends taps on the login
 * button, register link and find-password link to its onClick(View), each guarded against repeated
 * taps. unbind clears all of it, once.
 */
package com.dravanix.jrtrained.activity.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the two login inputs and sends the button and link taps to onClick(View).
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginBtView;

  private View registerTvView;

  private View findPswTvView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Finds and type-checks in one call; a missing or non-EditText view throws while the screen
    // opens.
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The three tap targets have no activity field, so only this binding holds them, for unbind.
    view = finder.findRequiredView(source, R.id.login_bt, "method 'onClick'");
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv, "method 'onClick'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_psw_tv, "method 'onClick'");
    findPswTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileEt = null;
    target.passwordEt = null;

    // The listeners come off first because these views would otherwise keep the activity reachable
    // through target.
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    findPswTvView.setOnClickListener(null);
    findPswTvView = null;

    this.target = null;
  }
}
