/*
 * List adapter for offline stores. Each row shows a store's name, address and phone, and at most
 * one row is marked as chosen through checkIndex, drawn with the selected radio image. setData
 * resets the choice to row 0 and setCheckIndex moves it; both redraw the list.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.shopCar.bean.LineStoreBean;

import java.util.ArrayList;

/**线下门店Adapter*/
public class LineStoreAdp extends BaseAdapter {
    private Context context;
    private ArrayList<LineStoreBean> list;
    /**
     * Position of the chosen store. It is not range-checked, so an index past the end marks no
     * row.
     */
    private int checkIndex = 0;

    public LineStoreAdp(Context context) {
        this.context = context;
    }

    //新的门店列表默认选中第一个
    public void setData(ArrayList<LineStoreBean> list) {
        this.list = list;
        // Resetting to 0 means a new list starts with its first store chosen, not the position
        // chosen in the old list.
        checkIndex = 0;
        notifyDataSetChanged();
    }

    public void setCheckIndex(int index) {
        checkIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows until setData is called, so getView is not reached with a null list.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_line_store, null);
        }
        // Relies on getCount having kept positions inside the current list.
        LineStoreBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(bean.storeName);
        ((TextView) convertView.findViewById(R.id.tv_store_address)).setText(bean.storeAddress);
        ((TextView) convertView.findViewById(R.id.tv_store_phone)).setText(bean.storeTel);
        ((ImageView) convertView.findViewById(R.id.img_select)).setImageResource(checkIndex == position ? R.drawable.rbtn_h : R.drawable.rbtn);
        return convertView;
    }
}
