/*
 * Binds LearnRankActivity's title views, week and month tabs, period label, user photo, rank text
 * and rank list from the source, and sends taps on the two tabs and the back image to the
 * activity's onClick through debouncing listeners. Each bound field is set from the constructor
 * until unbind, which nulls every field, removes the three click listeners and clears target, so
 * calling unbind twice throws IllegalStateException.
 */
package com.dravanix.jrtrained.activity.learn;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.RoundImage;

public class LearnRankActivity_ViewBinding<T extends LearnRankActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View view2131689634;

  private View view2131689635;

  private View view2131689670;

  public LearnRankActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    // A tab view is both a bound field and a click source, so it is found once, cast and stored as
    // a CheckedTextView, then given the listener.
    view = finder.findRequiredView(source, R.id.all_week_ct, "field 'allWeekCt' and method 'onClick'");
    target.allWeekCt = finder.castView(view, R.id.all_week_ct, "field 'allWeekCt'", CheckedTextView.class);
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_month_ct, "field 'allMonthCt' and method 'onClick'");
    target.allMonthCt = finder.castView(view, R.id.all_month_ct, "field 'allMonthCt'", CheckedTextView.class);
    view2131689635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthTv = finder.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.userPhotoIv = finder.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", RoundImage.class);
    target.rankTv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.rankLv = finder.findRequiredViewAsType(source, R.id.rank_lv, "field 'rankLv'", ListView.class);
    // The back image gets only a listener; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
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
    // After a first unbind target is null, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.allWeekCt = null;
    target.allMonthCt = null;
    target.monthTv = null;
    target.userPhotoIv = null;
    target.rankTv = null;
    target.rankLv = null;

    view2131689634.setOnClickListener(null);
    view2131689634 = null;
    view2131689635.setOnClickListener(null);
    view2131689635 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
