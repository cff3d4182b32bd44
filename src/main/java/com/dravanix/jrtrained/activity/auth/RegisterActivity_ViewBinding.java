/*
 * Connects RegisterActivity's layout views to its fields and sends three views' clicks to its
 * onClick, then undoes all of it in unbind. The constructor finds each required view through the
 * finder and casts it to the field's type. The three clickable views are also kept here so unbind
 * can remove their listeners. Unbind clears the target's fields, detaches the listeners and drops
 * the target, so it can run only once.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener; the activity's own reference is the cast Button
   * field.
   */
  private View sendCodeBtView;

  private View titleBackIvView;

  private View registerBtView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.codeEt = finder.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // Found once as a plain View so one reference serves the Button field, the stored view and the
    // listener.
    view = finder.findRequiredView(source, R.id.send_code_bt, "field 'sendCodeBt' and method 'onClick'");
    target.sendCodeBt = finder.castView(view, R.id.send_code_bt, "field 'sendCodeBt'", Button.class);
    sendCodeBtView = view;
    // The debouncing wrapper passes the tapped view to target.onClick, where the activity chooses
    // the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The back icon and the register button have no field on the activity; they are looked up only
    // to route their clicks.
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_bt, "method 'onClick'");
    registerBtView = view;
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
    // A second call finds target null and throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.sendCodeBt = null;
    target.passwordEt = null;

    sendCodeBtView.setOnClickListener(null);
    sendCodeBtView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    registerBtView.setOnClickListener(null);
    registerBtView = null;

    this.target = null;
  }
}
