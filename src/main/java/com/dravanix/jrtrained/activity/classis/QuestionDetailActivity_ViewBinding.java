/*
 * Binds QuestionDetailActivity's annotated fields and click handler. The constructor looks up each
 * required view in source through the Finder, stores it on the target, and wires three clickable
 * views to the target's onClick. unbind reverses this by nulling the fields and removing the
 * listeners, and it can run once per binding.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class QuestionDetailActivity_ViewBinding<T extends QuestionDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View view2131689670;

  private View view2131689651;

  private View view2131689652;

  public QuestionDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click view in turn.
    View view;
    // findRequiredViewAsType checks that the view exists and has the given type; the description
    // string goes into the failure message when either check fails.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.courseNameTv = finder.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.classNameTv = finder.findRequiredViewAsType(source, R.id.class_name_tv, "field 'classNameTv'", TextView.class);
    target.curDayProgTv = finder.findRequiredViewAsType(source, R.id.cur_day_prog_tv, "field 'curDayProgTv'", TextView.class);
    target.totalScoreTv = finder.findRequiredViewAsType(source, R.id.total_score_tv, "field 'totalScoreTv'", TextView.class);
    target.totalMinTv = finder.findRequiredViewAsType(source, R.id.total_min_tv, "field 'totalMinTv'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.subjectLayout = finder.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", ImageView.class);
    target.questionLv = finder.findRequiredViewAsType(source, R.id.question_lv, "field 'questionLv'", MyListView.class);
    // view1 and view2 are plain Views, so no type check is needed.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    view2131689670 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, then forwards
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the paper-list tab.
    view = finder.findRequiredView(source, R.id.question_list_layout, "method 'onClick'");
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the wrong-history tab.
    view = finder.findRequiredView(source, R.id.wrong_history_layout, "method 'onClick'");
    view2131689652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied locally so that the null check and the clearing below use the same reference.
    T target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.courseNameTv = null;
    target.classNameTv = null;
    target.curDayProgTv = null;
    target.totalScoreTv = null;
    target.totalMinTv = null;
    target.progressBar = null;
    target.subjectLayout = null;
    target.questionLv = null;
    target.view1 = null;
    target.view2 = null;

    // The listeners are removed before the references are dropped, so the views no longer hold on
    // to the target.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689652.setOnClickListener(null);
    view2131689652 = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
