/*
 * Butter Knife's entry point for this activity: bind hands target, finder and source to a new
 * QuestionDetailActivity_ViewBinding, which does the binding.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionDetailActivity_ViewBinder implements ViewBinder<QuestionDetailActivity> {
  @Override public Unbinder bind(Finder finder, QuestionDetailActivity target, Object source) {
    return new QuestionDetailActivity_ViewBinding<>(target, finder, source);
  }
}
