/*
 * Binds MyTrendActivity's three tab labels (class, shool, friend), the three plain views view1,
 * view2 and view3, and the title bar. Taps on the three labels and on the back icon are forwarded
 * to one onClick(View). unbind clears the eight activity fields and the four listeners, once.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the three tab labels with their underline views; tab and back taps go to onClick(View).
 */
public class MyTrendActivity_ViewBinding<T extends MyTrendActivity> implements Unbinder {
  protected T target;

  /**
   * Stored for unbind, one per forwarded tap target.
   */
  private View classTvView;

  private View shoolTvView;

  private View friendTvView;

  private View titleBackIvView;

  public MyTrendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each label is found once, kept as a TextView field and given the forwarder, so a tap passes
    // the label itself to onClick.
    view = finder.findRequiredView(source, R.id.class_tv, "field 'classTv' and method 'onClick'");
    target.classTv = finder.castView(view, R.id.class_tv, "field 'classTv'", TextView.class);
    classTvView = view;
    // Debounced: a tap arriving while another is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shool_tv, "field 'shoolTv' and method 'onClick'");
    target.shoolTv = finder.castView(view, R.id.shool_tv, "field 'shoolTv'", TextView.class);
    shoolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_tv, "field 'friendTv' and method 'onClick'");
    target.friendTv = finder.castView(view, R.id.friend_tv, "field 'friendTv'", TextView.class);
    friendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    // These are bound as plain View with no type check, so any kind of view in the layout fits.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    // The back icon is forwarded but not stored on the activity.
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // view1 to view3 are cleared along with the labels so no view stays referenced from the
    // activity.
    target.classTv = null;
    target.shoolTv = null;
    target.friendTv = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;

    // Listeners come off through the stored views because the activity fields are already null.
    classTvView.setOnClickListener(null);
    classTvView = null;
    shoolTvView.setOnClickListener(null);
    shoolTvView = null;
    friendTvView.setOnClickListener(null);
    friendTvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
