/*
 * Gives Butterknife the binding for ImageClassSetListActivity: bind builds an
 * ImageClassSetListActivity_ViewBinding, whose constructor does the lookups, and returns it as the
 * Unbinder to release later.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageClassSetListActivity_ViewBinder implements ViewBinder<ImageClassSetListActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageClassSetListActivity target, Object source) {
    return new ImageClassSetListActivity_ViewBinding<>(target, finder, source);
  }
}
