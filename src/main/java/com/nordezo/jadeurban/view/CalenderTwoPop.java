/*
 * Full-screen popup holding a KCalendar month grid with previous and next buttons and a title
 * showing a date and its weekday. The constructor inflates the layout and stores the passed-in
 * date as an integer for comparison. It routes day clicks to the caller's popCalanderCallBack only
 * when the clicked day is not after that date. The month buttons call KCalendar's lastMonth and
 * nextMonth, and KCalendar reports back through the CalenderClikeLiserne methods, which rebuild
 * the title from the reported mNowYears and the day kept in DateFormats. setMark turns a per-day
 * flag string into date strings and hands them to the calendar as marks.
 */
package com.nordezo.jadeurban.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.interfaces.CalenderClikeLiserne;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 带日期选择的弹出框
 */
public class CalenderTwoPop extends PopupWindow implements CalenderClikeLiserne, View.OnClickListener {

	private int NowDataTime, SelectDataTime;
	public String date = null;


	/**
	 * Static, so it is shared by all instances; each constructor overwrites it with
	 * Tools.GetDataTime().
	 */
	private static String DateFormats = "";// 当前时间
	private String save_time = "";//记录时间
	public String mNowYears = Tools.GetNowYears();// 年
	private String mNowTime;

	private View view;
	private KCalendar calendar;
	private TextView tv_select_dateTime;
	private RelativeLayout rel_select_left,rel_select_right;
	private popCalanderCallBack mCallBack;


	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}



	public CalenderTwoPop(Context mContext, View parent, popCalanderCallBack popCalendarClick, String DateFormat) {
		super(mContext);
		this.mCallBack = popCalendarClick;
		this.mNowTime = DateFormat;
		// Integer form of the passed-in date, used as the upper bound for the clicks the callback
		// receives.
		NowDataTime = Tools.DataToInt(DateFormat);
		view = View.inflate(mContext, R.layout.popupwindow_calendar_two, null);
		tv_select_dateTime = (TextView) view.findViewById(R.id.tv_select_dateTime);
		rel_select_left = (RelativeLayout) view.findViewById(R.id.rel_select_left);
		rel_select_right = (RelativeLayout) view.findViewById(R.id.rel_select_right);
		rel_select_left.setOnClickListener(this);
		rel_select_right.setOnClickListener(this);

		DateFormats = Tools.GetDataTime();
		save_time = DateFormats;
		SetCenterTitleTime(DateFormats);

		RelativeLayout rel_pop = (RelativeLayout) view.findViewById(R.id.rel_pop);
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());

		setContentView(view);

		calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
		calendar.setCalenderClikeLiserne(this);
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				// Days after the passed-in date are ignored; a day equal to it still reaches the
				// callback.
				SelectDataTime = Tools.DataToInt(dateFormat);
				if (SelectDataTime <= NowDataTime) {
					mCallBack.onCalanderClick(row, col, dateFormat, calendar);
				}
			}
		});

		rel_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 标记日期，根据实际需求修改
	 *
	 * @param dataInfo
	 */
	public void setMark(String dataInfo, String year) {
		List<String> list = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			list.clear();
		}

		int size = dataInfo.length();

		// Reads dataInfo from its last character backwards: the character at index i-1 stands for
		// day size-i+1, so for "0101" (size 4) days 1 and 3 are marked, each as year + "-" + the
		// padded day number.
		for (int i = size; i > 0; i--) {
			if (dataInfo.charAt(i - 1) == '1') {
				// year is passed back through Tools.StringToDate on every marked day, so its final
				// form depends on that conversion.
				year = Tools.StringToDate(year).toString();
				list.add(year + "-" + Tools.pad(size - i + 1));
			}
		}
		// Skipped when no calendar view was found.
		if (calendar != null) {
			calendar.addMarks(list, 0);
		}
	}

	/**
	 * 移除所有标记
	 */
	public void reMoveAllMark() {
		calendar.removeAllMarks();
	}


	/**
	 * 选择上一月
	 */
	public void SelectLastMonth() {
		calendar.lastMonth();
	}
	/**
	 * 选择下一月
	 */
	public void SelectNextMonth() {
		calendar.nextMonth();
	}

	/**
	 * 日历上面显示的时间
	 * @param savetime
	 */
	private void SetCenterTitleTime(String savetime){
		String week = Tools.getWeek(savetime);
		tv_select_dateTime.setText(savetime+"  "+week);
	}

	public interface popCalanderCallBack {//实现该接口回调日历上选择的日期
		/**
		 * 回调日历上的选择结果
		 * @param row  日历上格点的行
		 * @param col  日历上格点的列
		 * @param date 日历上表示的日期
		 * @param calendar
		 */
		void onCalanderClick(int row, int col, String date, KCalendar calendar);
	}

	/**
	 * 下一月
	 */
	@Override
	public void nextMonth(String Years, String mNowYears) {
		// Keeps the day part of DateFormats, which is the text after its last '-', and puts it
		// after the mNowYears value reported by KCalendar; a DateFormats ending in -20 gives
		// mNowYears + "-20".
		this.mNowYears = mNowYears;
		int index = DateFormats.lastIndexOf("-");
		String day = DateFormats.substring(index + 1, DateFormats.length());
		SetCenterTitleTime(mNowYears+"-"+day);
	}

	/**
	 * 上一月
	 */
	@Override
	public void lastMonth(String Years, String mNowYears) {
		// Same title rebuild as nextMonth, run after the calendar moves back a month.
		this.mNowYears = mNowYears;
		int index = DateFormats.lastIndexOf("-");
		String day = DateFormats.substring(index + 1, DateFormats.length());
		SetCenterTitleTime(mNowYears+"-"+day);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rel_select_left://上一月
				SelectLastMonth();

				break;
			case R.id.rel_select_right://下一月
				SelectNextMonth();
				break;
		}
	}
}
