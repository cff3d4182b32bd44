/*
 * ButterKnife factory that creates a DatePickerView_ViewBinding for each bind call on a
 * DatePickerView.
 */
package com.dravanix.jrtrained.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DatePickerView_ViewBinder implements ViewBinder<DatePickerView> {
  @Override public Unbinder bind(Finder finder, DatePickerView target, Object source) {
    return new DatePickerView_ViewBinding<>(target, finder, source);
  }
}
