/*
 * Detector contract: takes MotionEvents, reports whether it is scaling, and forwards gestures to a
 * listener.
 */
package com.nordezo.jadeurban.imagebrower.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent event);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
