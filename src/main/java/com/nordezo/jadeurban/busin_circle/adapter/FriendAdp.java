/*
 * Binds FriendData into the same row layout and ViewHolder that StoreAdp uses.
 */
package com.nordezo.jadeurban.busin_circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.FriendData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.HttpUrl;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友列表：有店铺的好友显示店铺头像、店名、编号，否则显示本人头像和名字
 */
public class FriendAdp extends BaseAdapter {
    private Context context;
    /**
     * null until setData is called, and getCount then returns 0.
     */
    private ArrayList<FriendData> response;
    private ImageLoader imageLoader;

    public FriendAdp(Context context) {
        this.context = context;
        imageLoader = MyApp.initImageLoader(context);
    }

    public void setData(ArrayList<FriendData> response) {
        this.response = response;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return response != null ? response.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return response != null ? response.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendData bean = response.get(position);
        StoreAdp.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_friends_list, null);
            holder = new StoreAdp.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreAdp.ViewHolder) convertView.getTag();
        }
        // One flag picks the image, name and number together, so all three always come from the
        // same source.
        boolean hasShop = !Tools.isNull(bean.shopId);
        imageLoader.displayImage(HttpUrl.server_head + (hasShop ? bean.shopImg : bean.userPhoto), holder.img_ico);
        holder.tv_store_name.setText(hasShop ? bean.shopName : bean.userName);
        // Set to "" for friends without a shop so a recycled row does not keep a previous friend's
        // number; the distance view is never set here.
        holder.tv_store_sn.setText(hasShop ? context.getString(R.string.tv_store_sn) + bean.shopSn : "");
        return convertView;
    }
}
