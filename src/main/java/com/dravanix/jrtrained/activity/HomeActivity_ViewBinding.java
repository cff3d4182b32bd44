/*
 * Connects HomeActivity's four bottom tab fields to their CheckImageText views and routes taps on
 * those tabs and on sign_layout to the activity's single onClick(View), which tells them apart by
 * the view it receives. The constructor does every lookup at once; unbind undoes them and may run
 * only once per binding.
 */
package com.dravanix.jrtrained.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.CheckImageText;

/**
 * Binds the four bottom tabs and sends taps on them and on sign_layout to onClick(View).
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the tapped views, kept so unbind can detach listeners after the activity's
   * fields are nulled.
   */
  private View classCitView;

  private View learnCitView;

  private View findCitView;

  private View myCitView;

  private View signLayoutView;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws an exception naming this field if the layout has no such id, so a layout change fails
    // when the screen opens.
    view = finder.findRequiredView(source, R.id.class_cit, "field 'classCit' and method 'onClick'");
    target.classCit = finder.castView(view, R.id.class_cit, "field 'classCit'", CheckImageText.class);
    classCitView = view;
    // The debouncing listener drops a tap that arrives before the main thread is done with the
    // previous one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.learn_cit, "field 'learnCit' and method 'onClick'");
    target.learnCit = finder.castView(view, R.id.learn_cit, "field 'learnCit'", CheckImageText.class);
    learnCitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_cit, "field 'findCit' and method 'onClick'");
    target.findCit = finder.castView(view, R.id.find_cit, "field 'findCit'", CheckImageText.class);
    findCitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_cit, "field 'myCit' and method 'onClick'");
    target.myCit = finder.castView(view, R.id.my_cit, "field 'myCit'", CheckImageText.class);
    myCitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sign_layout only takes taps; the activity has no field for it.
    view = finder.findRequiredView(source, R.id.sign_layout, "method 'onClick'");
    signLayoutView = view;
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
    // A second unbind throws here instead of failing on the nulled view copies.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classCit = null;
    target.learnCit = null;
    target.findCit = null;
    target.myCit = null;

    // Clearing listeners drops each view's reference to this binding and so to the activity.
    classCitView.setOnClickListener(null);
    classCitView = null;
    learnCitView.setOnClickListener(null);
    learnCitView = null;
    findCitView.setOnClickListener(null);
    findCitView = null;
    myCitView.setOnClickListener(null);
    myCitView = null;
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;

    this.target = null;
  }
}
