/*
 * Lists friend requests with an image and name chosen the same way as in FriendAdp, plus agree and
 * ignore buttons. A button click passes an action constant and the request's id to the callback
 * given at construction. The adapter changes no data itself, so the list changes only when the
 * caller calls setData.
 */
package com.nordezo.jadeurban.busin_circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.FriendData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.RequestFriendItemCablck;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.HttpUrl;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 好友请求列表：同意、忽略通过回调交给 NewFriendsAty，带上请求的 id
 */
public class NewFriendAdp extends BaseAdapter {
    private Context context;
    private ArrayList<FriendData> response;
    private ImageLoader imageLoader;
    private RequestFriendItemCablck requestItemCablck;

    public NewFriendAdp(Context context, RequestFriendItemCablck requestItemCablck) {
        this.context = context;
        this.requestItemCablck = requestItemCablck;
        imageLoader = MyApp.initImageLoader(context);
    }

    /**
     * null 清空列表
     */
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
        // Declared final so the click listeners below can capture this row's bean.
        final FriendData bean = response.get(position);
        StoreAdp.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_new_friends_list, null);
            holder = new StoreAdp.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StoreAdp.ViewHolder) convertView.getTag();
        }
        boolean hasShop = !Tools.isNull(bean.shopId);
        imageLoader.displayImage(HttpUrl.server_head + (hasShop ? bean.shopImg : bean.userPhoto), holder.img_ico);
        holder.tv_store_name.setText(hasShop ? bean.shopName : bean.userName);
        // Listeners are replaced on every bind, so a recycled row's buttons report the bean the
        // row now shows, not the one it was created for. The buttons are looked up on each bind
        // because the shared holder has no fields for them.
        convertView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree passes Constant.REQUEST_AGREE; ignore below passes
                // Constant.REQUEST_IGNORE, both with the same bean id.
                requestItemCablck.request(Constant.REQUEST_AGREE, bean.id);
            }
        });
        convertView.findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestItemCablck.request(Constant.REQUEST_IGNORE, bean.id);
            }
        });
        return convertView;
    }

}
