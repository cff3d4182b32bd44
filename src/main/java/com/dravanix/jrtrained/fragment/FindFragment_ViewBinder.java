/*
 * Creates the FindFragment_ViewBinding that finds FindFragment's views in source and wires its
 * click; the returned Unbinder undoes it.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<com.dravanix.jrtrained.fragment.FindFragment> {
  @Override
  public Unbinder bind(Finder finder, com.dravanix.jrtrained.fragment.FindFragment target,
      Object source) {
    return new FindFragment_ViewBinding<>(target, finder, source);
  }
}
