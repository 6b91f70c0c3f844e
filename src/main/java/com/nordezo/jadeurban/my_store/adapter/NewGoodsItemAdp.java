/*
 * Shows goods thumbnails in square cells a third of the screen wide, limited to six until the
 * caller switches to showing all of them. setData replaces the list, and setLoadAll toggles the
 * six-item limit; both refresh the view. getView inflates or recycles a cell, attaches a fresh
 * click listener and starts the image load. A thumbnail click passes the row's goods id to the
 * callback given at construction.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.NewGoodsData;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.RequestFriendItemCablck;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewGoodsItemAdp extends BaseAdapter {
    private Context context;
    private ArrayList<NewGoodsData.NewGoodsBean> response;
    /**
     * When false, getCount caps the visible rows at six; changed through setLoadAll.
     */
    private boolean isMore = false;
    private int select = 0;
    private ImageLoader imageLoader;
    private Resources res;
    private RequestFriendItemCablck requestItemCablck;
    int imgWidth;

    public NewGoodsItemAdp(Context context, RequestFriendItemCablck requestItemCablck) {
        this.context = context;
        int distance = (int) context.getResources().getDimension(R.dimen.item_spacing10);
        this.requestItemCablck = requestItemCablck;
        // Three equal columns after removing two spacings. With a 1080 px screen and a 10 px
        // spacing, (1080 - 20) / 3 = 353 after integer division.
        imgWidth = (MyApp.getInstance().getScrenn_width() - distance * 2) / 3;
        res = context.getResources();
        imageLoader = MyApp.getInstance().initImageLoader(context);
    }

    public void setData(ArrayList<NewGoodsData.NewGoodsBean> bean) {
        // Null is ignored, and the old list stays in place.
        if (bean != null) {
            this.response = bean;
            notifyDataSetChanged();
        }
    }

    public void setLoadAll(boolean bol) {
        isMore = bol;
        notifyDataSetChanged();
    }
    public boolean getLoadAll() {
        return isMore;
    }

    // Shows at most six items until everything is to be loaded
    @Override
    public int getCount() {
        // With isMore false, 10 items give 6 rows and 4 items give 4 rows; with isMore true, all
        // 10 show. With no list, the count is 0.
        int size = 0;
        if (response != null) {
            if (isMore) {
                size = response.size();
            } else {
                if (response.size() <= 6) {
                    size = response.size();
                } else {
                    size = 6;
                }
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return response != null ? response.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so that the click listener below can capture this row's bean.
        final NewGoodsData.NewGoodsBean bean = response.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.adp_gv_new_goods_item, null);
            holder.img_reply = (ImageView) convertView.findViewById(R.id.img_reply);

            // Only newly inflated cells get the square size; recycled cells keep the params set
            // here.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            holder.img_reply.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind, so a recycled cell reports the goods of its current
        // row and not of the row it was created for.
        holder.img_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Passes the constant 1 together with the clicked row's goodsId.
                    requestItemCablck.request(1, bean.goodsId);
                }
            }
        });
        // The thumbnail path is appended to the fixed host prefix and loaded into this cell's
        // image view.
        imageLoader.displayImage("http://goods-host.example/"+bean.goodsThumbs, holder.img_reply);
        return convertView;
    }

    class ViewHolder {
        ImageView img_reply;
    }

}
