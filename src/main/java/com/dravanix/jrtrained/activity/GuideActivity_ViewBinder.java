/*
 * Hands view binding of a GuideActivity to GuideActivity_ViewBinding, whose constructor does the
 * lookups and listener setup and which the caller later unbinds.
 */
package com.dravanix.jrtrained.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<com.dravanix.jrtrained.activity.GuideActivity> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.activity.GuideActivity target, Object source) {
    return new GuideActivity_ViewBinding<>(target, finder, source);
  }
}
