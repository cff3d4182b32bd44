/*
 * Connects a QuestionListActivity to its layout through ButterKnife's Finder. The constructor
 * fills the five view fields and sends clicks on title_right_iv and title_back_iv to the
 * activity's onClick, which toggles the category panel or finishes. unbind nulls the fields and
 * detaches both listeners. It works only once per binding.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;

public class QuestionListActivity_ViewBinding<T extends QuestionListActivity> implements Unbinder {
  protected T target;

  private View view2131689775;

  private View view2131689670;

  /**
   * Every lookup is required, so a layout without one of these ids fails during binding. courlist
   * must be a MyListView. title_back_iv has a listener but no field.
   */
  public QuestionListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onClick'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    view2131689775 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap toggles the panel once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.subjectLv = finder.findRequiredViewAsType(source, R.id.subject_lv, "field 'subjectLv'", ListView.class);
    target.courseLayout = finder.findRequiredViewAsType(source, R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
    target.courlist = finder.findRequiredViewAsType(source, R.id.courlist, "field 'courlist'", MyListView.class);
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
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.subjectLv = null;
    target.courseLayout = null;
    target.courlist = null;

    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;

    this.target = null;
  }
}
