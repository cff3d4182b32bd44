/*
 * Lets ButterKnife bind a QuestionItemActivity: bind builds a QuestionItemActivity_ViewBinding
 * that wires the views, and returns it as the Unbinder.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionItemActivity_ViewBinder implements ViewBinder<QuestionItemActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionItemActivity target, Object source) {
    return new QuestionItemActivity_ViewBinding<>(target, finder, source);
  }
}
