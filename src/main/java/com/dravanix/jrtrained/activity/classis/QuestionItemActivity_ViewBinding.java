/*
 * Connects a QuestionItemActivity to its layout through ButterKnife's Finder. The constructor
 * fills the activity's view fields and sends clicks on next_bt and title_back_iv to the activity's
 * onClick. unbind undoes all of this. The two clicked views are kept in fields so unbind can
 * detach their listeners.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

public class QuestionItemActivity_ViewBinding<T extends QuestionItemActivity> implements Unbinder {
  protected T target;

  private View view2131689584;

  private View view2131689670;

  /**
   * Every lookup is required, so a layout without one of these ids fails during binding instead of
   * leaving a null field. title_back_iv gets a listener but no field in the activity.
   */
  public QuestionItemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.questionTitleTv = finder.findRequiredViewAsType(source, R.id.question_title_tv, "field 'questionTitleTv'", TextView.class);
    target.questionItemLv = finder.findRequiredViewAsType(source, R.id.question_item_lv, "field 'questionItemLv'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.next_bt, "field 'nextBt' and method 'onClick'");
    target.nextBt = finder.castView(view, R.id.next_bt, "field 'nextBt'", Button.class);
    view2131689584 = view;
    // DebouncingOnClickListener ignores clicks that come before the previous click has been
    // handled, so a quick double tap on next reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleIv = finder.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and both listeners so the views no longer call back into the
   * activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.questionTitleTv = null;
    target.questionItemLv = null;
    target.nextBt = null;
    target.titleIv = null;

    view2131689584.setOnClickListener(null);
    view2131689584 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
