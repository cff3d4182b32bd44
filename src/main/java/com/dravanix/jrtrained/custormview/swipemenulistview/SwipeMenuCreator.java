/*
 * Callback interface that lets a caller fill in the SwipeMenu passed to create.
 */
package com.dravanix.jrtrained.custormview.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
