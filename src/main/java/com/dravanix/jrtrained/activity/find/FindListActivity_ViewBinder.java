/*
 * Binds FindListActivity by creating a FindListActivity_ViewBinding over it and returning that as
 * its Unbinder.
 */
package com.dravanix.jrtrained.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindListActivity_ViewBinder implements ViewBinder<FindListActivity> {
  @Override
  public Unbinder bind(Finder finder, FindListActivity target, Object source) {
    return new FindListActivity_ViewBinding<>(target, finder, source);
  }
}
