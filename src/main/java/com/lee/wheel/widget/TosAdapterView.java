package com.lee.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * An AdapterView that keeps one selected position and tells its own listeners about it: a
 * selection is reported after the view has laid itself out, like AdapterView does, and only when
 * it changed since the last report.
 */
public abstract class TosAdapterView<T extends Adapter> extends AdapterView<T> {
	protected T mAdapter;
	protected int mSelectedPosition = INVALID_POSITION;
	private int mReportedPosition = INVALID_POSITION;
	private OnItemSelectedListener mOnItemSelectedListener;
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Re-clamps the current selection whenever the data changes or is invalidated, so a shorter
	 * list never leaves it past the last item.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(mSelectedPosition);
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mReportSelection = new Runnable() {
		@Override
		public void run() {
			// Skips the report when the position has not changed since the last one, so repeated
			// layouts report it once. With no listener, nothing is recorded, so a listener set
			// later still hears the current selection.
			if (mReportedPosition == mSelectedPosition || mOnItemSelectedListener == null) {
				return;
			}
			mReportedPosition = mSelectedPosition;
			if (mSelectedPosition == INVALID_POSITION) {
				mOnItemSelectedListener.onNothingSelected(TosAdapterView.this);
			} else {
				mOnItemSelectedListener.onItemSelected(TosAdapterView.this, getSelectedView(), mSelectedPosition,
						mAdapter.getItemId(mSelectedPosition));
			}
		}
	};

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public T getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(T adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always starts on its first row, or on no selection when it is empty.
		setSelection(0);
	}

	/** Selects position, kept within the adapter's items (none while it is empty). */
	@Override
	public void setSelection(int position) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		mSelectedPosition = count == 0 ? INVALID_POSITION : Math.max(0, Math.min(position, count - 1));
		requestLayout();
		invalidate();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/** Reports the selection once the current layout pass is over. */
	protected void reportSelection() {
		// Posting defers the report until after the current layout pass. Several posts still
		// report at most once, because the first run records the position.
		post(mReportSelection);
	}

	protected void reportClick(View view, int position) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, mAdapter.getItemId(position));
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	public interface OnItemClickListener {
		void onItemClick(TosAdapterView<?> parent, View view, int position, long id);
	}
}
