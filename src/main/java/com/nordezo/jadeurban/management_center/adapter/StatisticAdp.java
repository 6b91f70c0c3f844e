/*
 * Rows of statistics that show the time plus either an amount or a count. The type given at
 * construction chooses the column: TYPE_MONEY shows totalMoney with the currency string and two
 * decimals, and any other type shows count. setData swaps the list and redraws.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.management_center.bean.StatisticBean;
import com.nordezo.jadeurban.tools.Constant;

import java.util.ArrayList;

/**统计列表Adapter：时间 + 数量(交易金额统计显示金额)*/
public class StatisticAdp extends BaseAdapter {
    private Context context;
    /**
     * Fixed at construction; the same adapter cannot switch between amounts and counts later.
     */
    private int type;
    private ArrayList<StatisticBean> list;

    public StatisticAdp(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(ArrayList<StatisticBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while the list is null, so the adapter can be set before the statistics load.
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
            convertView = View.inflate(context, R.layout.item_statistic, null);
        }
        // For TYPE_MONEY, a totalMoney of 12.5 is shown as the currency string followed by
        // "12.50"; other types show count unchanged.
        StatisticBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.time);
        ((TextView) convertView.findViewById(R.id.tv_item)).setText(type == Constant.TYPE_MONEY
                ? context.getString(R.string.rmb) + String.format("%.2f", bean.totalMoney) : bean.count);
        return convertView;
    }
}
