/*
 * Lists fund records, filling each row's type, content, amount and time from a
 * FundInquiryBean.DataEntity. setData replaces the list reference and redraws, with zero rows
 * while it is null.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.management_center.bean.FundInquiryBean;

import java.util.ArrayList;

/**资金流水Adapter*/
public class FundInquiryAdp extends BaseAdapter {
    private Context context;
    private ArrayList<FundInquiryBean.DataEntity> list;

    public FundInquiryAdp(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<FundInquiryBean.DataEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows while no list is set, so the adapter can be bound before the first page of
        // records arrives.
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
            // A recycled row is reused as-is, and all four fields are overwritten below, so no
            // text from an earlier record remains.
            convertView = View.inflate(context, R.layout.item_fund_inquiry, null);
        }
        // The values are shown exactly as the server sent them, with no formatting of the amount
        // or time.
        FundInquiryBean.DataEntity bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(bean.typeName);
        ((TextView) convertView.findViewById(R.id.tv_context)).setText(bean.logContent);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.price);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.logTime);
        return convertView;
    }
}
