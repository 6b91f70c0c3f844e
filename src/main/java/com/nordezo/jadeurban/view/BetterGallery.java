package com.nordezo.jadeurban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * A Gallery whose left and right key steps, which the timer sends with
 * onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null), select the neighbouring picture at once. Gallery's
 * own step scrolls through a Runnable that re-posts itself until the animation clock has moved on,
 * so it never ends while the clock stands still, as in a paused test looper.
 */
public class BetterGallery extends Gallery {

	public BetterGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
			// Only the two horizontal keys are taken over, so a null event never reaches Gallery
			// for them.
			return super.onKeyDown(keyCode, event);
		}
		int position = getSelectedItemPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
		// At either end it returns false, so the key counts as unhandled.
		if (position < 0 || position >= getCount()) {
			return false;
		}
		// setSelection jumps without the fling animation, so no self-posting Runnable is started.
		setSelection(position);
		return true;
	}
}
