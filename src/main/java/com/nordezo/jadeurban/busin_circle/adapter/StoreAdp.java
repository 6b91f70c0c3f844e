/*
 * Binds a list of ShopData to rows showing image, name, number and distance. ViewHolder, kept on
 * each row as its tag, caches the row's child views; FriendAdp and NewFriendAdp bind their own
 * rows with it too.
 */
package com.nordezo.jadeurban.busin_circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 店铺列表（附近店铺、搜索结果、明星店铺）：头像、店名、编号、距离
 */
public class StoreAdp extends BaseAdapter {
    private Context context;
    private ArrayList<ShopData> response;
    private ImageLoader imageLoader;

    public StoreAdp(Context context) {
        this.context = context;
        imageLoader = MyApp.initImageLoader(context);
    }

    /**
     * null 或空列表清空列表
     */
    public void setData(ArrayList<ShopData> response) {
        this.response = response;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return response != null ? response.size() : 0;
    }

    /**
     * 列表头的位置（-1）没有店铺，返回 null
     */
    @Override
    public Object getItem(int position) {
        // Bounds-checked, so any position outside 0 to count - 1 returns null.
        return position >= 0 && position < getCount() ? response.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopData bean = response.get(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; a recycled row brings its holder
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_friends_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the server prefix joined to the shop's image path.
        imageLoader.displayImage(HttpUrl.server_head + bean.shopImg, holder.img_ico);
        holder.tv_store_name.setText(bean.shopName);
        // The number label string is followed by the shop number, and the distance is shown
        // exactly as the bean gives it.
        holder.tv_store_sn.setText(context.getString(R.string.tv_store_sn) + bean.shopSn);
        holder.tv_store_near_distance.setText(bean.distance);
        return convertView;
    }

    /**
     * 头像、店名、编号、距离：FriendAdp 同用；NewFriendAdp 的行（item_lv_new_friends_list）只有头像和店名
     */
    static class ViewHolder {
        ImageView img_ico;
        TextView tv_store_name;
        TextView tv_store_sn;
        TextView tv_store_near_distance;

        ViewHolder(View view) {
            // findViewById returns null for an id the inflated layout lacks, so in rows without a
            // number or distance view those fields stay null.
            img_ico = (ImageView) view.findViewById(R.id.img_ico);
            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            tv_store_sn = (TextView) view.findViewById(R.id.tv_store_sn);
            tv_store_near_distance = (TextView) view.findViewById(R.id.tv_store_near_distance);
        }
    }
}
