/*
 * Binds FindDetailActivity by creating a FindDetailActivity_ViewBinding over it and returning that
 * object so the bindings can be released later.
 */
package com.dravanix.jrtrained.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindDetailActivity_ViewBinder implements ViewBinder<FindDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FindDetailActivity target, Object source) {
    return new FindDetailActivity_ViewBinding<>(target, finder, source);
  }
}
