/*
 * Stand-in for the SwipeListView library (com.fortysevendeg.swipelistview), which no Maven
 * repository serves. Plain stand-in: a ListView whose rows show as laid out; no row is swiped
 * open, so closing one has nothing to do.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** closes the swiped-open row at position */
	public void closeAnimate(int position) {
	}
}
