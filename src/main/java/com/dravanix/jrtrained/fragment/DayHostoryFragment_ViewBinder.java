/*
 * Supplies ButterKnife's binder for DayHostoryFragment by creating the matching ViewBinding for
 * the given source.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DayHostoryFragment_ViewBinder implements ViewBinder<DayHostoryFragment> {
  @Override
  public Unbinder bind(final Finder finder, final DayHostoryFragment target, Object source) {
    return new DayHostoryFragment_ViewBinding<>(target, finder, source);
  }
}
