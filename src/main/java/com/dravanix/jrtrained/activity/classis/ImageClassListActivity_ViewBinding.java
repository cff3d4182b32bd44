/*
 * Binds seven views of ImageClassListActivity through a Butterknife Finder and sends clicks on
 * title_back_iv to its onClick. The constructor does every lookup at once. unbind nulls the same
 * fields, detaches the one listener and clears the target, so a second call throws.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.SquareImageView;

public class ImageClassListActivity_ViewBinding<T extends ImageClassListActivity> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  protected T target;

  /**
   * The back arrow is only a click target, with no activity field, so this reference is what lets
   * unbind remove its listener.
   */
  private View titleBackIvView;

  public ImageClassListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or has another view type, so
    // the layout must contain all seven ids with these types.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.itemIv = finder.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", SquareImageView.class);
    target.itemNameTv = finder.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemDesTv = finder.findRequiredViewAsType(source, R.id.item_des_tv, "field 'itemDesTv'", TextView.class);
    target.itemTimeTv = finder.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a double tap calls onClick once.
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
    target.itemIv = null;
    target.itemNameTv = null;
    target.itemDesTv = null;
    target.itemTimeTv = null;
    target.wv = null;

    // Detaching the listener drops its captured reference to the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
