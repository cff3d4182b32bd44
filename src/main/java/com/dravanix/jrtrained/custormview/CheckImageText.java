/*
 * Builds its two children in code, reading android:src and android:text straight from the layout's
 * attributes. checked is the only state: setChecked and toggle change it, and refresh recolours
 * label and icon and passes the state on through setSelected.
 */
package com.dravanix.jrtrained.custormview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom-tab item: an icon above a label, drawn in the checked or unchecked colour.
 * The label comes from android:text in the layout; an optional android:src gives the icon
 * (tinted with the colour), otherwise a coloured dot is shown.
 */
public class CheckImageText extends LinearLayout implements Checkable {
    /**
     * Reading the framework namespace directly lets the standard attributes be used without a
     * styleable of its own.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int COLOR_CHECKED = 0xFF2A8CEB;
    private static final int COLOR_UNCHECKED = 0xFF999999;

    private final ImageView iconView;
    private final TextView textView;
    private final boolean hasIcon;
    private boolean checked;

    public CheckImageText(Context context) {
        this(context, null);
    }

    public CheckImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;

        iconView = new ImageView(context);
        // Zero, returned when src is missing or is not a resource reference, selects the dot.
        int icon = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        hasIcon = icon != 0;
        // Sizes are in dp: at density 2 the icon is 48 px square and the dot 16 px.
        int size = (int) ((hasIcon ? 24 : 8) * density);
        if (hasIcon) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(readText(context, attrs));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (3 * density);
        addView(textView, lp);
        // Applies the unchecked colours at once, since checked starts false and setChecked(false)
        // would do nothing.
        refresh();
    }

    private static CharSequence readText(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return "";
        }
        // A resource reference wins, a literal value comes next, and a missing attribute gives an
        // empty label.
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (res != 0) {
            return context.getText(res);
        }
        String text = attrs.getAttributeValue(ANDROID_NS, "text");
        return text == null ? "" : text;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged state returns early, skipping the recolouring.
        if (this.checked != checked) {
            this.checked = checked;
            refresh();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refresh() {
        int color = checked ? COLOR_CHECKED : COLOR_UNCHECKED;
        textView.setTextColor(color);
        if (hasIcon) {
            iconView.setColorFilter(color);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            iconView.setImageDrawable(dot);
        }
        // Selected state is passed on to the children, so state-list drawables on them can follow
        // the checked state.
        setSelected(checked);
    }
}
