/*
 * Wires a UserInfoActivity's views. The constructor finds each view by id in the given source,
 * stores it in the activity's fields, and attaches debounced click listeners that forward to the
 * activity's onClick. The two clickable views are also kept in private fields so that unbind can
 * detach their listeners. unbind undoes every assignment and may run only once per binding,
 * because a second call finds target already null and throws.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.RoundImage;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  private View funBtView;

  private View titleBackIvView;

  public UserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is absent or the view
    // is not of the stated type, so the layout must keep these ids.
    target.userPhotoIv = finder.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", RoundImage.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.totalMinTv = finder.findRequiredViewAsType(source, R.id.total_min_tv, "field 'totalMinTv'", TextView.class);
    target.totalTaoTv = finder.findRequiredViewAsType(source, R.id.total_tao_tv, "field 'totalTaoTv'", TextView.class);
    target.resultNumTv = finder.findRequiredViewAsType(source, R.id.result_num_tv, "field 'resultNumTv'", TextView.class);
    target.concernLv = finder.findRequiredViewAsType(source, R.id.concern_lv, "field 'concernLv'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.fun_bt, "field 'funBt' and method 'onClick'");
    target.funBt = finder.castView(view, R.id.fun_bt, "field 'funBt'", Button.class);
    funBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field in the activity; only its click is wired, so it is held here just
    // so unbind can reach it.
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

    target.userPhotoIv = null;
    target.nameTv = null;
    target.totalMinTv = null;
    target.totalTaoTv = null;
    target.resultNumTv = null;
    target.concernLv = null;
    target.funBt = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back to the activity.
    funBtView.setOnClickListener(null);
    funBtView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
