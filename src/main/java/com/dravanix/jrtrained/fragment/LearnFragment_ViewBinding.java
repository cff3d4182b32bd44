/*
 * Binds a LearnFragment to its layout: thirteen view fields are looked up by id in source, and six
 * of those views also get a debouncing click listener that passes the clicked view to
 * target.onClick(View), so one handler tells the taps apart by the view it receives. Each view
 * that needs a listener is found once, cast for its field and also kept in a private field so
 * unbind can detach the listener. unbind() nulls every field, then each listener, then target; a
 * second call throws IllegalStateException.
 */
package com.dravanix.jrtrained.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class LearnFragment_ViewBinding<T extends com.dravanix.jrtrained.fragment.LearnFragment> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, held only so unbind can clear its listener after the
   * target's fields are nulled.
   */
  private View titleBackIvView;
  private View titleTitleTvView;
  private View historyLlView;
  private View rankThisMonthRlView;
  private View addLayout1View;
  private View addLayout2View;

  public LearnFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found as a plain View first because the same object serves both the typed field and the
    // listener.
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    // castView checks the found view against ImageView, and the description string names the field
    // if the check fails.
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which onClick uses to tell this tap from the other five.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_tv, "field 'titleTitleTv' and method 'onClick'");
    target.titleTitleTv = finder.castView(view, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    titleTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call and need no private field.
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.allTimeTv = finder.findRequiredViewAsType(source, R.id.all_time_tv, "field 'allTimeTv'", TextView.class);
    target.allClassnumTv = finder.findRequiredViewAsType(source, R.id.all_classnum_tv, "field 'allClassnumTv'", TextView.class);
    target.allDayTv = finder.findRequiredViewAsType(source, R.id.all_day_tv, "field 'allDayTv'", TextView.class);
    target.allLevelTv = finder.findRequiredViewAsType(source, R.id.all_level_tv, "field 'allLevelTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.history_ll, "field 'historyLl' and method 'onClick'");
    target.historyLl = finder.castView(view, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    historyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_this_month_rl, "field 'rankThisMonthRl' and method 'onClick'");
    target.rankThisMonthRl = finder.castView(view, R.id.rank_this_month_rl, "field 'rankThisMonthRl'", RelativeLayout.class);
    rankThisMonthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both list fields are the custom MyListView type, so the layout must hold that type at these
    // ids.
    target.mylcassLv = finder.findRequiredViewAsType(source, R.id.mylcass_lv, "field 'mylcassLv'", MyListView.class);
    target.mySubjectLv = finder.findRequiredViewAsType(source, R.id.my_subject_lv, "field 'mySubjectLv'", MyListView.class);
    // The id add_lauout1 is bound to the field addLayout1; both names must stay in step with the
    // layout and the fragment.
    view = finder.findRequiredView(source, R.id.add_lauout1, "field 'addLayout1' and method 'onClick'");
    target.addLayout1 = finder.castView(view, R.id.add_lauout1, "field 'addLayout1'", LinearLayout.class);
    addLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_lauout2, "field 'addLayout2' and method 'onClick'");
    target.addLayout2 = finder.castView(view, R.id.add_lauout2, "field 'addLayout2'", LinearLayout.class);
    addLayout2View = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.allTimeTv = null;
    target.allClassnumTv = null;
    target.allDayTv = null;
    target.allLevelTv = null;
    target.historyLl = null;
    target.rankThisMonthRl = null;
    target.mylcassLv = null;
    target.mySubjectLv = null;
    target.addLayout1 = null;
    target.addLayout2 = null;

    // Each stored view loses its listener and reference, so the binding no longer holds the old
    // views.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleTitleTvView.setOnClickListener(null);
    titleTitleTvView = null;
    historyLlView.setOnClickListener(null);
    historyLlView = null;
    rankThisMonthRlView.setOnClickListener(null);
    rankThisMonthRlView = null;
    addLayout1View.setOnClickListener(null);
    addLayout1View = null;
    addLayout2View.setOnClickListener(null);
    addLayout2View = null;

    this.target = null;
  }
}
