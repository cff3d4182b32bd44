/*
 * Receives the value a dialog submits when its submit button is pressed.
 */
package com.dravanix.jrtrained.dialog;

public interface onSubmitListener {
    void onSubmit(String msg);
}
