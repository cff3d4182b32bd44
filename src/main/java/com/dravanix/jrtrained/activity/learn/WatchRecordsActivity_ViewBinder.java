/*
 * Creates the view binding for a WatchRecordsActivity from the given finder and source and returns
 * it as its Unbinder.
 */
package com.dravanix.jrtrained.activity.learn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WatchRecordsActivity_ViewBinder implements ViewBinder<WatchRecordsActivity> {
  @Override public Unbinder bind(Finder finder, WatchRecordsActivity target, Object source) {
    return new WatchRecordsActivity_ViewBinding<>(target, finder, source);
  }
}
