/*
 * Lets ButterKnife bind a QuestionWrongActivity: bind builds a QuestionWrongActivity_ViewBinding
 * that wires the views, and returns it as the Unbinder.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionWrongActivity_ViewBinder implements ViewBinder<QuestionWrongActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionWrongActivity target, Object source) {
    return new QuestionWrongActivity_ViewBinding<>(target, finder, source);
  }
}
