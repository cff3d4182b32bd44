/*
 * Binds a FindListActivity's title text, title-right image and list view from the given source,
 * and routes taps on the back image to the activity's onClick through a debouncing listener. The
 * constructor sets the fields; unbind nulls them, detaches that listener and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.dravanix.jrtrained.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class FindListActivity_ViewBinding<T extends FindListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View view2131689670;

  public FindListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.allFindLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'allFindLv'", ListView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.allFindLv = null;

    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
