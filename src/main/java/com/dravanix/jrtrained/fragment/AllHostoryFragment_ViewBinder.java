/*
 * Lets ButterKnife bind an AllHostoryFragment by returning a new AllHostoryFragment_ViewBinding
 * that fills and later clears its list field.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllHostoryFragment_ViewBinder implements ViewBinder<AllHostoryFragment> {
  @Override public Unbinder bind(Finder finder, AllHostoryFragment target, Object source) {
    return new AllHostoryFragment_ViewBinding<>(target, finder, source);
  }
}
