/*
 * Binds a WatchRecordsActivity's title text, right-hand icon and list view into its fields, and
 * sends back-icon clicks to the activity's no-argument onClick. Each lookup is a required one, so
 * binding fails at once if a view is missing or has another type. unbind reverses every step and
 * can run only once.
 */
package com.dravanix.jrtrained.activity.learn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class WatchRecordsActivity_ViewBinding<T extends WatchRecordsActivity> implements Unbinder {
  protected T target;

  private View view2131689670;

  public WatchRecordsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.listLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'listLv'", ListView.class);
    // The back icon has no field on the activity, so this class keeps the view itself; unbind
    // needs it to detach the listener.
    view2131689670 = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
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
    // A second unbind finds target already null and throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.listLv = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // callback into the activity.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
