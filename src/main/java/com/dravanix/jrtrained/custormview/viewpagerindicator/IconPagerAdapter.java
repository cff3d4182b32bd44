/*
 * Contract for an adapter that supplies a page count and one icon resource id per page index.
 */
package com.dravanix.jrtrained.custormview.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}
