/*
 * Lists express companies for a wheel picker, one expressName per row. It reuses the calendar
 * dialog's item layout, and setData replaces the list reference and redraws. The row count is 0
 * until a list is set.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.management_center.bean.ExpressBean;

import java.util.ArrayList;

/**快递公司滚轮Adapter*/
public class ExpressAdp extends BaseAdapter {
    private Context context;
    private ArrayList<ExpressBean> list;

    public ExpressAdp(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ExpressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null is treated as no rows, so the wheel can be bound before the companies load.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the calendar item layout; only its tv_calendar text view is filled.
            convertView = View.inflate(context, R.layout.item_dialog_calendar, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_calendar)).setText(list.get(position).expressName);
        return convertView;
    }
}
