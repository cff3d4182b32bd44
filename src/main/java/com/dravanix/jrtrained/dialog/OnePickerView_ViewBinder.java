package com.dravanix.jrtrained.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnePickerView_ViewBinder implements ViewBinder<OnePickerView> {
  @Override public Unbinder bind(Finder finder, OnePickerView target, Object source) {
    return new OnePickerView_ViewBinding<>(target, finder, source);
  }
}
