/*
 * Shows bank cards in a wheel picker, each row showing the bank name, a tail-number label and the
 * last four digits of the card. setData replaces the list and redraws, with zero rows while none
 * is set.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.management_center.bean.BankBean;

import java.util.ArrayList;

/**选择银行卡滚轮Adapter：银行名 + 尾号*/
public class SelectBankAdp extends BaseAdapter {
    private Context context;
    private ArrayList<BankBean> list;

    public SelectBankAdp(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<BankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            // Shares the calendar item layout, so the text goes into tv_calendar.
            convertView = View.inflate(context, R.layout.item_dialog_calendar, null);
        }
        BankBean bean = list.get(position);
        // A null card number is treated as empty, so the row shows just the bank name and label.
        String cardNum = bean.cardNum == null ? "" : bean.cardNum;
        // Only numbers longer than four characters are cut: "12345678" becomes "5678", while "123"
        // is shown whole.
        String tail = cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
        ((TextView) convertView.findViewById(R.id.tv_calendar)).setText(bean.bankName + " " + context.getString(R.string.text_tail_num) + tail);
        return convertView;
    }
}
