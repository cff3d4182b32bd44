/*
 * Butter Knife entry point: binding a ConcernDetailActivity creates its
 * ConcernDetailActivity_ViewBinding, which the caller keeps as the Unbinder.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConcernDetailActivity_ViewBinder implements ViewBinder<ConcernDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ConcernDetailActivity target, Object source) {
    return new ConcernDetailActivity_ViewBinding<>(target, finder, source);
  }
}
