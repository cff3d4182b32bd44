/*
 * Connects WeekHostoryFragment to ButterKnife: bind returns a WeekHostoryFragment_ViewBinding that
 * fills the target's views from the given source.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeekHostoryFragment_ViewBinder implements ViewBinder<WeekHostoryFragment> {
  @Override public Unbinder bind(Finder finder, WeekHostoryFragment target, Object source) {
    return new WeekHostoryFragment_ViewBinding<>(target, finder, source);
  }
}
