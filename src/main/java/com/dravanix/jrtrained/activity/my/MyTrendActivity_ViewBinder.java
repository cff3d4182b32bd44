/*
 * Returns a MyTrendActivity_ViewBinding, which attaches the screen's views and clicks to the given
 * activity when ButterKnife binds it.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTrendActivity_ViewBinder implements ViewBinder<MyTrendActivity> {
  @Override public Unbinder bind(Finder finder, MyTrendActivity target, Object source) {
    return new MyTrendActivity_ViewBinding<>(target, finder, source);
  }
}
