/*
 * Builds a CreateConcernActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder that later detaches everything.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateConcernActivity_ViewBinder implements ViewBinder<CreateConcernActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateConcernActivity target, Object source) {
    return new CreateConcernActivity_ViewBinding<>(target, finder, source);
  }
}
