/*
 * Butter Knife binding for SettingActivity. It fills the activity's view fields from the source
 * and routes three clickable views to onClick. It keeps references to those views so unbind can
 * detach their listeners and clear every field.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.SwitchView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. The back and sync views
   * have no field on the activity.
   */
  private View clearCacheLayoutView;

  private View titleBackView;

  private View dataSynchronizeLayoutView;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.cacheTv = finder.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    // One lookup serves both the clearCacheLayout field and its click listener. The description
    // mentions both so a lookup error names each use.
    view = finder.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
    // castView checks that the found view really is a RelativeLayout before it is assigned.
    target.clearCacheLayout = finder.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", RelativeLayout.class);
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can pick its branch from the view id.
        target.onClick(p0);
      }
    });
    target.wifiSw = finder.findRequiredViewAsType(source, R.id.wifi_sw, "field 'wifiSw'", SwitchView.class);
    target.versionTv = finder.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.data_synchronize_layout, "method 'onClick'");
    dataSynchronizeLayoutView = view;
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
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.titleRightIv = null;
    target.cacheTv = null;
    target.clearCacheLayout = null;
    target.wifiSw = null;
    target.versionTv = null;

    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    dataSynchronizeLayoutView.setOnClickListener(null);
    dataSynchronizeLayoutView = null;

    this.target = null;
  }
}
