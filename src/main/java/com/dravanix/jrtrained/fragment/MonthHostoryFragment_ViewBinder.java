/*
 * Creates the MonthHostoryFragment_ViewBinding that assigns the fragment's list field; the
 * returned Unbinder clears it.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MonthHostoryFragment_ViewBinder implements ViewBinder<MonthHostoryFragment> {
  @Override
  public Unbinder bind(Finder finder, MonthHostoryFragment target, Object source) {
    return new MonthHostoryFragment_ViewBinding<>(target, finder, source);
  }
}
