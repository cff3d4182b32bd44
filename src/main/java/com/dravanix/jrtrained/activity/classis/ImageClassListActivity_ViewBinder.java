/*
 * Gives Butterknife the binding for ImageClassListActivity: bind builds an
 * ImageClassListActivity_ViewBinding, whose constructor does the view lookups, and returns it as
 * the Unbinder the caller later releases.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageClassListActivity_ViewBinder implements ViewBinder<ImageClassListActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageClassListActivity target, Object source) {
    return new ImageClassListActivity_ViewBinding<>(target, finder, source);
  }
}
