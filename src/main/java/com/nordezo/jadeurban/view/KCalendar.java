/*
 * Builds the grid in code: a weekday title row, then six rows of seven day cells. month holds the
 * first day of the shown month. lastMonth and nextMonth move it and call showMonth, which refills
 * every cell's number, colour, date tag and background. Two maps give backgrounds by date,
 * dayBgColors taking precedence over marks, and every change to them redraws. A click reports the
 * cell's row, column and tagged date.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.interfaces.CalenderClikeLiserne;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: a row of week day names over six weeks of seven days, Sunday first, with the
 * days of the months before and after in grey. Dates are "yyyy-MM-dd".
 */
public class KCalendar extends LinearLayout implements View.OnClickListener {
	/**
	 * Six rows fit any month: at most six lead-in days plus 31 days fill 37 of the 42 cells.
	 */
	private static final int ROWS = 6, COLS = 7;
	private final TextView[][] cells = new TextView[ROWS][COLS];
	/** The first day of the month shown. */
	private final Calendar month = Calendar.getInstance();
	/**
	 * Date to drawable id, set through addMarks.
	 */
	private final HashMap<String, Integer> marks = new HashMap<String, Integer>();
	/**
	 * Date to drawable id, set through setCalendarDayBgColor and checked before marks.
	 */
	private final HashMap<String, Integer> dayBgColors = new HashMap<String, Integer>();
	private CalenderClikeLiserne calenderClikeLiserne;
	private OnCalendarClickListener onCalendarClickListener;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.calendar_bg_day);
		// showMonth counts back from the first of the month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
		LinearLayout title = addRow();
		title.setBackgroundResource(R.color.calendar_bg_week);
		for (int col = 0; col < COLS; col++) {
			// getShortWeekdays is indexed by the Calendar constants, with SUNDAY at 1, so column 0
			// is Sunday and column 6 is Saturday; names follow the default locale.
			addCell(title).setText(weekdays[Calendar.SUNDAY + col]);
		}
		for (int row = 0; row < ROWS; row++) {
			LinearLayout week = addRow();
			for (int col = 0; col < COLS; col++) {
				cells[row][col] = addCell(week);
				cells[row][col].setOnClickListener(this);
			}
		}
		showMonth();
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView addCell(LinearLayout row) {
		TextView cell = new TextView(getContext());
		cell.setGravity(Gravity.CENTER);
		// 10 dp of vertical padding, in pixels.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, padding, 0, padding);
		// Width 0 with weight 1 splits the row equally among the cells.
		row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	private static String format(Calendar day) {
		// Zero padding matches the map keys and the tags, e.g. month 3, day 5 gives "-03-05", so
		// callers must pad their dates the same way.
		return String.format(Locale.US, "%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	/** Fills the cells from the Sunday on or before the first day of the month. */
	private void showMonth() {
		Calendar day = (Calendar) month.clone();
		// Backs up by the weekday offset, e.g. a month starting on a Wednesday (4) goes back 3
		// days to Sunday (1).
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - month.get(Calendar.DAY_OF_WEEK));
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				String date = format(day);
				TextView cell = cells[row][col];
				cell.setTag(date);
				cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
				// Comparing the month number alone is enough, because the 42 cells never reach
				// another month with the same number.
				cell.setTextColor(day.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? Color.BLACK : Color.GRAY);
				Integer background = dayBgColors.containsKey(date) ? dayBgColors.get(date) : marks.get(date);
				// Resource 0 clears the cell's background, so the calendar's own colour shows
				// through.
				cell.setBackgroundResource(background == null ? 0 : background);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	/** Month shown, 1 to 12. */
	public int getCalendarMonth() {
		return month.get(Calendar.MONTH) + 1;
	}

	public void lastMonth() {
		month.add(Calendar.MONTH, -1);
		showMonth();
		if (calenderClikeLiserne != null) {
			// Reports the year and the yyyy-MM prefix of the new first day, after the grid has
			// been redrawn.
			calenderClikeLiserne.lastMonth(String.valueOf(month.get(Calendar.YEAR)), format(month).substring(0, 7));
		}
	}

	public void nextMonth() {
		month.add(Calendar.MONTH, 1);
		showMonth();
		if (calenderClikeLiserne != null) {
			calenderClikeLiserne.nextMonth(String.valueOf(month.get(Calendar.YEAR)), format(month).substring(0, 7));
		}
	}

	/** Marks each date with the background drawable id, or with calendar_bg_tag for 0. */
	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			// A later call for the same date replaces its earlier id.
			marks.put(date, id == 0 ? R.drawable.calendar_bg_tag : id);
		}
		showMonth();
	}

	public void removeAllMarks() {
		marks.clear();
		showMonth();
	}

	/** Gives the date's cell this background drawable, over any mark. */
	public void setCalendarDayBgColor(String date, int drawableRes) {
		dayBgColors.put(date, drawableRes);
		showMonth();
	}

	public void removeAllBgColor() {
		dayBgColors.clear();
		showMonth();
	}

	public void setCalenderClikeLiserne(CalenderClikeLiserne calenderClikeLiserne) {
		this.calenderClikeLiserne = calenderClikeLiserne;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	@Override
	public void onClick(View v) {
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				// Scans all 42 cells to find v; the listener gets the row, the column and the date
				// tag that showMonth set.
				if (cells[row][col] == v && onCalendarClickListener != null) {
					onCalendarClickListener.onCalendarClick(row, col, (String) v.getTag());
				}
			}
		}
	}

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}
}
