/*
 * Gives ButterKnife a binder for ColConcernFreindFragment, delegating all view lookup and
 * unbinding to the matching ViewBinding class.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColConcernFreindFragment_ViewBinder implements ViewBinder<ColConcernFreindFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ColConcernFreindFragment target, Object source) {
    return new ColConcernFreindFragment_ViewBinding<>(target, finder, source);
  }
}
