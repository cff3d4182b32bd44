/*
 * Attaches a ClassFragment to its view tree. Sixteen views go into the target's fields. Nine of
 * them also get a debounced listener that passes the tapped view to the single onClick(View). Each
 * clickable view is also kept in a private field here so that unbind() can take its listener off.
 * unbind() may run only once.
 */
package com.dravanix.jrtrained.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.BKImageView;
import com.dravanix.jrtrained.custormview.MyGridView;
import com.dravanix.jrtrained.custormview.viewpager.ViewPagerEx;
import com.dravanix.jrtrained.custormview.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the class tab; the banner image and the eight category entries go to onClick(View).
 */
public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here is how a second unbind() is
   * detected.
   */
  protected T target;

  /**
   * The nine private view fields are held only so unbind() can detach their listeners. They point
   * to the same views as the matching target fields.
   */
  private View bkIvView;

  private View publicClassLayoutView;

  private View privateClassLayoutView;

  private View firstClassLayoutView;

  private View secondClassLayoutView;

  private View thirdClassLayoutView;

  private View fouthClassLayoutView;

  private View fivthClassLayoutView;

  private View sixClassLayoutView;

  /**
   * target is final because each anonymous listener captures it. A missing id or a wrong view type
   * makes the finder throw, using the quoted text to name the field.
   */
  public ClassFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The three title views, the events pager, its indicator and the two grids are bound as fields
    // only, with no listener.
    target.titleBackIv = finder.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    // findRequiredViewAsType casts to the class given last, here ViewPagerEx and then
    // CirclePageIndicator.
    target.eventsViewpager = finder.findRequiredViewAsType(source, R.id.events_viewpager, "field 'eventsViewpager'", ViewPagerEx.class);
    target.eventsViewpagerIndicator = finder.findRequiredViewAsType(source, R.id.events_viewpager_indicator, "field 'eventsViewpagerIndicator'", CirclePageIndicator.class);
    target.newClassGv = finder.findRequiredViewAsType(source, R.id.new_class_gv, "field 'newClassGv'", MyGridView.class);
    target.newCategoryGv = finder.findRequiredViewAsType(source, R.id.new_category_gv, "field 'newCategoryGv'", MyGridView.class);
    // The banner view is found once and then cast to BKImageView with castView, so the same
    // instance serves as both the field and the click source.
    view = finder.findRequiredView(source, R.id.bk_iv, "field 'bkImageView' and method 'onClick'");
    target.bkImageView = finder.castView(view, R.id.bk_iv, "field 'bkImageView'", BKImageView.class);
    bkIvView = view;
    // The debounced listener drops a tap that comes before the main thread has re-enabled clicks,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on unchanged; it is the only thing onClick(View) has to tell
        // the nine sources apart.
        target.onClick(p0);
      }
    });
    // The eight category layouts repeat the banner's pattern: find the view, cast it to
    // LinearLayout, keep it, and attach a listener.
    view = finder.findRequiredView(source, R.id.public_class_layout, "field 'publicClassLayout' and method 'onClick'");
    target.publicClassLayout = finder.castView(view, R.id.public_class_layout, "field 'publicClassLayout'", LinearLayout.class);
    publicClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.private_class_layout, "field 'privateClassLayout' and method 'onClick'");
    target.privateClassLayout = finder.castView(view, R.id.private_class_layout, "field 'privateClassLayout'", LinearLayout.class);
    privateClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.first_class_layout, "field 'firstClassLayout' and method 'onClick'");
    target.firstClassLayout = finder.castView(view, R.id.first_class_layout, "field 'firstClassLayout'", LinearLayout.class);
    firstClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_class_layout, "field 'secondClassLayout' and method 'onClick'");
    target.secondClassLayout = finder.castView(view, R.id.second_class_layout, "field 'secondClassLayout'", LinearLayout.class);
    secondClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.third_class_layout, "field 'thirdClassLayout' and method 'onClick'");
    target.thirdClassLayout = finder.castView(view, R.id.third_class_layout, "field 'thirdClassLayout'", LinearLayout.class);
    thirdClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fouth_class_layout, "field 'fouthClassLayout' and method 'onClick'");
    target.fouthClassLayout = finder.castView(view, R.id.fouth_class_layout, "field 'fouthClassLayout'", LinearLayout.class);
    fouthClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fivth_class_layout, "field 'fivthClassLayout' and method 'onClick'");
    target.fivthClassLayout = finder.castView(view, R.id.fivth_class_layout, "field 'fivthClassLayout'", LinearLayout.class);
    fivthClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.six_class_layout, "field 'sixClassLayout' and method 'onClick'");
    target.sixClassLayout = finder.castView(view, R.id.six_class_layout, "field 'sixClassLayout'", LinearLayout.class);
    sixClassLayoutView = view;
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
    // A second unbind() throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all sixteen fields lets the fragment drop its old views once its view is gone.
    target.titleBackIv = null;
    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.eventsViewpager = null;
    target.eventsViewpagerIndicator = null;
    target.newClassGv = null;
    target.newCategoryGv = null;
    target.bkImageView = null;
    target.publicClassLayout = null;
    target.privateClassLayout = null;
    target.firstClassLayout = null;
    target.secondClassLayout = null;
    target.thirdClassLayout = null;
    target.fouthClassLayout = null;
    target.fivthClassLayout = null;
    target.sixClassLayout = null;

    // Removing each listener breaks the view's reference to target. Nulling the holder field
    // afterwards leaves nothing here pointing at the view.
    bkIvView.setOnClickListener(null);
    bkIvView = null;
    publicClassLayoutView.setOnClickListener(null);
    publicClassLayoutView = null;
    privateClassLayoutView.setOnClickListener(null);
    privateClassLayoutView = null;
    firstClassLayoutView.setOnClickListener(null);
    firstClassLayoutView = null;
    secondClassLayoutView.setOnClickListener(null);
    secondClassLayoutView = null;
    thirdClassLayoutView.setOnClickListener(null);
    thirdClassLayoutView = null;
    fouthClassLayoutView.setOnClickListener(null);
    fouthClassLayoutView = null;
    fivthClassLayoutView.setOnClickListener(null);
    fivthClassLayoutView = null;
    sixClassLayoutView.setOnClickListener(null);
    sixClassLayoutView = null;

    // Cleared last; from here the binding holds nothing and cannot be used again.
    this.target = null;
  }
}
