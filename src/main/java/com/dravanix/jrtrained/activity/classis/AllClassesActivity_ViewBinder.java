/*
 * Builds the Butter Knife binding for an AllClassesActivity by handing the finder and view source
 * to AllClassesActivity_ViewBinding.
 */
package com.dravanix.jrtrained.activity.classis;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllClassesActivity_ViewBinder implements ViewBinder<AllClassesActivity> {
    @Override public Unbinder bind(Finder finder, AllClassesActivity target, Object source) {
        return new AllClassesActivity_ViewBinding<>(target, finder, source);
    }
}
