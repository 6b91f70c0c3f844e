/*
 * Moves the header, content and footer together by changing the header's top margin in this
 * vertical LinearLayout: -mHeaderHeight hides the header, 0 shows it fully, and values below
 * -mHeaderHeight lift the content to reveal the footer. onInterceptTouchEvent takes a gesture once
 * it passes the touch slop toward an edge the content cannot scroll past. onTouchEvent then moves
 * the margin by half the finger's travel. Letting go with the header or footer fully shown sets
 * mRefreshing, pins the margin and calls the listener; either complete method clears the flag and
 * hides the header again.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

/**
 * A vertical layout around one scrolling child: pulling the child down past its top shows the
 * header (layout_refresh_header) and refreshes, pulling it up past its end shows the footer
 * (layout_refresh_footer) and loads more. The listener ends each with onHeaderRefreshComplete
 * or onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * The direction of the current gesture; it stays NONE until startPull chooses one.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	private View mContent, mHeaderView, mFooterView, mHeaderImage, mFooterImage, mHeaderProgress, mFooterProgress;
	private TextView mHeaderText, mFooterText;
	private int mHeaderHeight, mFooterHeight, mLastY, mPullState;
	/**
	 * True from release until a complete method runs; it blocks new pulls.
	 */
	private boolean mRefreshing;
	private final int mTouchSlop;
	private final Animation mFlipAnimation;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mFlipAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content is child 0 until the header is inserted in front of it.
		mContent = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.layout_refresh_header, this, false);
		mFooterView = inflater.inflate(R.layout.layout_refresh_footer, this, false);
		// Both layouts give a fixed height; the header sits just above the top edge.
		mHeaderHeight = mHeaderView.getLayoutParams().height;
		mFooterHeight = mFooterView.getLayoutParams().height;
		// Index 0 puts the header above the content; the footer is appended after it.
		addView(mHeaderView, 0);
		addView(mFooterView);
		mHeaderImage = mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mFooterImage = mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterProgress = mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		// Starts hidden just above the top edge.
		setHeaderTopMargin(-mHeaderHeight);
	}

	public void onHeaderRefreshComplete() {
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		// Either complete method moves the header back to hidden, which also moves the footer out
		// of sight again.
		reset();
	}

	public void onFooterRefreshComplete() {
		mFooterImage.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
		reset();
	}

	private void reset() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// setLayoutParams requests a new layout, so the move becomes visible.
		mHeaderView.setLayoutParams(params);
	}

	private boolean canScroll(int direction) {
		// Lists use canScrollList and other views canScrollVertically; direction -1 asks about the
		// top and 1 about the bottom.
		return mContent instanceof AbsListView ? ((AbsListView) mContent).canScrollList(direction)
				: mContent.canScrollVertically(direction);
	}

	/** Decides from a move of dy whether this gesture pulls the header or the footer. */
	private boolean startPull(int dy) {
		// No new pull while one is being served, and moves shorter than the slop leave the touch
		// to the child.
		if (mRefreshing || Math.abs(dy) < mTouchSlop) {
			return false;
		}
		// e.g. a 20 px drag down with a slop of 16 on a list already at its top chooses PULL_DOWN;
		// a move toward an edge the content can still scroll to leaves NONE.
		if (dy > 0 && !canScroll(-1)) {
			mPullState = PULL_DOWN;
		} else if (dy < 0 && !canScroll(1)) {
			mPullState = PULL_UP;
		}
		return mPullState != NONE;
	}

	/** Turns the arrow over and names what letting go will do. */
	private void flip(View image, TextView text, boolean release, int releaseLabel, int pullLabel) {
		text.setText(release ? releaseLabel : pullLabel);
		if (release) {
			image.startAnimation(mFlipAnimation);
		} else {
			image.clearAnimation();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Nothing is intercepted on down, so the child still gets the touch; the start y is
			// kept to measure the slop.
			mLastY = (int) e.getY();
			mPullState = NONE;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the rest of the gesture from the child.
			return startPull((int) e.getY() - mLastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = y;
				mPullState = NONE;
				// Claiming the down means later events of a touch the child ignored also come
				// here.
				return true;
			case MotionEvent.ACTION_MOVE:
				// mLastY moves only once a pull starts, so until then the slop is measured from
				// the touch point.
				if (mPullState == NONE && !startPull(y - mLastY)) {
					break;
				}
				int oldMargin = getHeaderTopMargin();
				// e.g. a 30 px move down from -100 gives -85; the integer division truncates
				// toward zero.
				int margin = oldMargin + (y - mLastY) / 2;
				mLastY = y;
				if (mPullState == PULL_DOWN) {
					// A down-pull cannot push the header above hidden; the arrow flips when the
					// margin crosses 0, e.g. from -3 to 2.
					margin = Math.max(-mHeaderHeight, margin);
					if ((oldMargin < 0) != (margin < 0)) {
						flip(mHeaderImage, mHeaderText, margin >= 0, R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_pull_label);
					}
				} else {
					// An up-pull cannot bring the header back into view; the footer is fully shown
					// at -mHeaderHeight - mFooterHeight, e.g. -100 - 80 = -180, and crossing that
					// flips the footer arrow.
					margin = Math.min(-mHeaderHeight, margin);
					int pulled = -mHeaderHeight - mFooterHeight;
					if ((oldMargin > pulled) != (margin > pulled)) {
						flip(mFooterImage, mFooterText, margin <= pulled, R.string.pull_to_refresh_footer_release_label, R.string.pull_to_refresh_footer_pull_label);
					}
				}
				setHeaderTopMargin(margin);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int top = getHeaderTopMargin();
				// Pins the fully shown header at 0 and shows progress before calling the listener.
				if (mPullState == PULL_DOWN && top >= 0) {
					mRefreshing = true;
					setHeaderTopMargin(0);
					mHeaderImage.clearAnimation();
					mHeaderImage.setVisibility(View.GONE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
					if (mOnHeaderRefreshListener != null) {
						mOnHeaderRefreshListener.onHeaderRefresh(this);
					}
				} else if (mPullState == PULL_UP && top <= -mHeaderHeight - mFooterHeight) {
					// Pins the margin where the footer is fully shown, so it stays visible while
					// loading.
					mRefreshing = true;
					setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
					mFooterImage.clearAnimation();
					mFooterImage.setVisibility(View.GONE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
					if (mOnFooterRefreshListener != null) {
						mOnFooterRefreshListener.onFooterRefresh(this);
					}
				} else if (!mRefreshing) {
					// A short pull that starts no work slides the header back to hidden; while
					// work runs the margin is left as it is.
					setHeaderTopMargin(-mHeaderHeight);
				}
				// The next gesture must choose its direction again.
				mPullState = NONE;
				break;
		}
		// Claims every event that reaches it.
		return true;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
