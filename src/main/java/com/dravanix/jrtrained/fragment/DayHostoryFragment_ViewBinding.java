/*
 * Binds DayHostoryFragment's list field to the list_lv view on construction and clears it again on
 * unbind.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class DayHostoryFragment_ViewBinding<T extends DayHostoryFragment> implements Unbinder {
  protected T target;

  public DayHostoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if list_lv is absent from the source or is not a MyListView.
    target.myListView = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'myListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;

    this.target = null;
  }
}
