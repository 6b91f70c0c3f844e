/*
 * Feeds the new-goods images of a shop's data to a grid, one image per item.
 */
package com.nordezo.jadeurban.busin_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.HttpUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 他人商圈页的新品图片
 */
public class OtherNewStoreImgAdp extends BaseAdapter {
    private Context context;
    private ArrayList<ShopData.NewGoodsBean> response;
    private ImageLoader imageLoader;

    public OtherNewStoreImgAdp(Context context) {
        this.context = context;
        imageLoader = MyApp.initImageLoader(context);
    }

    public void setData(ArrayList<ShopData.NewGoodsBean> response) {
        this.response = response;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, the count is 0, so getView is not asked for rows.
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
        if (convertView == null) {
            // Inflated against parent without attaching, so the grid's layout parameters apply;
            // the row's root must itself be an ImageView, as the cast below needs.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_new_goos, parent, false);
        }
        // The image URL is the server prefix joined to the item's goodsThumbs path.
        imageLoader.displayImage(HttpUrl.server_head + response.get(position).goodsThumbs, (ImageView) convertView);
        return convertView;
    }
}
