/*
 * Attaches a MyFragment to its view tree. Fifteen views go into the target's fields, and eleven
 * menu rows get a debounced listener that passes the tapped view to the one onClick(View). Seven
 * of those rows are also target fields; the history, result, sign and logout rows are reached only
 * through their listeners. Each clickable view is kept in a private field so that unbind() can
 * detach it, and unbind() may run only once.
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
import com.dravanix.jrtrained.custormview.RoundImage;

/**
 * Binds the "my" tab; every menu row taps through to onClick(View).
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here marks the binding as spent.
   */
  protected T target;

  /**
   * Each of the eleven private view fields exists only so unbind() can remove that view's
   * listener.
   */
  private View userInfoLayoutView;

  private View concernLayoutView;

  private View favoriteLayoutView;

  private View funsLayoutView;

  private View collectLayoutView;

  private View myLearnLayoutView;

  private View settingLayoutView;

  /**
   * For these four rows the holder is the binding's only reference, as the target has no field for
   * them.
   */
  private View historyLearnLayoutView;

  private View resultGetLayoutView;

  private View signLayoutView;

  private View logoutLayoutView;

  /**
   * target is final because all eleven anonymous listeners capture it. A missing id or a wrong
   * view type makes the finder throw, naming the field or method from the quoted text.
   */
  public MyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The title views are bound as fields only and get no listener.
    target.titleBackIv = finder.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    // Clickable rows that have a field are found once and then cast with castView, so the field
    // and the click source are the same view.
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout' and method 'onClick'");
    target.userInfoLayout = finder.castView(view, R.id.user_info_layout, "field 'userInfoLayout'", RelativeLayout.class);
    userInfoLayoutView = view;
    // The debounced listener ignores a tap that comes before the main thread re-enables clicks, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view on is what lets the shared onClick(View) tell the eleven rows
        // apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.concern_layout, "field 'concernLayout' and method 'onClick'");
    target.concernLayout = finder.castView(view, R.id.concern_layout, "field 'concernLayout'", LinearLayout.class);
    concernLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorite_layout, "field 'favoriteLayout' and method 'onClick'");
    target.favoriteLayout = finder.castView(view, R.id.favorite_layout, "field 'favoriteLayout'", LinearLayout.class);
    favoriteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funs_layout, "field 'funsLayout' and method 'onClick'");
    target.funsLayout = finder.castView(view, R.id.funs_layout, "field 'funsLayout'", LinearLayout.class);
    funsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onClick'");
    // castView checks the target's declared type at bind time, here RelativeLayout rather than the
    // LinearLayout used for the three rows above.
    target.collectLayout = finder.castView(view, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo and name views are display-only fields with no listener.
    target.userPhotoIv = finder.findRequiredViewAsType(source, R.id.user_photo_iv, "field 'userPhotoIv'", RoundImage.class);
    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_learn_layout, "field 'myLearnLayout' and method 'onClick'");
    target.myLearnLayout = finder.castView(view, R.id.my_learn_layout, "field 'myLearnLayout'", RelativeLayout.class);
    myLearnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onClick'");
    target.settingLayout = finder.castView(view, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three count views are fields only.
    target.concernNumTv = finder.findRequiredViewAsType(source, R.id.concern_num_tv, "field 'concernNumTv'", TextView.class);
    target.favoriteNumTv = finder.findRequiredViewAsType(source, R.id.favorite_num_tv, "field 'favoriteNumTv'", TextView.class);
    target.funsNumTv = finder.findRequiredViewAsType(source, R.id.funs_num_tv, "field 'funsNumTv'", TextView.class);
    // Method-only bindings use findRequiredView without a cast, since the view only needs
    // setOnClickListener.
    view = finder.findRequiredView(source, R.id.history_learn_layout, "method 'onClick'");
    historyLearnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.result_get_layout, "method 'onClick'");
    resultGetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_layout, "method 'onClick'");
    signLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout row is wired the same way; what a tap does is up to onClick(View).
    view = finder.findRequiredView(source, R.id.logout_layout, "method 'onClick'");
    logoutLayoutView = view;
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
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifteen fields are nulled, including those whose views also have listeners.
    target.titleBackIv = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.userInfoLayout = null;
    target.concernLayout = null;
    target.favoriteLayout = null;
    target.funsLayout = null;
    target.collectLayout = null;
    target.userPhotoIv = null;
    target.userNameTv = null;
    target.myLearnLayout = null;
    target.settingLayout = null;
    target.concernNumTv = null;
    target.favoriteNumTv = null;
    target.funsNumTv = null;

    // Each listener is removed before its holder is cleared; all eleven are detached, the four
    // rows without fields too.
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    concernLayoutView.setOnClickListener(null);
    concernLayoutView = null;
    favoriteLayoutView.setOnClickListener(null);
    favoriteLayoutView = null;
    funsLayoutView.setOnClickListener(null);
    funsLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    myLearnLayoutView.setOnClickListener(null);
    myLearnLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    historyLearnLayoutView.setOnClickListener(null);
    historyLearnLayoutView = null;
    resultGetLayoutView.setOnClickListener(null);
    resultGetLayoutView = null;
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;

    // Cleared last, leaving the binding with no references to target or its views.
    this.target = null;
  }
}
