/*
 * Assigns the list_lv view to the fragment's myListView field on construction and nulls it on
 * unbind. A second unbind throws because target has already been cleared.
 */
package com.dravanix.jrtrained.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class AllHostoryFragment_ViewBinding<T extends AllHostoryFragment> implements Unbinder {
  protected T target;

  public AllHostoryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if list_lv is absent from source or is not a MyListView.
    target.myListView = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'myListView'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.myListView = null;

    this.target = null;
  }
}
