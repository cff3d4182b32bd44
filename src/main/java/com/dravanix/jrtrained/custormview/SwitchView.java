/*
 * Draws itself on the canvas from opened alone; every state change goes through setOpened, which
 * redraws.
 */
package com.dravanix.jrtrained.custormview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap does not change the state by itself: it asks the listener through
 * toggleToOn or toggleToOff, and the listener applies the change with setOpened.
 * Without a listener a tap toggles directly.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF4CD864;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes a tap reach performClick.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Does not call the listener, so a listener may call it from toggleToOn or toggleToOff without
     * looping.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Sets the state without telling the listener. */
    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs first, while the state is still the old one.
        boolean handled = super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 52x32 dp, which resolveSize replaces with an exact size or caps at an
        // AT_MOST one.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the shorter side as corner radius turns the track into a pill.
        float r = Math.min(h, w) / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = r * 0.12f;
        // With no padding and 104x64 px, r is 32, the thumb centre sits at x 32 when off and 72
        // when on, and the thumb radius is 32 - 3.84 = 28.16.
        float cx = opened ? left + w - r : left + r;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + h / 2f, r - inset, paint);
    }
}
