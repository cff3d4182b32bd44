/*
 * Returns a MyFunsActivity_ViewBinding, which attaches the screen's views and back-arrow click to
 * the activity when ButterKnife binds it.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFunsActivity_ViewBinder implements ViewBinder<MyFunsActivity> {
  @Override public Unbinder bind(Finder finder, MyFunsActivity target, Object source) {
    return new MyFunsActivity_ViewBinding<>(target, finder, source);
  }
}
