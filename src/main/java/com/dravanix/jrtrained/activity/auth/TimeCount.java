package com.dravanix.jrtrained.activity.auth;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The send-code countdown: the button is disabled and shows the seconds left, then is enabled again
 * with its own text.
 */
public class TimeCount extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The label is read once here, so the button must show its normal text when the timer is
        // made.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division rounds down; for example, 59,800 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
