/*
 * Feeds a grid of goods cells in which each cell shows a square thumbnail, a name and a price. The
 * constructor reads the screen width through Configure to fix one cell width and gets the shared
 * image loader from MyApp. setData swaps in a list and refreshes. getView then inflates or
 * recycles a cell, sizes a new cell once, fills in the text and starts an asynchronous image load.
 * The context passed in must be an Activity, because it is cast for Configure.init.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.NewGoodsData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewGoodsGridAdp extends BaseAdapter {
    private Context context;
    private ArrayList<NewGoodsData.NewGoodsBean> response;
    private int select = 0;
    private ImageLoader imageLoader;
    private Resources res;
    /**
     * Width of each cell and side of its square thumbnail, in pixels.
     */
    int imgWidth;

    public NewGoodsGridAdp(Context context) {
        this.context=context;
        int item_spacing=(int)context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity)context);

        // Read after Configure.init has been handed the Activity. With a 720 px screen and a 10 px
        // spacing dimension, this gives 720 / 2 - 10 * 2 = 340.
        imgWidth=Configure.screenWidth/2-item_spacing*2;
        res = context.getResources();
        imageLoader = MyApp.getInstance().initImageLoader(context);
    }

    public void setData(ArrayList<NewGoodsData.NewGoodsBean> response) {
        // A null list is ignored and the previous rows stay on screen; the list reference itself
        // is kept, so later changes to it show up on the next refresh.
        if (response!=null){
            this.response=response;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero rows until setData has supplied a list, which also keeps getView from being asked
        // for rows of a null list.
        return response!=null?response.size():0;

    }

    @Override
    public Object getItem(int position) {
        return response!=null?response.get(position):null;
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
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
        // Relies on getCount returning 0 while the list is null, so a position is only requested
        // once a list is present.
        NewGoodsData.NewGoodsBean bean =  response.get(position);
        ViewHolder holder;
        // Size and scale settings are applied only to newly inflated cells; recycled cells keep
        // them and find their holder through the tag.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_gv_marker, null);
            holder = new ViewHolder(convertView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.imgMarkerPhoto.setLayoutParams(layoutParams);
            holder.imgMarkerPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(imgWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The negotiable text appears only when both prices are exactly 0.0. Otherwise only
        // shopPrice is printed, so shopPrice 0.0 with marketPrice 99.0 shows the currency prefix
        // followed by "0.0", and shopPrice 12.5 shows the prefix followed by "12.5".
        if (bean.shopPrice==0.0&&bean.marketPrice==0.0){
            holder.tvMarkerPrice.setText(context.getResources().getString(R.string.text_negotiable));
        }else {
            holder.tvMarkerPrice.setText(context.getResources().getString(R.string.rmb)+bean.shopPrice);
        }
        holder.tvMarkerContext.setText(bean.goodsName);
        // The thumbnail path is appended to a fixed host prefix, and the loader fills this cell's
        // image view asynchronously.
        imageLoader.displayImage("http://goods-host.example/"+bean.goodsThumbs, holder.imgMarkerPhoto);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_marker_photo)
        ImageView imgMarkerPhoto;
        @Bind(R.id.img_sold)
        ImageView imgSold;
        @Bind(R.id.tv_marker_context)
        TextView tvMarkerContext;
        @Bind(R.id.tv_marker_price)
        TextView tvMarkerPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
