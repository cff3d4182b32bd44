/*
 * Attaches a ColCalssFragment to its layout by putting the GridView with id list_lv into
 * allFindLv, and clears that field on unbind(). With no listeners, target need not be final and
 * unbind() has nothing else to remove.
 */
package com.dravanix.jrtrained.fragment;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the collected-classes grid.
 */
public class ColCalssFragment_ViewBinding<T extends ColCalssFragment> implements Unbinder {
  protected T target;

  public ColCalssFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.allFindLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'allFindLv'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allFindLv = null;

    this.target = null;
  }
}
