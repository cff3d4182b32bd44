/*
 * Creates the view binding for a LearnRankActivity from the given finder and source and returns it
 * as its Unbinder.
 */
package com.dravanix.jrtrained.activity.learn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LearnRankActivity_ViewBinder implements ViewBinder<LearnRankActivity> {
  @Override public Unbinder bind(Finder finder, LearnRankActivity target, Object source) {
    return new LearnRankActivity_ViewBinding<>(target, finder, source);
  }
}
