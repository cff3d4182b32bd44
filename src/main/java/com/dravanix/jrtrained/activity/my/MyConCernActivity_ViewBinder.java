/*
 * Builds a MyConCernActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder that later detaches everything.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyConCernActivity_ViewBinder implements ViewBinder<MyConCernActivity> {
  @Override
  public Unbinder bind(Finder finder, MyConCernActivity target, Object source) {
    return new MyConCernActivity_ViewBinding<>(target, finder, source);
  }
}
