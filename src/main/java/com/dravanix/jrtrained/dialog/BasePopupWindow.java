package com.dravanix.jrtrained.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the picker popups: a subclass inflates its view, binds it and then calls setViw.
 */
public class BasePopupWindow extends PopupWindow {

    protected View view;
    protected onSubmitListener onSubmit;

    public BasePopupWindow(Context context) {
        super(context);
    }

    /**
     * The subclass must assign view before calling this, since it becomes the content view as it
     * stands.
     */
    protected void setViw() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup, not the window below, gets key input such as back.
        setFocusable(true);

        // ARGB color: black with alpha 0x53, a translucent dark backdrop.
        setBackgroundDrawable(new ColorDrawable(0x53000000));
    }
}
