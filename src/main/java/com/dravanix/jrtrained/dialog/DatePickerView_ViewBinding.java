/*
 * Wires a DatePickerView to its inflated layout. The constructor looks up the three wheels,
 * assigns them to the target's fields, and attaches click listeners that call submit and cancel.
 * unbind reverses all of this and can run only once.
 */
package com.dravanix.jrtrained.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.wheelview.WheelView;

public class DatePickerView_ViewBinding<T extends DatePickerView> implements Unbinder {
  protected T target;

  private View submitView;

  private View cancelView;

  public DatePickerView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is missing or the view
    // has the wrong type.
    target.yearView = finder.findRequiredViewAsType(source, R.id.pv_yearView, "field 'yearView'", WheelView.class);
    target.monthView = finder.findRequiredViewAsType(source, R.id.pv_monthView, "field 'monthView'", WheelView.class);
    target.dateView = finder.findRequiredViewAsType(source, R.id.pv_dateView, "field 'dateView'", WheelView.class);
    View view;
    view = finder.findRequiredView(source, R.id.datePickerViewSubmit, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap submits once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yearView = null;
    target.monthView = null;
    target.dateView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
