/*
 * Lets ButterKnife bind a PromptForSexDialog by returning a new PromptForSexDialog_ViewBinding for
 * the given target and source.
 */
package com.dravanix.jrtrained.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromptForSexDialog_ViewBinder implements ViewBinder<PromptForSexDialog> {
  @Override public Unbinder bind(Finder finder, PromptForSexDialog target, Object source) {
    return new PromptForSexDialog_ViewBinding<>(target, finder, source);
  }
}
