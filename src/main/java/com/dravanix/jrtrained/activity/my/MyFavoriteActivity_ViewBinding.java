/*
 * Looks up the title text, right icon and list by id, assigns them to the activity's fields, and
 * routes back-arrow clicks to onClick. unbind undoes all of this.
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

public class MyFavoriteActivity_ViewBinding<T extends MyFavoriteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back arrow.
   */
  private View view2131689670;

  public MyFavoriteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.listLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'listLv'", ListView.class);
    view2131689670 = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    // The debouncing listener turns rapid repeated taps into a single onClick call.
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.listLv = null;

    // Removing the listener drops its reference to the activity along with the field.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
