/*
 * Hands ClassFragment's annotated views and click handler to ClassFragment_ViewBinding, which is
 * returned as the Unbinder.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassFragment_ViewBinder implements ViewBinder<com.dravanix.jrtrained.fragment.ClassFragment> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.fragment.ClassFragment target,
      Object source) {
    return new ClassFragment_ViewBinding<>(target, finder, source);
  }
}
