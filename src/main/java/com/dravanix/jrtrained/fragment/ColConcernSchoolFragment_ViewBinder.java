/*
 * Lets ButterKnife bind ColConcernSchoolFragment by creating its ViewBinding, which finds and
 * later releases the list view.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColConcernSchoolFragment_ViewBinder implements ViewBinder<ColConcernSchoolFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ColConcernSchoolFragment target, Object source) {
    return new ColConcernSchoolFragment_ViewBinding<>(target, finder, source);
  }
}
