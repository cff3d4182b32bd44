/*
 * Binds ApplyActivity's form: the root layout, the name and mobile inputs, five picker fields and
 * the title bar. The five picker EditTexts are both fields and tap targets, so taps on them, on
 * the back icon and on the next button all reach one onClick(View) that has to branch on the view.
 * The constructor looks everything up in one pass and throws at the first missing id; unbind nulls
 * the fields, removes the seven listeners and marks the binding cleared.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the application form; the five picker fields, back and next all go to onClick(View).
 */
public class ApplyActivity_ViewBinding<T extends ApplyActivity> implements Unbinder {
  protected T target;

  /**
   * One stored view per tap target, seven in all, used only by unbind.
   */
  private View examCategoryEtView;

  private View educationEtView;

  private View majorEtView;

  private View graduationTimeEtView;

  private View workingTimeEtView;

  private View titleBackIvView;

  private View nextBtView;

  public ApplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The root LinearLayout with id main, bound as mView.
    target.mView = finder.findRequiredViewAsType(source, R.id.main, "field 'mView'", LinearLayout.class);
    target.nameEt = finder.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.mobileEt = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    // The picker fields are EditTexts whose taps are forwarded; what a tap does is decided in
    // onClick.
    view = finder.findRequiredView(source, R.id.examCategory_et, "field 'examCategoryEt' and method 'onClick'");
    // castView reuses the view just found and checks that it is an EditText, so one lookup serves
    // both the field and the listener.
    target.examCategoryEt = finder.castView(view, R.id.examCategory_et, "field 'examCategoryEt'", EditText.class);
    examCategoryEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.education_et, "field 'educationEt' and method 'onClick'");
    target.educationEt = finder.castView(view, R.id.education_et, "field 'educationEt'", EditText.class);
    educationEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.major_et, "field 'majorEt' and method 'onClick'");
    target.majorEt = finder.castView(view, R.id.major_et, "field 'majorEt'", EditText.class);
    majorEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.graduationTime_et, "field 'graduationTimeEt' and method 'onClick'");
    target.graduationTimeEt = finder.castView(view, R.id.graduationTime_et, "field 'graduationTimeEt'", EditText.class);
    graduationTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workingTime_et, "field 'workingTimeEt' and method 'onClick'");
    target.workingTimeEt = finder.castView(view, R.id.workingTime_et, "field 'workingTimeEt'", EditText.class);
    workingTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text and right icon are fields only; no tap on them is forwarded here.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next_bt is reached only through onClick, as the activity has no field for it.
    view = finder.findRequiredView(source, R.id.next_bt, "method 'onClick'");
    nextBtView = view;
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

    // All ten activity fields are cleared so the activity holds no view after unbind.
    target.mView = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.examCategoryEt = null;
    target.educationEt = null;
    target.majorEt = null;
    target.graduationTimeEt = null;
    target.workingTimeEt = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;

    // Listeners are removed through the stored copies because the matching activity fields were
    // just nulled, and the back icon and next button never had one.
    examCategoryEtView.setOnClickListener(null);
    examCategoryEtView = null;
    educationEtView.setOnClickListener(null);
    educationEtView = null;
    majorEtView.setOnClickListener(null);
    majorEtView = null;
    graduationTimeEtView.setOnClickListener(null);
    graduationTimeEtView = null;
    workingTimeEtView.setOnClickListener(null);
    workingTimeEtView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;

    this.target = null;
  }
}
