/*
 * Connects FindPasswordActivity's seven view fields to the views found in source. Clicks on the
 * send-code button, the back icon and the submit button go to its onClick through debouncing
 * listeners. The three clickable views are kept in fields so unbind can detach their listeners.
 * unbind then nulls every bound field and the target, and a second unbind throws.
 */
package com.dravanix.jrtrained.activity.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Send-code button, kept so unbind can clear its click listener.
   */
  private View view2131689620;

  /**
   * Back icon, which has no field in the activity and is held here only for unbind.
   */
  private View view2131689670;

  /**
   * Submit button, held for the same reason.
   */
  private View view2131689623;

  public FindPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = finder.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // One lookup serves both the sendCodeBt field and its click listener.
    view = finder.findRequiredView(source, R.id.send_code_bt, "field 'sendCodeBt' and method 'onClick'");
    target.sendCodeBt = finder.castView(view, R.id.send_code_bt, "field 'sendCodeBt'", Button.class);
    view2131689620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPasswordEt = finder.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_bt, "method 'onClick'");
    view2131689623 = view;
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
    // A null target means unbind has already run, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.sendCodeBt = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;

    view2131689620.setOnClickListener(null);
    view2131689620 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689623.setOnClickListener(null);
    view2131689623 = null;

    this.target = null;
  }
}
