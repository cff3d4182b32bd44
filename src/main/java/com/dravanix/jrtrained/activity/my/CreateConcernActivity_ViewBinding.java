/*
 * Connects a CreateConcernActivity to its layout: the constructor finds each required view in
 * source, stores it in the target's fields, and attaches debounced click listeners that forward
 * cache_tv, title_back_iv and create_bt clicks to target.onClick. The three clicked views are kept
 * in fields so unbind can detach their listeners. unbind clears the target's view fields, the
 * listeners and then the target reference itself, so a second call throws.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class CreateConcernActivity_ViewBinding<T extends CreateConcernActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131689617;

  private View view2131689670;

  private View view2131689618;

  public CreateConcernActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.msgEt = finder.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    // cache_tv is looked up once and serves both as the cacheTv field and as a click source.
    view = finder.findRequiredView(source, R.id.cache_tv, "field 'cacheTv' and method 'onClick'");
    target.cacheTv = finder.castView(view, R.id.cache_tv, "field 'cacheTv'", ImageView.class);
    view2131689617 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mView = finder.findRequiredViewAsType(source, R.id.main, "field 'mView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_bt, "method 'onClick'");
    view2131689618 = view;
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
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.msgEt = null;
    target.cacheTv = null;
    target.mView = null;

    view2131689617.setOnClickListener(null);
    view2131689617 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689618.setOnClickListener(null);
    view2131689618 = null;

    this.target = null;
  }
}
