/*
 * Binds the title text, the right-hand title image and the grid of ImageClassSetListActivity, and
 * sends title_back_iv clicks to its onClick. unbind nulls those fields, detaches the listener and
 * clears the target, and it throws if called a second time.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class ImageClassSetListActivity_ViewBinding<T extends ImageClassSetListActivity> implements Unbinder {
  protected T target;

  private View titleBackIvView;

  public ImageClassSetListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.allFindLv = finder.findRequiredViewAsType(source, R.id.list_lv, "field 'allFindLv'", GridView.class);
    // The back arrow has no activity field, so titleBackIvView is kept only so unbind can detach
    // its listener.
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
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

    // Removing the listener drops its captured reference to the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
