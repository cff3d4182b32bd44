/*
 * Connects MyFragment to ButterKnife: bind returns a MyFragment_ViewBinding that fills the
 * target's views from the given source.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
  @Override public Unbinder bind(Finder finder, MyFragment target, Object source) {
    return new MyFragment_ViewBinding<>(target, finder, source);
  }
}
