/*
 * Binds AllClassesActivity's title, grid, list and panel views to its fields and sends clicks on
 * the right title icon and the back icon to its onClick. The two clickable views are kept so
 * unbind can remove their listeners after clearing the activity's fields. Unbind then drops the
 * target, so a second call throws.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class AllClassesActivity_ViewBinding<T extends AllClassesActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as the activity's titleRightIv field, kept here as a plain View only for detaching
   * the listener.
   */
  private View titleRightIvView;

  private View titleBackIvView;

  public AllClassesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    // One lookup serves both the ImageView field and the click binding, so the filter icon toggles
    // the panel through onClick.
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClick'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    titleRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classGv = finder.findRequiredViewAsType(source, R.id.class_gv, "field 'classGv'", GridView.class);
    target.courlist = finder.findRequiredViewAsType(source, R.id.courlist, "field 'courlist'", MyListView.class);
    target.courseLayout = finder.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
    // The back icon has no field on the activity; it is looked up only so its click reaches
    // onClick, which finishes the screen.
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
    // Stops a repeated unbind before it reaches setOnClickListener on views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.classGv = null;
    target.courlist = null;
    target.courseLayout = null;

    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
