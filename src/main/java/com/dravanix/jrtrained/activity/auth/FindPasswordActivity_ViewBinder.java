/*
 * ButterKnife factory that builds a FindPasswordActivity_ViewBinding for the given activity and
 * view source and returns it as the Unbinder.
 */
package com.dravanix.jrtrained.activity.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindPasswordActivity_ViewBinder implements ViewBinder<FindPasswordActivity> {
  @Override public Unbinder bind(Finder finder, FindPasswordActivity target, Object source) {
    return new FindPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
