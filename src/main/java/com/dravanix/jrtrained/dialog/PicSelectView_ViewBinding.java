/*
 * Connects the pick-photo, take-photo and cancel buttons of a PicSelectView to its selelct,
 * takePhoto and gone methods. The constructor keeps each button in a field so that unbind can
 * detach its listener and drop the reference. Each listener is a debounced ButterKnife click
 * listener.
 */
package com.dravanix.jrtrained.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class PicSelectView_ViewBinding<T extends PicSelectView> implements Unbinder {
  protected T target;

  private View view2131689802;

  private View view2131689801;

  private View view2131689803;

  public PicSelectView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so construction fails instead of
    // leaving a button unwired.
    view = finder.findRequiredView(source, R.id.btn_pick_photo, "method 'selelct'");
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selelct();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_take_photo, "method 'takePhoto'");
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'gone'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gone();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a binding already released, so a second unbind throws before it touches
    // the cleared view fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;

    // Clearing target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
