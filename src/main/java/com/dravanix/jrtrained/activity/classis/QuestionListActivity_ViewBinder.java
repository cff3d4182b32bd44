/*
 * Lets ButterKnife bind a QuestionListActivity: bind builds a QuestionListActivity_ViewBinding
 * that wires the views, and returns it as the Unbinder.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionListActivity_ViewBinder implements ViewBinder<QuestionListActivity> {
  @Override
  public Unbinder bind(Finder finder, QuestionListActivity target, Object source) {
    return new QuestionListActivity_ViewBinding<>(target, finder, source);
  }
}
