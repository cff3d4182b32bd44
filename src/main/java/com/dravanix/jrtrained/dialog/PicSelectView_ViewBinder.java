/*
 * Lets ButterKnife bind a PicSelectView by returning a new PicSelectView_ViewBinding that wires
 * and later clears its click handlers.
 */
package com.dravanix.jrtrained.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicSelectView_ViewBinder implements ViewBinder<PicSelectView> {
  @Override public Unbinder bind(Finder finder, PicSelectView target, Object source) {
    return new PicSelectView_ViewBinding<>(target, finder, source);
  }
}
