/*
 * Binds UpdateUserInfoActivity's profile screen: the root layout, the RoundImage photo, the name
 * and description inputs, and the sex, birthday and address text views. Six tap targets (the back
 * icon, the right title text and the photo, sex, birthday and address rows) all go to one
 * onClick(View). None of these six is an activity field, so only this binding holds them, and
 * unbind needs them to take the listeners off.
 */
package com.dravanix.jrtrained.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.custormview.RoundImage;

/**
 * Binds the profile fields; the title buttons and the four edit rows go to onClick(View).
 */
public class UpdateUserInfoActivity_ViewBinding<T extends UpdateUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Stored tap targets, six in all, used by unbind.
   */
  private View titleBackIvView;

  private View titleRightTvView;

  private View updatePhotoLayoutView;

  private View updateSexLayoutView;

  private View updateBirthdayLayoutView;

  private View updateAddressLayoutView;

  public UpdateUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // All seven fields are looked up first; any missing id or wrong type throws before a listener
    // is set.
    target.mView = finder.findRequiredViewAsType(source, R.id.main, "field 'mView'", LinearLayout.class);
    // The photo view must be a RoundImage; a plain ImageView here fails the type check.
    target.userInfoIv = finder.findRequiredViewAsType(source, R.id.user_info_iv, "field 'userInfoIv'", RoundImage.class);
    target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.sexTv = finder.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = finder.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.desEt = finder.findRequiredViewAsType(source, R.id.des_et, "field 'desEt'", EditText.class);
    // From here on only tap targets are bound; none is stored on the activity.
    view = finder.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo, sex, birthday and address rows are whole layouts made tappable, so a tap anywhere
    // in a row reaches onClick with the row as its view.
    view = finder.findRequiredView(source, R.id.update_photo_layout, "method 'onClick'");
    updatePhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_sex_layout, "method 'onClick'");
    updateSexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_birthday_layout, "method 'onClick'");
    updateBirthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_address_layout, "method 'onClick'");
    updateAddressLayoutView = view;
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The seven activity fields are nulled first.
    target.mView = null;
    target.userInfoIv = null;
    target.userNameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.addressTv = null;
    target.desEt = null;

    // Then the six listeners come off the stored views and those references are dropped.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    updatePhotoLayoutView.setOnClickListener(null);
    updatePhotoLayoutView = null;
    updateSexLayoutView.setOnClickListener(null);
    updateSexLayoutView = null;
    updateBirthdayLayoutView.setOnClickListener(null);
    updateBirthdayLayoutView = null;
    updateAddressLayoutView.setOnClickListener(null);
    updateAddressLayoutView = null;

    // A null target marks the binding as cleared for the check above.
    this.target = null;
  }
}
