/*
 * Builds the Butter Knife binding for a RegisterActivity by passing the finder and view source to
 * RegisterActivity_ViewBinding, whose constructor does the wiring.
 */
package com.dravanix.jrtrained.activity.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
    @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
        return new RegisterActivity_ViewBinding<>(target, finder, source);
    }
}
