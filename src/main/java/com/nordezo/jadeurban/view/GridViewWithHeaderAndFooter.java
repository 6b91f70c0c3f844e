/*
 * Lets a GridView show header views above its items, each header taking a whole row. When headers
 * exist, setAdapter wraps the given adapter in HeaderAdapter. The wrapper puts headers.size() ×
 * columns cells in front of the items: each header sits in the first cell of its row, with
 * invisible fillers after it. The header's frame measures itself at the grid's inner width, so it
 * draws across the whole row. columns is learned in onMeasure and shared by the wrapper and the
 * click listener, which both skip the same number of cells.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView whose header views each span a whole row above the items. Item clicks report the
 * position in the adapter that was set, headers not counted.
 */
public class GridViewWithHeaderAndFooter extends GridView implements Pullable {
	/**
	 * Each header wrapped in a row-wide frame, in the order added.
	 */
	private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();
	/**
	 * The unwrapped adapter last set, kept so addHeaderView can wrap it again.
	 */
	private ListAdapter adapter;
	/**
	 * Column count from the last measure; it stays 1 until the grid measures a positive count.
	 */
	private int columns = 1;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Grid width minus its padding, floored at 0 for when the grid has not been
				// measured yet.
				int width = Math.max(0, GridViewWithHeaderAndFooter.this.getMeasuredWidth()
						- GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight());
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(view);
		headers.add(row);
		// Sets the adapter again so that a header added after setAdapter is included in a new
		// wrapper.
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter == null || headers.isEmpty() ? adapter : new HeaderAdapter());
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers take headers.size() × columns cells, so with 2 headers and 3 columns the
				// first item sits at position 6 and reports 0.
				listener.onItemClick(parent, view, position - headers.size() * columns, id);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getNumColumns can be non-positive before layout, so that case is ignored; only a real
		// change notifies, so the header cell count is recomputed.
		if (getNumColumns() > 0 && getNumColumns() != columns) {
			columns = getNumColumns();
			if (getAdapter() instanceof HeaderAdapter) {
				((HeaderAdapter) getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean canPullDown() {
		return !canScrollList(-1);
	}

	@Override
	public boolean canPullUp() {
		return !canScrollList(1);
	}

	/** Puts each header in the first cell of its own row, with invisible cells of its height after it. */
	private class HeaderAdapter extends BaseAdapter {
		/**
		 * Captured when the wrapper is built, which is why setAdapter makes a new wrapper each
		 * time.
		 */
		private final ListAdapter adapter = GridViewWithHeaderAndFooter.this.adapter;

		private int cells() {
			return headers.size() * columns;
		}

		@Override
		public int getCount() {
			return cells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < cells() ? null : adapter.getItem(position - cells());
		}

		@Override
		public long getItemId(int position) {
			return position < cells() ? -1 : adapter.getItemId(position - cells());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells are kept out of view recycling, so a header frame or filler is never
			// passed to the wrapped adapter as convertView.
			return position < cells() ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - cells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so taps on them never reach the item listener.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= cells() && adapter.isEnabled(position - cells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= cells()) {
				return adapter.getView(position - cells(), convertView, parent);
			}
			// With 3 columns, position 3 returns header 1's frame, while position 4 is header 1 in
			// column 1 and gets a filler.
			final FrameLayout row = headers.get(position / columns);
			if (position % columns == 0) {
				return row;
			}
			View filler = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// Uses the header's measured height so the row is as tall as the header rather
					// than the default cell height.
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
				}
			};
			filler.setVisibility(INVISIBLE);
			return filler;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			// Registers on both adapters so that changes in the wrapped adapter refresh the grid.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
