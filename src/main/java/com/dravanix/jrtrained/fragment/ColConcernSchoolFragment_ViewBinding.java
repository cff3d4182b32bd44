/*
 * Binds ColConcernSchoolFragment's allFindLv to the ListView with id list_lv. No clicks are
 * routed, so unbind() only nulls that field and target.
 */
package com.dravanix.jrtrained.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the followed-schools list.
 */
public class ColConcernSchoolFragment_ViewBinding<T extends ColConcernSchoolFragment> implements Unbinder {
  protected T target;

  public ColConcernSchoolFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.allFindLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'allFindLv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a repeat call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allFindLv = null;

    this.target = null;
  }
}
