/*
 * Binds a SignListActivity's title text, right-hand image and list view into its fields by
 * resource id through the ButterKnife Finder. It also attaches a debounced click listener to the
 * back image that calls the activity's onClick(). The clicked view is kept in view2131689670 so
 * unbind() can detach that listener later. unbind() nulls the bound fields, the listener and the
 * target, so a second call throws IllegalStateException.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class SignListActivity_ViewBinding<T extends SignListActivity> implements Unbinder {
  protected T target;

  private View view2131689670;

  public SignListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.listLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'listLv'", ListView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.listLv = null;

    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
