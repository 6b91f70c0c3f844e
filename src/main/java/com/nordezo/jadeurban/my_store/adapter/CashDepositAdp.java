/*
 * Adapter for a list of deposit levels. Each row shows a DepositData icon, title and description,
 * plus a radio-style marker. The field select holds the highlighted row position. depositId is
 * compared with each level's id to decide whether the row looks enabled. setData swaps in a new
 * list and setSelect moves the highlight, and both refresh the list.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.DepositData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;

import java.util.ArrayList;

/**
 * 保证金充值adp
 */
public class CashDepositAdp extends BaseAdapter {
    /**
     * Screen width minus four margins, split into thirds; with a 1080 px screen and a 30 px margin
     * it is (1080 - 120) / 3 = 320.
     */
    int itemWidth;
    private Context context;
    private Resources res;
    private ArrayList<DepositData> list;
    private int depositId;
    private int select = 0;

    public CashDepositAdp(Context context, int depositId) {
        this.context = context;
        int tbWidth = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        this.depositId = depositId;
        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException.
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - tbWidth * 4) / 3;
        res = context.getResources();
    }

    public void setData(ArrayList<DepositData> response) {
        // A null response is ignored, so the previous list, if any, stays on screen.
        if (response != null) {
            this.list = response;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Reports no rows until setData has supplied a list.
        return list != null ? list.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position.
        return 0;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_deposit_list, null);
            holder.img_select_level = (ImageView) convertView.findViewById(R.id.img_select_level);
            holder.img_store_icon = (ImageView) convertView.findViewById(R.id.img_store_icon);
            holder.tv_marker_money_hine = (TextView) convertView.findViewById(R.id.tv_marker_money_hine);
            holder.tv_marker_size = (TextView) convertView.findViewById(R.id.tv_marker_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set a background, so a recycled row never keeps another row's highlight;
        // select starts at 0, so the first row is highlighted before any call to setSelect.
        if (select == position) {
            holder.img_select_level.setBackgroundResource(R.drawable.rbtn_h);
        } else {
            holder.img_select_level.setBackgroundResource(R.drawable.rbtn);
        }
        // Guards against a position beyond the list, leaving the row's previous content in place.
        if(list != null && list.size() > position){
            DepositData bean = list.get(position);
            if(bean != null){
                // The bean's icon is a path relative to the shop host and is loaded asynchronously
                // into the row.
                MyApp.initImageLoader(context).displayImage("http://shop.example/" + bean.icon,holder.img_store_icon);
                holder.tv_marker_money_hine.setText(bean.title);
                holder.tv_marker_size.setText(bean.description);
                // With depositId 2, level 3 gets black text and a visible marker, level 2 gets
                // grey text with a visible marker, and level 1 gets grey text with a hidden
                // marker.
                if(bean.id > depositId){
                    holder.img_select_level.setVisibility(View.VISIBLE);
                    holder.tv_marker_money_hine.setTextColor(context.getResources().getColor(R.color.black));
                    holder.tv_marker_size.setTextColor(context.getResources().getColor(R.color.sth_grey_1));
                }else{
                    holder.img_select_level.setVisibility(View.INVISIBLE);
                    holder.tv_marker_money_hine.setTextColor(context.getResources().getColor(R.color.line_background));
                    holder.tv_marker_size.setTextColor(context.getResources().getColor(R.color.line_background));
                }
                // Runs after the colour branch so the level matching depositId keeps its marker
                // visible even though its text is greyed.
                if(bean.id == depositId){
                    holder.img_select_level.setVisibility(View.VISIBLE);
                }

            }
        }
        return convertView;
    }

    class ViewHolder{
        ImageView img_store_icon;
        TextView tv_marker_money_hine,tv_marker_size;
        ImageView img_select_level;

    }

}
