/*
 * Connects a QuestionWrongActivity to its layout through ButterKnife's Finder. The constructor
 * fills the eight view fields, including the result text and title image, and sends clicks on
 * title_back_iv and next_bt to the activity's onClick. onClick finishes the screen or steps to the
 * next topic. unbind nulls every field and detaches both listeners, and it may run once per
 * binding.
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

public class QuestionWrongActivity_ViewBinding<T extends QuestionWrongActivity> implements Unbinder {
  protected T target;

  private View view2131689670;

  private View view2131689584;

  /**
   * Every lookup is required, so a layout without one of these ids fails during binding instead of
   * leaving a null field. Unlike the other screens, title_back_iv is also stored as a field here.
   */
  public QuestionWrongActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.questionTitleTv = finder.findRequiredViewAsType(source, R.id.question_title_tv, "field 'questionTitleTv'", TextView.class);
    target.questionItemLv = finder.findRequiredViewAsType(source, R.id.question_item_lv, "field 'questionItemLv'", ListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.questionResultTv = finder.findRequiredViewAsType(source, R.id.question_result_tv, "field 'questionResultTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.next_bt, "field 'nextBt' and method 'onClick'");
    target.nextBt = finder.castView(view, R.id.next_bt, "field 'nextBt'", Button.class);
    view2131689584 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on next advances index by one topic, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleIv = finder.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.questionTitleTv = null;
    target.questionItemLv = null;
    target.titleBackIv = null;
    target.questionResultTv = null;
    target.nextBt = null;
    target.titleIv = null;

    // The listeners are removed from the stored views so the views no longer call back into the
    // activity after the fields are cleared.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689584.setOnClickListener(null);
    view2131689584 = null;

    this.target = null;
  }
}
