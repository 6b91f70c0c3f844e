package com.nordezo.jadeurban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout: a pull may begin once the list cannot scroll further that way.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// True once the list can't scroll toward its top. A list too short to scroll can be pulled
		// both ways.
		return !canScrollList(-1);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollList(1);
	}
}
