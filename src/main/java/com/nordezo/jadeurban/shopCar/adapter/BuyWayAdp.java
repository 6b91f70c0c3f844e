/*
 * Shows a list of buy-way choices as radio-style rows. setData swaps in the list and setCheckId
 * marks one row as picked, and each call refreshes the list at once. getView reads both to fill a
 * row, and shows the apf and freight lines only for the choice whose id is 3. Rows are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.nordezo.jadeurban.shopCar.adapter;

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
import com.nordezo.jadeurban.shopCar.bean.BuyWayBean;

import java.util.ArrayList;

/**购买方式Adapter*/
public class BuyWayAdp extends BaseAdapter {
    private Context context;
    private Resources res;
    /**
     * Stays null until setData is called, and getCount, getItem and getView all treat null as an
     * empty list.
     */
    private ArrayList<BuyWayBean> list = null;
    public BuyWayAdp(Context context){
        this.context = context;
        res = context.getResources();
    }
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    //数据传递
    public void setData(ArrayList<BuyWayBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    //本地选择
    private int checkId;
    public void setCheckId(int id) {
        this.checkId = id;
        notifyDataSetChanged();
    }
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_buyway, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so that later calls with this recycled view can skip
            // the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > position) {
            BuyWayBean bean = list.get(position);
            if (bean != null) {
                holder.tvBuyway.setText(bean.buyName);
                // Only the choice with id 3 shows the price and postage lines. Other rows hide
                // them with GONE, so a recycled row does not keep lines left over from an earlier
                // id-3 row.
                if (3 == bean.id){
                    holder.tvApf.setVisibility(View.VISIBLE);
                    holder.tvFreightHint.setVisibility(View.VISIBLE);
                    if (bean.buyConfig != null) {
                        // Each text is the resource string followed directly by the value, with no
                        // separator in between.
                        holder.tvApf.setText(res.getString(R.string.text_apf2) + bean.buyConfig.supPrice);
                        holder.tvFreightHint.setText(res.getString(R.string.text_freight) + bean.buyConfig.postage);
                    }
                }else {
                    holder.tvApf.setVisibility(View.GONE);
                    holder.tvFreightHint.setVisibility(View.GONE);
                }
                // The position is compared with checkId, so exactly one row shows the checked
                // image.
                if (checkId == position)
                    holder.imgSupervise.setImageResource(R.drawable.rbtn_h);
                else
                    holder.imgSupervise.setImageResource(R.drawable.rbtn);
            }
        }
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.tv_buyway)TextView tvBuyway;
        @Bind(R.id.tv_apf)TextView tvApf;
        @Bind(R.id.tv_freight_hint)TextView tvFreightHint;
        @Bind(R.id.img_supervise)ImageView imgSupervise;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
