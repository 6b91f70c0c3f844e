package com.nordezo.jadeurban.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A shop's new-goods grid: measures to the full height of all its rows, as MyGridView does.
 */
public class MyScollGridView extends MyGridView {

	/**
	 * Inherits the full-height measuring and adds nothing else.
	 */
	public MyScollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
