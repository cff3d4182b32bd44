/*
 * Binds a HomeActivity by returning a HomeActivity_ViewBinding built from the finder and source,
 * which the caller keeps so it can unbind later.
 */
package com.dravanix.jrtrained.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<com.dravanix.jrtrained.activity.HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.activity.HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
