/*
 * Lists area beans for the province, city and district popup, one areaName per row. setData swaps
 * in the caller's list and redraws, and the count is 0 while no list has been set.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.management_center.bean.AraeBean;

import java.util.ArrayList;

/**省市区弹窗Adapter*/
public class CityPopAdp extends BaseAdapter {
    private Context context;
    private ArrayList<AraeBean> list;

    public CityPopAdp(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<AraeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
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
            // Uses the platform's single-text row, whose root is a TextView; that is why the
            // recycled view is cast straight to TextView.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(list.get(position).areaName);
        return convertView;
    }
}
