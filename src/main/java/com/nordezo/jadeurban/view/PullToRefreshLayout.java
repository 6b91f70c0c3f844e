/*
 * Lays the content out at an offset of pullDownY plus pullUpY, with the head just above it and the
 * foot just below, so a pull moves all three together. dispatchTouchEvent sees every touch first.
 * A move grows pullDownY (positive) or pullUpY (negative) by half the finger's travel when the
 * content allows it, and the state follows the distance: INIT, then RELEASE_TO_REFRESH or
 * RELEASE_TO_LOAD. Letting go in a release state starts REFRESHING or LOADING and calls the
 * listener. The finish methods set DONE, and hide animates the offsets back; a new touch cancels
 * that animation.
 */
package com.nordezo.jadeurban.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

/**
 * Pull down to refresh, pull up to load more. Its one child in the layout is the content, which
 * should implement Pullable; the head (refresh_head) and the foot (load_more) are added above and
 * below it. The listener must end each refresh with refreshFinish and each load with loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Result code for refreshFinish and loadmoreFinish; any other value shows failure.
	 */
	public static final int SUCCEED = 0;
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
	/** The finger travels this many times as far as the content follows it. */
	private static final float RATIO = 2;

	private int state = INIT;
	private OnRefreshListener mListener;
	private OnMoveListener mMoveListener;
	/**
	 * pullDownY is never below 0 and pullUpY never above 0; lastY is the previous touch y.
	 */
	private float pullDownY, pullUpY, lastY;
	/**
	 * Kept so that a new touch can cancel the slide.
	 */
	private ValueAnimator backAnimator;
	private View refreshView, loadmoreView, pullableView, refreshingView, loadingView;
	private ImageView pullView, pullUpView;
	private TextView stateTextView, loadStateTextView;
	private Animation rotateAnimation;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setOnMovewLisListener(OnMoveListener listener) {
		mMoveListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the head and foot are added, while the content is still child 0.
		pullableView = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		refreshView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		// onLayout places the head and foot itself; RelativeLayout rules do not position them.
		addView(refreshView);
		addView(loadmoreView);
		pullView = (ImageView) refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.xlistview_header_progressbar);
		stateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		pullUpView = (ImageView) loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.xlistview_load_progressbar);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		// Must follow the lookups above, since changeState updates those views.
		changeState(INIT);
	}

	/** Ends a refresh, showing the result for a second before the head slides back. */
	public void refreshFinish(int refreshResult) {
		// Ignored unless a refresh is running, so a late or repeated call does nothing.
		if (state != REFRESHING) {
			return;
		}
		refreshingView.setVisibility(View.GONE);
		pullView.setVisibility(View.VISIBLE);
		pullView.setImageResource(refreshResult == SUCCEED ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
		stateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		finish();
	}

	/** Ends a load, showing the result for a second before the foot slides back. */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		pullUpView.setVisibility(View.VISIBLE);
		pullUpView.setImageResource(refreshResult == SUCCEED ? R.drawable.load_succeed : R.drawable.load_failed);
		loadStateTextView.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		finish();
	}

	private void finish() {
		// DONE holds the state while the result shows, because moves change state only from INIT
		// or a release state; the next ACTION_DOWN resets it to INIT.
		state = DONE;
		// After 1000 ms hide slides everything to 0, since the state is no longer REFRESHING or
		// LOADING.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		}, 1000);
	}

	private void changeState(int to) {
		state = to;
		switch (to) {
			case INIT:
				// Resets both the head and the foot, since either pull starts from INIT.
				pullView.clearAnimation();
				pullView.setImageResource(R.drawable.pull_icon_big);
				pullView.setVisibility(View.VISIBLE);
				refreshingView.setVisibility(View.GONE);
				stateTextView.setText(R.string.pull_to_refresh);
				pullUpView.clearAnimation();
				pullUpView.setImageResource(R.drawable.pullup_icon_big);
				pullUpView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				loadStateTextView.setText(R.string.pullup_to_load);
				break;
			case RELEASE_TO_REFRESH:
				stateTextView.setText(R.string.release_to_refresh);
				pullView.startAnimation(rotateAnimation);
				break;
			case REFRESHING:
				pullView.clearAnimation();
				pullView.setVisibility(View.GONE);
				refreshingView.setVisibility(View.VISIBLE);
				stateTextView.setText(R.string.refreshing);
				break;
			case RELEASE_TO_LOAD:
				loadStateTextView.setText(R.string.release_to_load);
				pullUpView.startAnimation(rotateAnimation);
				break;
			case LOADING:
				pullUpView.clearAnimation();
				pullUpView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadStateTextView.setText(R.string.loading);
				break;
		}
	}

	/** Slides the head or foot back: to its full height while it refreshes or loads, else out of sight. */
	private void hide() {
		final float fromDown = pullDownY, fromUp = pullUpY;
		// While refreshing, pullDownY settles at the head's height so the head stays fully shown;
		// likewise for the foot while loading; otherwise both settle at 0.
		final float toDown = state == REFRESHING ? refreshView.getMeasuredHeight() : 0;
		final float toUp = state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
		// Interpolates both offsets from where they stood, e.g. pullDownY 150 toward a 100 px head
		// passes 125 at fraction 0.5.
		backAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = animation.getAnimatedFraction();
				pullDownY = fromDown + (toDown - fromDown) * f;
				pullUpY = fromUp + (toUp - fromUp) * f;
				// onLayout reads the offsets, so every frame needs a layout pass.
				requestLayout();
			}
		});
		backAnimator.start();
	}

	private boolean canPull(boolean down) {
		// Content that does not implement Pullable can never be pulled.
		return pullableView instanceof Pullable
				&& (down ? ((Pullable) pullableView).canPullDown() : ((Pullable) pullableView).canPullUp());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				if (backAnimator != null) {
					// Stops a running slide so the finger picks up the offsets where they are.
					backAnimator.cancel();
				}
				if (state == DONE) {
					// A touch while the result shows starts a fresh cycle.
					changeState(INIT);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				boolean pulling = true;
				// An open head takes moves in either direction until it is back at 0; a new pull
				// down needs a downward move, no open foot, no load running and canPullDown.
				if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canPull(true))) {
					// e.g. a 40 px finger move adds 20; the clamp at 0 keeps pulling back from
					// swinging into an up-pull.
					pullDownY = Math.max(0, pullDownY + dy / RATIO);
				} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && state != REFRESHING && canPull(false))) {
					pullUpY = Math.min(0, pullUpY + dy / RATIO);
				} else {
					pulling = false;
				}
				if (pulling) {
					float refreshDist = refreshView.getMeasuredHeight(), loadmoreDist = loadmoreView.getMeasuredHeight();
					// Crossing the head or foot height switches between the pull and release
					// prompts; REFRESHING, LOADING and DONE are left alone.
					if (state == INIT && pullDownY >= refreshDist) {
						changeState(RELEASE_TO_REFRESH);
					} else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDist) {
						changeState(INIT);
					} else if (state == INIT && -pullUpY >= loadmoreDist) {
						changeState(RELEASE_TO_LOAD);
					} else if (state == RELEASE_TO_LOAD && -pullUpY < loadmoreDist) {
						changeState(INIT);
					}
					requestLayout();
					if (mMoveListener != null) {
						// e.g. 120 px pulled in a 1200 px layout gives 0.1 for the second value.
						mMoveListener.onMove(ev.getX() / getWidth(), (pullDownY + pullUpY) / getHeight());
					}
					// Changing the action before super.dispatchTouchEvent makes the children
					// receive ACTION_CANCEL for this move.
					if (Math.abs(pullDownY + pullUpY) > 8) {
						// The content no longer follows this gesture.
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The views show progress before the listener is called.
				if (state == RELEASE_TO_REFRESH) {
					changeState(REFRESHING);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else if (state == RELEASE_TO_LOAD) {
					changeState(LOADING);
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
				}
				// hide then keeps the head or foot open during REFRESHING or LOADING, and
				// otherwise slides it away.
				if (pullDownY != 0 || pullUpY != 0) {
					hide();
				}
				break;
		}
		// Children get every event, changed to a cancel if needed; returning true keeps the rest
		// of the gesture coming here.
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only one offset is non-zero at a time, so their sum is the content's top.
		int top = (int) (pullDownY + pullUpY);
		int bottom = top + pullableView.getMeasuredHeight();
		// The head's bottom edge meets the content's top, and the foot starts at the content's
		// bottom.
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public interface OnMoveListener {
		/** Where the finger is across the width, and how far the content is pulled, as parts of the height. */
		void onMove(float percentageX, float percentageY);
	}
}
