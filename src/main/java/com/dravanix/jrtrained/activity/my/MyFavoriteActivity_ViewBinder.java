/*
 * Returns a MyFavoriteActivity_ViewBinding, which attaches the screen's views and back-arrow click
 * to the given activity when ButterKnife binds it.
 */
package com.dravanix.jrtrained.activity.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFavoriteActivity_ViewBinder implements ViewBinder<MyFavoriteActivity> {
  @Override public Unbinder bind(Finder finder, MyFavoriteActivity target, Object source) {
    return new MyFavoriteActivity_ViewBinding<>(target, finder, source);
  }
}
