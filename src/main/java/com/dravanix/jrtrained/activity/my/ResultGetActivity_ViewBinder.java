/*
 * Butter Knife entry point that binds a ResultGetActivity by creating its ViewBinding.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResultGetActivity_ViewBinder implements ViewBinder<ResultGetActivity> {
  @Override
  public Unbinder bind(Finder finder, ResultGetActivity target, Object source) {
    return new ResultGetActivity_ViewBinding<>(target, finder, source);
  }
}
