/*
 * Looks up the views of a ClassDetailActivity through a Butterknife Finder, stores them in the
 * activity's fields, and sends clicks on five views to the activity's onClick. The constructor
 * does all of the binding in one pass. unbind undoes it by nulling the same fields, detaching
 * every listener and dropping the target. Construction must therefore come before unbind, and
 * unbind can succeed only once.
 */
package com.dravanix.jrtrained.activity.classis;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.CommonVideoView;
import com.dravanix.jrtrained.custormview.MyListView;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value means the bindings are already released.
   */
  protected T target;

  /**
   * This field and the next four keep each clickable view so unbind can detach its listener; for
   * title_back_iv this is the only reference, because the activity has no field for it.
   */
  private View commitBtView;

  private View xuanjiTvView;

  private View collectIvView;

  private View commentIvView;

  private View titleBackIvView;

  public ClassDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // type; the quoted text names the field in that error, so the layout must contain every id
    // bound here.
    target.titleTitleTv = finder.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", TextView.class);
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.buffer, "field 'mVideoView'", CommonVideoView.class);
    target.repayLv = finder.findRequiredViewAsType(source, R.id.repay_lv, "field 'repayLv'", MyListView.class);
    // A view that is both a field and a click target is fetched once, cast separately, then wired,
    // so the field and the listener refer to the same instance.
    view = finder.findRequiredView(source, R.id.commit_bt, "field 'commitBt' and method 'onClick'");
    target.commitBt = finder.castView(view, R.id.commit_bt, "field 'commitBt'", Button.class);
    commitBtView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives while the previous one
    // is still being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgEt = finder.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);
    target.commitLayout = finder.findRequiredViewAsType(source, R.id.commit_layout, "field 'commitLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.xuanji_tv, "field 'xuanjiTv' and method 'onClick'");
    target.xuanjiTv = finder.castView(view, R.id.xuanji_tv, "field 'xuanjiTv'", TextView.class);
    xuanjiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jishuGv = finder.findRequiredViewAsType(source, R.id.jishu_gv, "field 'jishuGv'", GridView.class);
    view = finder.findRequiredView(source, R.id.collect_iv, "field 'collectIv' and method 'onClick'");
    target.collectIv = finder.castView(view, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    collectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classDesTv = finder.findRequiredViewAsType(source, R.id.class_des_tv, "field 'classDesTv'", TextView.class);
    target.classLaoshiTv = finder.findRequiredViewAsType(source, R.id.class_laoshi_tv, "field 'classLaoshiTv'", TextView.class);
    target.xueguoTv = finder.findRequiredViewAsType(source, R.id.xueguo_tv, "field 'xueguoTv'", TextView.class);
    target.titleRightIv = finder.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.comment_iv, "field 'commentIv' and method 'onClick'");
    target.commentIv = finder.castView(view, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    commentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // Bound only for its click; no activity field receives this view.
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
    // A second unbind reaches this check, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTitleTv = null;
    target.mVideoView = null;
    target.repayLv = null;
    target.commitBt = null;
    target.msgEt = null;
    target.commitLayout = null;
    target.xuanjiTv = null;
    target.jishuGv = null;
    target.collectIv = null;
    target.classDesTv = null;
    target.classLaoshiTv = null;
    target.xueguoTv = null;
    target.titleRightIv = null;
    target.commentIv = null;
    target.topLayout = null;

    // The anonymous listeners hold the target; removing them releases the activity so it can be
    // collected after unbind.
    commitBtView.setOnClickListener(null);
    commitBtView = null;
    xuanjiTvView.setOnClickListener(null);
    xuanjiTvView = null;
    collectIvView.setOnClickListener(null);
    collectIvView = null;
    commentIvView.setOnClickListener(null);
    commentIvView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;

    this.target = null;
  }
}
