/*
 * Butter Knife entry point that binds a SignListActivity by creating its ViewBinding.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignListActivity_ViewBinder implements ViewBinder<SignListActivity> {
  @Override
  public Unbinder bind(Finder finder, SignListActivity target, Object source) {
    return new SignListActivity_ViewBinding<>(target, finder, source);
  }
}
