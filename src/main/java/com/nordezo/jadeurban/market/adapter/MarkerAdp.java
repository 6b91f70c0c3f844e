/*
 * Fills a two-column product grid: setData hands in a list of GoodsListData, and getView inflates
 * or recycles a cell, sizes it, and shows the product thumbnail, name and price. Cell and image
 * sizes come from itemWidth, computed once in the constructor from the screen width, which needs
 * the context to be an Activity for Configure.init.
 */
package com.nordezo.jadeurban.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品界面
 *
 */
public class MarkerAdp extends BaseAdapter {
    private Context context = null;
    private ArrayList<GoodsListData> good_list;
    private ImageLoader imageLoader;
    int itemWidth;// 九宫格item宽度

    public MarkerAdp(Context context) {
        super();
        this.context = context;
        int padding = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        // Half the screen less two paddings; a 1080-pixel screen with 20-pixel padding gives 540 -
        // 40 = 500.
        this.itemWidth = Configure.screenWidth / 2 - padding * 2;
        MyApp.getInstance();
        imageLoader = MyApp.initImageLoader(context);
    }

    /**
     * A null list is ignored and the old one kept; a new list is held by reference, not copied.
     */
    public void setData(ArrayList<GoodsListData> good_list) {
        if (good_list != null) {
            this.good_list = good_list;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return good_list != null ? good_list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return good_list != null ? good_list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // good_list must be set before rows are drawn; until setData the count is zero.
        GoodsListData bean = good_list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gv_marker, null);
            holder.img_marker_photo = (ImageView) convertView
                    .findViewById(R.id.img_marker_photo);
            holder.tv_marker_price = (TextView) convertView
                    .findViewById(R.id.tv_marker_price);
            holder.tv_marker_context = (TextView) convertView
                    .findViewById(R.id.tv_marker_context);

            // The thumbnail is a square of itemWidth on each side, centred horizontally (-1 is
            // RelativeLayout's true value), and CENTER_CROP fills that square without stretching
            // by cutting off the overflow.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            holder.img_marker_photo.setLayoutParams(layoutParams);

            holder.img_marker_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Sizing is done only when a cell is first inflated; recycled cells keep these layout
            // params.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The negotiable text is shown only when both prices are exactly 0.0; otherwise shopPrice
        // follows the rmb string, so shopPrice 0.0 with marketPrice 50.0 shows 0.0, and a price of
        // 100 prints as 100.0 because a double is appended.
        if (0.0 == bean.shopPrice && 0.0 == bean.marketPrice) {
            holder.tv_marker_price.setText(context.getResources().getString(R.string.text_negotiable));
        } else {
            // 设置价格
            holder.tv_marker_price.setText(context.getResources().getString(R.string.rmb)+bean.shopPrice);
        }
        holder.tv_marker_context.setText(bean.goodsName);
        // The thumbnail file name is appended to a fixed image host prefix.
        imageLoader.displayImage("http://img.example/" + bean.goodsThumbs, holder.img_marker_photo);

        return convertView;
    }

    class ViewHolder {
        ImageView img_marker_photo; // 图片
        TextView tv_marker_price; // 价格
        TextView tv_marker_context; // 标题
    }
}
