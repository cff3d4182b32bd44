/*
 * Binds MyConCernActivity's title text and its SwipeMenuListView, and forwards taps on the back
 * and right title icons to onClick(View). unbind clears both fields and both listeners, once.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.swipemenulistview.SwipeMenuListView;

/**
 * Binds the title and the swipe-menu list; back and the right title icon go to onClick(View).
 */
public class MyConCernActivity_ViewBinding<T extends MyConCernActivity> implements Unbinder {
  protected T target;

  private View titleBackIvView;

  private View titleRightIvView;

  /**
   * The lookups throw if either id is missing or the list view is of another type.
   */
  public MyConCernActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    // The list field allFindLv is bound to the id list_lv.
    target.allFindLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'allFindLv'", SwipeMenuListView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right icon is only a tap target here; no activity field holds it.
    view = finder.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    titleRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.allFindLv = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;

    // The cleared target makes a repeat unbind fail at the check above.
    this.target = null;
  }
}
