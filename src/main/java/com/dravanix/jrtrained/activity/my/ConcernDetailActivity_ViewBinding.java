/*
 * Finds each bound view of a ConcernDetailActivity in source and stores it in the activity's
 * field. The back icon, the commit button, the comment count and the collection count also get
 * click listeners, each passing the clicked view to onClick(View), which switches on its id. These
 * four views are kept in private fields so unbind can remove their listeners. unbind nulls every
 * field and throws if it is called again.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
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

public class ConcernDetailActivity_ViewBinding<T extends ConcernDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as released.
   */
  protected T target;

  private View view2131689670;

  private View view2131689614;

  private View view2131689610;

  private View view2131689615;

  public ConcernDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.itemIv = finder.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", SquareImageView.class);
    target.itemContentTv = finder.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemTimeTv = finder.findRequiredViewAsType(source, R.id.item_time_tv, "field 'itemTimeTv'", TextView.class);
    target.repayLv = finder.findRequiredViewAsType(source, R.id.repay_lv, "field 'repayLv'", MyListView.class);
    // A view that is both a field and a click target is found once with findRequiredView, then
    // castView checks its type for the field. This way one lookup serves both uses.
    view2131689670 = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onClick'");
    target.titleBackIv = finder.castView(view2131689670, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    // Butter Knife's debouncing listener drops a click that comes right after another, so a quick
    // double tap does not run onClick twice.
    view2131689670.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the switch in onClick can tell the four sources apart
        // by id.
        target.onClick(p0);
      }
    });
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.msgEt = finder.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.commitLayout = finder.findRequiredViewAsType(source, R.id.commit_layout, "field 'commitLayout'", RelativeLayout.class);
    view2131689610 = finder.findRequiredView(source, R.id.commit_bt, "field 'commitBt' and method 'onClick'");
    target.commitBt = finder.castView(view2131689610, R.id.commit_bt, "field 'commitBt'", Button.class);
    // The commit button's click goes through the same onClick, where the empty-text check comes
    // before repay.
    view2131689610.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nikenameTv = finder.findRequiredViewAsType(source, R.id.nikename_tv, "field 'nikenameTv'", TextView.class);
    view2131689615 = finder.findRequiredView(source, R.id.item_comment_num_tv, "field 'itemCommentNumTv' and method 'onClick'");
    target.itemCommentNumTv = finder.castView(view2131689615, R.id.item_comment_num_tv, "field 'itemCommentNumTv'", TextView.class);
    view2131689615.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131689614 = finder.findRequiredView(source, R.id.item_funnum_tv, "field 'itemFunnumTv' and method 'onClick'");
    target.itemFunnumTv = finder.castView(view2131689614, R.id.item_funnum_tv, "field 'itemFunnumTv'", TextView.class);
    // Taps on the collection count reach onClick, which calls colChange.
    view2131689614.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected after unbind, even while the activity object
    // stays alive.
    target.titleTitleTv = null;
    target.itemIv = null;
    target.itemContentTv = null;
    target.itemTimeTv = null;
    target.repayLv = null;
    target.titleBackIv = null;
    target.titleRightIv = null;
    target.msgEt = null;
    target.commitLayout = null;
    target.commitBt = null;
    target.nikenameTv = null;
    target.itemCommentNumTv = null;
    target.itemFunnumTv = null;

    // Each listener is detached before its view reference is dropped, so no view still holds a
    // callback into the activity.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689610.setOnClickListener(null);
    view2131689610 = null;
    view2131689615.setOnClickListener(null);
    view2131689615 = null;
    view2131689614.setOnClickListener(null);
    view2131689614 = null;

    this.target = null;
  }
}
