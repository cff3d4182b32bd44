/*
 * Attaches a OnePickerView to its layout. The single WheelView goes into pvView, and the submit
 * and cancel buttons call the target's submit() and cancel(). unbind() clears the field, then the
 * listeners, then target.
 */
package com.dravanix.jrtrained.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;

/**
 * Binds the single wheel and routes submit and cancel clicks to target.
 */
public class OnePickerView_ViewBinding<T extends OnePickerView> implements Unbinder {
  protected T target;

  private View submitView;

  private View cancelView;

  /**
   * target is final for the anonymous listeners. If any of the three ids is missing from source,
   * the finder throws with the quoted description.
   */
  public OnePickerView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pvView = finder.findRequiredViewAsType(source, R.id.pv_View_normal, "field 'pvView'", WheelView.class);
    View view;
    view = finder.findRequiredView(source, R.id.onePickerViewSubmit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.onePickerViewCancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pvView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
