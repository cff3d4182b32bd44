/*
 * Creates the view binding for a LearnHistooryActivity from the given finder and source and
 * returns it as its Unbinder.
 */
package com.dravanix.jrtrained.activity.learn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LearnHistooryActivity_ViewBinder implements ViewBinder<LearnHistooryActivity> {
  @Override public Unbinder bind(Finder finder, LearnHistooryActivity target, Object source) {
    return new LearnHistooryActivity_ViewBinding<>(target, finder, source);
  }
}
