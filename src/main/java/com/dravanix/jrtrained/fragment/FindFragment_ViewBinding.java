/*
 * Connects a FindFragment to its layout. The constructor assigns each bound field from source by
 * id and expected type, and routes taps on new_find_layout to target.onClick() through a
 * debouncing listener. unbind() reverses this by nulling the fields and the listener, then target,
 * so it may run once; a second call throws IllegalStateException.
 */
package com.dravanix.jrtrained.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class FindFragment_ViewBinding<T extends com.dravanix.jrtrained.fragment.FindFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View newFindLayoutView;

  public FindFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleBackIv = finder.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.newFindGv = finder.findRequiredViewAsType(source, R.id.new_find_gv, "field 'newFindGv'", GridView.class);
    target.allFindLv = finder.findRequiredViewAsType(source, R.id.all_find_lv, "field 'allFindLv'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.new_find_layout, "method 'onClick'");
    newFindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.newFindGv = null;
    target.allFindLv = null;

    // Detaching the listener stops later taps from calling onClick on a fragment whose views are
    // gone.
    newFindLayoutView.setOnClickListener(null);
    newFindLayoutView = null;

    this.target = null;
  }
}
