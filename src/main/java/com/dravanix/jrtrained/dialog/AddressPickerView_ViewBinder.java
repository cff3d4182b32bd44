/*
 * ButterKnife factory that creates the matching binding object, which wires views and clicks, for
 * each bind call on an AddressPickerView.
 */
package com.dravanix.jrtrained.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressPickerView_ViewBinder implements ViewBinder<AddressPickerView> {
  @Override public Unbinder bind(Finder finder, AddressPickerView target, Object source) {
    return new AddressPickerView_ViewBinding<>(target, finder, source);
  }
}
