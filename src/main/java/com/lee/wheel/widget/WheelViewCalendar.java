/*
 * Shows the adapter's rows as a vertical wheel whose whole scroll state is one pixel offset,
 * mOffset, where row p rests in the middle band when the offset equals p times the row height.
 * Touch events move the offset directly while dragging. A fling, a snap or a turn to a tapped row
 * goes to the Scroller, and mScroll steps it frame by frame, then stores the resting row as the
 * selection. Each layout pass rebuilds the visible rows from the offset and reuses the previous
 * children.
 */
package com.lee.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertical wheel: the adapter's rows scroll past a band in the middle, and the row that comes
 * to rest in the band is the selected one. A tap on a row reports a click and turns the wheel to it.
 */
public class WheelViewCalendar extends TosAdapterView<BaseAdapter> {
	/**
	 * The wheel asks for five rows of height, and the band sits at their vertical centre, which is
	 * the third row.
	 */
	private static final int VISIBLE_ROWS = 5;
	/**
	 * mOffset stays within 0 to (count - 1) * mRowHeight because moveTo clamps it; mFirstPosition
	 * is the adapter position of child 0, so a row's child index is its position minus
	 * mFirstPosition.
	 */
	private int mRowHeight, mOffset, mFirstPosition, mTouchSlop;
	private float mDownY, mLastY;
	private boolean mDragging;
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final Paint mPaint = new Paint();

	/** Runs a fling or a turn to a row frame by frame, then selects the row that rests in the band. */
	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			// While the scroller still runs, each frame moves the rows and posts itself again.
			if (mScroller.computeScrollOffset()) {
				moveTo(mScroller.getCurrY());
				postOnAnimation(this);
				return;
			}
			// Rounds to the nearest row and snaps to it: with 100 px rows an offset of 260 gives
			// row 3 and a 40 px scroll to 300. The selection is stored only once the offset lands
			// exactly on a row.
			int position = Math.round((float) mOffset / mRowHeight);
			if (position * mRowHeight != mOffset) {
				mScroller.startScroll(0, mOffset, 0, position * mRowHeight - mOffset);
				postOnAnimation(this);
			} else {
				// Set directly rather than through setSelection, so no new layout is requested;
				// reportSelection tells listeners only if the row differs from the last one
				// reported.
				mSelectedPosition = position;
				reportSelection();
			}
		}
	};

	public WheelViewCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaint.setColor(Color.GRAY);
		mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Rows are at least 40 dp tall, or taller if row 0 measures higher: at density 2 with a 96
		// px row, the row height is 96 and the wheel asks for 480 px.
		mRowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		if (mAdapter != null && mAdapter.getCount() > 0) {
			View row = mAdapter.getView(0, getChildCount() > 0 ? getChildAt(0) : null, this);
			row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mRowHeight = Math.max(mRowHeight, row.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(VISIBLE_ROWS * mRowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The offset follows the selection only while idle, so a layout during a drag or fling
		// keeps the current position; an invalid selection maps to offset 0.
		if (mScroller.isFinished() && !mDragging) {
			mOffset = Math.max(0, mSelectedPosition) * mRowHeight;
		}
		layoutRows();
		reportSelection();
	}

	/** Places the rows that show at the current offset, reusing the views of the last pass. */
	private void layoutRows() {
		ArrayList<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		int center = (getHeight() - mRowHeight) / 2;
		// center is the band's top. Layout starts one row before the row at the top edge, clamped
		// at 0: height 500, 100 px rows and offset 700 give center 200 and first position 4.
		mFirstPosition = Math.max(0, (mOffset - center) / mRowHeight - 1);
		for (int position = mFirstPosition; position < count; position++) {
			int top = center + position * mRowHeight - mOffset;
			if (top >= getHeight()) {
				break;
			}
			// Old children go back as convertView so the adapter can rebind them instead of
			// inflating new ones.
			View row = mAdapter.getView(position, old.isEmpty() ? null : old.remove(old.size() - 1), this);
			LayoutParams params = row.getLayoutParams();
			addViewInLayout(row, -1, params == null ? generateDefaultLayoutParams() : params, true);
			// Each row is forced to the full width and exactly one row height, whatever its own
			// layout asks for.
			row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY));
			row.layout(0, top, getWidth(), top + mRowHeight);
		}
		invalidate();
	}

	private void moveTo(int offset) {
		int max = mAdapter == null ? 0 : Math.max(0, mAdapter.getCount() - 1) * mRowHeight;
		mOffset = Math.max(0, Math.min(offset, max));
		layoutRows();
	}

	@Override
	public View getSelectedView() {
		int index = mSelectedPosition - mFirstPosition;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the two band lines sit over the rows.
		super.dispatchDraw(canvas);
		float top = (getHeight() - mRowHeight) / 2;
		canvas.drawLine(0, top, getWidth(), top, mPaint);
		canvas.drawLine(0, top + mRowHeight, getWidth(), top + mRowHeight, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false when there are no rows lets the touch go to other views.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mScroller.forceFinished(true);
				removeCallbacks(mScroll);
				mDownY = mLastY = y;
				mDragging = false;
				// Stops a scrolling parent from taking over a gesture that started here.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging begins only past the touch slop, and resetting mLastY there keeps the
				// slop distance from turning into a jump; moving the finger up raises the offset.
				if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
					mDragging = true;
					mLastY = y;
				}
				if (mDragging) {
					moveTo(mOffset + (int) (mLastY - y));
					mLastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int max = (mAdapter.getCount() - 1) * mRowHeight;
				if (mDragging) {
					mVelocityTracker.computeCurrentVelocity(1000);
					// The velocity is negated because an upward swipe, which is negative in Y,
					// must raise the offset; the fling is bounded to the offset's range.
					mScroller.fling(0, mOffset, 0, -(int) mVelocityTracker.getYVelocity(), 0, 0, 0, max);
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					// A tap picks the row under the finger: height 500, 100 px rows, offset 300
					// and y 380 give round(4.3), which is row 4, reported as a click and turned
					// to.
					int position = Math.round((mOffset + y - getHeight() / 2f) / mRowHeight);
					if (position >= 0 && position < mAdapter.getCount()) {
						reportClick(getChildAt(position - mFirstPosition), position);
						mScroller.startScroll(0, mOffset, 0, position * mRowHeight - mOffset);
					}
				}
				mDragging = false;
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				// Posted in every case, so a drag, a tap and a cancel all end with mScroll
				// snapping to a row and selecting it.
				post(mScroll);
				break;
		}
		return true;
	}
}
