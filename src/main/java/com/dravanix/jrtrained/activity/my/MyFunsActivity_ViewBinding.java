/*
 * Looks up the title text, right icon and list by id, fills the activity's fields, and connects
 * the back arrow to onClick. unbind clears the fields and the listener again.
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

public class MyFunsActivity_ViewBinding<T extends MyFunsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View view2131689670;

  public MyFunsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.listLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'listLv'", ListView.class);
    view2131689670 = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view2131689670.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.listLv = null;

    // Dropping the listener also drops its reference to the activity.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
