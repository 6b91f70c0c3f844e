/*
 * Adapter for the fund-query type popup that shows each entry's typeName in a standard one-line
 * list row.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.management_center.bean.FundInquiryBean;

import java.util.ArrayList;

/**资金查询类型弹窗Adapter*/
public class QueryTypePopAdp extends BaseAdapter {
    private Context context;
    private ArrayList<FundInquiryBean.TypeNameEntity> list;

    public QueryTypePopAdp(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FundInquiryBean.TypeNameEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows until setData supplies a list.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects setData to have been called. The list view asks only for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why convertView itself is
            // cast to TextView below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(list.get(position).typeName);
        return convertView;
    }
}
