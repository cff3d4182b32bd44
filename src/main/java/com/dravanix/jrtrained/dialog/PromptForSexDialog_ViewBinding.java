/*
 * Attaches a PromptForSexDialog to its layout. The radio group, the title and both radio buttons
 * go into the target's fields. Only the submit button gets a listener, and it calls submit().
 */
package com.dravanix.jrtrained.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravanix.jrtrained.R;

/**
 * Binds the title, the radio group and its two buttons, and routes the submit click to target.
 */
public class PromptForSexDialog_ViewBinding<T extends PromptForSexDialog> implements Unbinder {
  protected T target;

  private View submitView;

  public PromptForSexDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, naming the
    // field from the quoted text, so a layout mismatch shows at construction.
    target.reGroup = finder.findRequiredViewAsType(source, R.id.sex_rg, "field 'reGroup'", RadioGroup.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.win_prompt_title, "field 'titleView'", TextView.class);
    target.rbMan = finder.findRequiredViewAsType(source, R.id.sex_man_rb, "field 'rbMan'", RadioButton.class);
    target.rbWomen = finder.findRequiredViewAsType(source, R.id.sex_woman_rb, "field 'rbWomen'", RadioButton.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the four fields lets the target drop its views. The submit listener is removed
    // next, so the button no longer holds target.
    target.reGroup = null;
    target.titleView = null;
    target.rbMan = null;
    target.rbWomen = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
