/*
 * Assigns myListView from R.id.list_lv at construction, and fails if that view is absent or is not
 * a MyListView. unbind clears it again.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class WeekHostoryFragment_ViewBinding<T extends WeekHostoryFragment> implements Unbinder {
  protected T target;

  public WeekHostoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.myListView = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'myListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.myListView = null;

    this.target = null;
  }
}
