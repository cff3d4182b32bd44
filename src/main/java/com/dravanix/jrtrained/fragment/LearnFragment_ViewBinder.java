/*
 * Creates the LearnFragment_ViewBinding that finds LearnFragment's views in source and wires its
 * clicks; the returned Unbinder undoes it.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LearnFragment_ViewBinder implements ViewBinder<com.dravanix.jrtrained.fragment.LearnFragment> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.fragment.LearnFragment target,
      Object source) {
    return new LearnFragment_ViewBinding<>(target, finder, source);
  }
}
