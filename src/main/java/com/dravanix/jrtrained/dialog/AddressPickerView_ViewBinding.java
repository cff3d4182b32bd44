/*
 * Attaches an AddressPickerView to its inflated layout. The constructor puts the two WheelViews
 * into the target's fields and wires the submit and cancel buttons to submit() and cancel().
 * unbind() undoes all of it.
 */
package com.dravanix.jrtrained.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;

/**
 * Binds the province and city wheels and routes submit and cancel clicks to target.
 */
public class AddressPickerView_ViewBinding<T extends AddressPickerView> implements Unbinder {
  protected T target;

  private View submitView;

  private View cancelView;

  /**
   * target is final because the two anonymous listeners capture it. If an id is missing, the
   * finder throws and names the field or method from the quoted description.
   */
  public AddressPickerView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.shengView = finder.findRequiredViewAsType(source, R.id.pv_sheng, "field 'shengView'", WheelView.class);
    target.shiView = finder.findRequiredViewAsType(source, R.id.pv_shi, "field 'shiView'", WheelView.class);
    View view;
    view = finder.findRequiredView(source, R.id.datePickerViewSubmit, "method 'submit'");
    submitView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a quick double tap calls submit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.datePickerViewCancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shengView = null;
    target.shiView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
