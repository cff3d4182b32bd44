/*
 * Wires a GuideActivity to its layout. The constructor finds the pager, the points container and
 * the login button in source, stores them in the activity's fields, and gives the button a
 * debounced click listener that calls onViewClicked. unbind reverses this and may run only once.
 */
package com.dravanix.jrtrained.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class GuideActivity_ViewBinding<T extends com.dravanix.jrtrained.activity.GuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart so unbind can still detach the click listener after it clears the activity's
   * loginBt field.
   */
  private View loginBtView;

  public GuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.slidePager = finder.findRequiredViewAsType(source, R.id.ii_viewpager, "field 'slidePager'", ViewPager.class);
    target.points = finder.findRequiredViewAsType(source, R.id.layout_pc_points, "field 'points'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
    target.loginBt = finder.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
    loginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidePager = null;
    target.points = null;
    target.loginBt = null;

    loginBtView.setOnClickListener(null);
    loginBtView = null;

    this.target = null;
  }
}
