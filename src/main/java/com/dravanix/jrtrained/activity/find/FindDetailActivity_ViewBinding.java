/*
 * Connects FindDetailActivity's view fields to the views in its layout and sends clicks on four
 * views to its onClick. The constructor looks up each view by id in source and stores it in the
 * target's field. The four clickable views are also kept in this object so unbind can detach their
 * listeners. unbind reverses all of this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.dravanix.jrtrained.activity.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.MyListView;
import com.dravanix.jrtrained.custormview.SquareImageView;

public class FindDetailActivity_ViewBinding<T extends FindDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can clear their listeners after the target's
   * fields have been nulled.
   */
  private View titleBackView;

  private View commitBtView;

  private View itemCommentNumView;

  private View itemFunnumView;

  /**
   * Every lookup is required. The quoted description names the field, and for clickable views the
   * method too, and it is used in the error reported when the id is missing or the view has
   * another type.
   */
  public FindDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.itemIv = finder.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", SquareImageView.class);
    target.itemTitleTv = finder.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemContentTv = finder.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemTimeTv = finder.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.repayLv = finder.findRequiredViewAsType(source, R.id.repay_lv, "field 'repayLv'", MyListView.class);
    View view;
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the view to onClick so its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.msgEt = finder.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.commitLayout = finder.findRequiredViewAsType(source, R.id.commit_layout, "field 'commitLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.commit_bt, "field 'commitBt' and method 'onClick'");
    target.commitBt = finder.castView(view, R.id.commit_bt, "field 'commitBt'", Button.class);
    commitBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_comment_num_tv, "field 'itemCommentNumTv' and method 'onClick'");
    target.itemCommentNumTv = finder.castView(view, R.id.item_comment_num_tv, "field 'itemCommentNumTv'", TextView.class);
    itemCommentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_funnum_tv, "field 'itemFunnumTv' and method 'onClick'");
    target.itemFunnumTv = finder.castView(view, R.id.item_funnum_tv, "field 'itemFunnumTv'", TextView.class);
    itemFunnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wv = finder.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.itemIv = null;
    target.itemTitleTv = null;
    target.itemContentTv = null;
    target.itemTimeTv = null;
    target.repayLv = null;
    target.titleBackIv = null;
    target.titleRightIv = null;
    target.msgEt = null;
    target.commitLayout = null;
    target.commitBt = null;
    target.itemCommentNumTv = null;
    target.itemFunnumTv = null;
    target.wv = null;

    // Listeners are removed so the views no longer hold references to the target through them.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    commitBtView.setOnClickListener(null);
    commitBtView = null;
    itemCommentNumView.setOnClickListener(null);
    itemCommentNumView = null;
    itemFunnumView.setOnClickListener(null);
    itemFunnumView = null;

    this.target = null;
  }
}
