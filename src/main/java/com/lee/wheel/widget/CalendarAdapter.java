/*
 * List adapter that shows a caller-supplied string array, one row per entry; setConunt sets the
 * row count and the array together and refreshes the list.
 */
package com.lee.wheel.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;

public class CalendarAdapter extends BaseAdapter {

	private Context context;
	private String str;
	int  count;
	private String[] strSex;


	public  CalendarAdapter(Context context , String str) {
		this.context = context;
		this.str = str;
	}

	/**
	 * Call this before the list draws: count must not exceed strSex.length, because getView
	 * indexes the array directly.
	 */
	public void setConunt(int count, String[] strSex) {
		this.count = count;
		this.strSex = strSex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string while no array has been set.
		return strSex != null ? strSex[position] : "";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = View.inflate(context , R.layout.item_dialog_calendar,null);
		}
		TextView tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
		tv_calendar.setText(strSex[position]);
		return convertView;
	}


}
