/*
 * Hands ColCalssFragment's annotated view to ColCalssFragment_ViewBinding, which is returned as
 * the Unbinder.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColCalssFragment_ViewBinder implements ViewBinder<com.dravanix.jrtrained.fragment.ColCalssFragment> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.fragment.ColCalssFragment target,
      Object source) {
    return new ColCalssFragment_ViewBinding<>(target, finder, source);
  }
}
