/*
 * Assigns MonthHostoryFragment's myListView from source by id, requiring a MyListView there;
 * unbind() nulls it and then target, so a second unbind throws IllegalStateException.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class MonthHostoryFragment_ViewBinding<T extends MonthHostoryFragment> implements Unbinder {
  protected T target;

  public MonthHostoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.myListView = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'myListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myListView = null;

    this.target = null;
  }
}
