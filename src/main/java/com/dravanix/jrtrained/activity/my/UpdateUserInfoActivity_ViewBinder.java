/*
 * Hands ButterKnife an UpdateUserInfoActivity_ViewBinding for the target; that binding does the
 * view lookups and is returned as the Unbinder.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateUserInfoActivity_ViewBinder implements ViewBinder<UpdateUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateUserInfoActivity target, Object source) {
    return new UpdateUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
