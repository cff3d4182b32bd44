/*
 * Binds LearnHistooryActivity's four period tabs, which are CheckedTextViews for history, day,
 * week and month, plus the title text and right icon. Taps on the four tabs and on the back icon
 * all go through one onClick(View); checking a tab is left to that method. unbind reverses each
 * binding and works only once.
 */
package com.dravanix.jrtrained.activity.learn;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the four period tabs and the title bar; tab and back taps go to onClick(View).
 */
public class LearnHistooryActivity_ViewBinding<T extends LearnHistooryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept for unbind, one per forwarded tap target, five in all.
   */
  private View allHistoryCtView;

  private View allDayCtView;

  private View allWeekCtView;

  private View allMonthCtView;

  private View titleBackIvView;

  public LearnHistooryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each tab is found once, stored as the activity field after a CheckedTextView type check, and
    // given the shared click forwarder.
    view = finder.findRequiredView(source, R.id.all_history_ct, "field 'allHistoryCt' and method 'onClick'");
    target.allHistoryCt = finder.castView(view, R.id.all_history_ct, "field 'allHistoryCt'", CheckedTextView.class);
    allHistoryCtView = view;
    // Debounced, so a quick second tap on any tab is dropped while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_day_ct, "field 'allDayCt' and method 'onClick'");
    target.allDayCt = finder.castView(view, R.id.all_day_ct, "field 'allDayCt'", CheckedTextView.class);
    allDayCtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_week_ct, "field 'allWeekCt' and method 'onClick'");
    target.allWeekCt = finder.castView(view, R.id.all_week_ct, "field 'allWeekCt'", CheckedTextView.class);
    allWeekCtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_month_ct, "field 'allMonthCt' and method 'onClick'");
    target.allMonthCt = finder.castView(view, R.id.all_month_ct, "field 'allMonthCt'", CheckedTextView.class);
    allMonthCtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title right icon is bound as a field but gets no click listener here.
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    // The back icon has no activity field; only this binding keeps it.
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
    // Throws on a second call, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Six activity fields are cleared; the back icon was never one of them.
    target.allHistoryCt = null;
    target.allDayCt = null;
    target.allWeekCt = null;
    target.allMonthCt = null;
    target.titleRightIv = null;
    target.titleTitleTv = null;

    // Listener removal uses the stored views, so it still works after the activity fields are
    // null.
    allHistoryCtView.setOnClickListener(null);
    allHistoryCtView = null;
    allDayCtView.setOnClickListener(null);
    allDayCtView = null;
    allWeekCtView.setOnClickListener(null);
    allWeekCtView = null;
    allMonthCtView.setOnClickListener(null);
    allMonthCtView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    // A null target marks the binding as used up.
    this.target = null;
  }
}
