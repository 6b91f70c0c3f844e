/*
 * Shows the goods of an order, one row per GoodsBean, with a picture, name, count, price and a
 * communicate button. The list comes in through setData and the listener through the constructor.
 * getView fills each row from its bean, and a tap on the button passes the row position to that
 * listener. Rows are recycled through a ViewHolder stored in the row's tag, and the picture size
 * is set only once, when a row is first inflated.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.OnItemViewclikeLiserne;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;

/**订单--Adapter*/
public class OrderAdp extends BaseAdapter {
    private Context context;
    private Resources res;
    /**
     * May be null. In that case the communicate button stays hidden and clicks on it do nothing.
     */
    private OnItemViewclikeLiserne itemViewclikeLiserne;
    private ArrayList<GoodsBean> list = null;
    public OrderAdp(Context context,OnItemViewclikeLiserne itemViewclikeLiserne){
        this.context = context;
        this.itemViewclikeLiserne = itemViewclikeLiserne;
        res = context.getResources();
    }
    public void setData(ArrayList<GoodsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_post_order, null);
            holder = new ViewHolder(convertView);
            // Makes the picture a square one fifth of Configure.screenWidth minus 20 on each side.
            // For example, a width of 1080 gives 1080 / 5 - 20 = 196. This is done only here,
            // because recycled rows keep the params they were given.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Configure.screenWidth / 5 - 20,
                    Configure.screenWidth / 5 - 20);
            holder.imgPic.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row whose position is past the end of the list, or whose bean is null, is returned
        // without being filled.
        if (list != null && list.size() > position) {
            GoodsBean bean = list.get(position);
            if (bean != null) {
                holder.tvName.setText(bean.goodsName);
                // The count text is the resource string followed directly by goodsNumber.
                holder.tvNum.setText(res.getString(R.string.text_num) + bean.goodsNumber);
                holder.tvPrice.setText(Tools.setTextStyle(context,R.string.transaction_price, "" + bean.shopPrice));
                // The image address is a fixed prefix joined with goodsThumbs.
                MyApp.initImageLoader(context).displayImage("http://images.example/" + bean.goodsThumbs, holder.imgPic);
                // The button shows only when there is a listener and the user has no shop id or
                // a shop other than the item's shop, so nobody is offered a chat with their own
                // shop.
                if (itemViewclikeLiserne != null && (Tools.isNull(MyApp.getInstance().getShopId()) || !MyApp.getInstance().getShopId().equals(bean.shopId)))
                    holder.tvCommunicate.setVisibility(View.VISIBLE);
                else
                    holder.tvCommunicate.setVisibility(View.GONE);
                // The listener is set again on every call, so a recycled row reports its current
                // position and not the one it was first built for.
                holder.tvCommunicate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemViewclikeLiserne != null)
                            itemViewclikeLiserne.onItemViewClick(position);
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_pic)ImageView imgPic;
        @Bind(R.id.tv_name)TextView tvName;
        @Bind(R.id.tv_price)TextView tvPrice;
        @Bind(R.id.tv_num)TextView tvNum;
        @Bind(R.id.tv_communicate)TextView tvCommunicate;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
