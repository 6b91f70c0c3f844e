/*
 * Shows the tracking steps of a shipment in a list view, one row per ExpressResultBean.DataEntity
 * with its time and description. setData replaces the list and redraws, and getCount and getItem
 * read that list. getView reuses rows through the ViewHolder stored as the view tag, then fills
 * the two text fields.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.management_center.bean.ExpressResultBean;

import java.util.ArrayList;

/**
 * 物流进展
 */
public class LogisticsAdp extends BaseAdapter {
    private Context context;
    int itemWidth;
    private ArrayList<ExpressResultBean.DataEntity> response;
    private Resources res;

    private int select=0;

    /**
     * The context must be an Activity, because it is cast for Configure.init. That call runs
     * before Configure.screenWidth is read.
     */
    public LogisticsAdp(Context context) {
        this.context=context;
        int spacing5=(int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        itemWidth= (Configure.screenWidth-spacing5*4)/3;
        res=context.getResources();
    }
    public void setData( ArrayList<ExpressResultBean.DataEntity> response){
        // A null list is ignored, so the earlier data and rows stay on screen.
        if (response!=null){
            this.response=response;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return response!=null?response.size():0;
    }

    @Override
    public Object getItem(int position) {
        return response!=null?response.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public int getSelect() {
        return select;
    }

    /**
     * Changing the selection calls notifyDataSetChanged, so every visible row is rebuilt.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_logistics, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the position lies beyond the data, the row is returned unfilled.
        if(response==null||response.size()<=position){
            return convertView;
        }
        ExpressResultBean.DataEntity dataEntity=response.get(position);
        // A null entry leaves the row showing whatever text a recycled view last held.
        if (dataEntity!=null){
            viewHolder.tvTime.setText(dataEntity.time);
            viewHolder.tvAddress.setText(dataEntity.context);
        }
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.iv_line)
        TextView ivLine;
        @Bind(R.id.left_imageview)
        ImageView leftImageview;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_line)
        TextView tvLine;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
