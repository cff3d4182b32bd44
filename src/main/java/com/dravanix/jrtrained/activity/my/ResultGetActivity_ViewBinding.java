/*
 * Butter Knife binding that looks up ResultGetActivity's views in the source and stores them in
 * its fields. It wires the back button to onClick, and unbind later clears the fields and that
 * listener.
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

public class ResultGetActivity_ViewBinding<T extends ResultGetActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from the back button.
   */
  private View titleBackView;

  public ResultGetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type. The quoted text names the field in that
    // error.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.listLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'listLv'", ListView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    // The debouncing listener filters rapid repeated clicks before calling onClick.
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
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.listLv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
