/*
 * Feeds a grid of goods list entries, each drawn as a square thumbnail with a name and a price.
 * The constructor derives a cell width from the screen width, which Configure provides after it is
 * initialised with the Activity. It also takes the shared image loader from MyApp and builds a set
 * of display options. setData stores the list and refreshes. getView inflates or recycles a cell,
 * sizes a new cell once, writes the name and the price text, and starts an asynchronous load of
 * the thumbnail from the fixed host prefix. Until a list is set, the adapter reports no rows.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.nordezo.jadeurban.bean.GoodsListData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class NowPayGoodsAdp extends BaseAdapter {
    private Context context = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions options1;
    private ArrayList<GoodsListData> good_list;
    /**
     * Width of each cell and side of its square thumbnail, in pixels.
     */
    int itemWidth;

    public NowPayGoodsAdp(Context context) {
        this.context = context;
        int item_spacing=(int)context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        Configure.init((Activity) context);

        // For example, a 1080 px screen with a 16 px spacing gives 1080 / 2 - 16 * 2 = 508.
        itemWidth=Configure.screenWidth/2-item_spacing*2;
        imageLoader = MyApp.getInstance().initImageLoader(context);
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_pro1)
                .showImageForEmptyUri(R.drawable.img_pro1)
                .showImageOnFail(R.drawable.img_pro1)
                .cacheInMemory()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(300)).cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setData(ArrayList<GoodsListData>  good_list) {
        // A null list is ignored, so the previous rows stay shown.
        if (good_list != null) {
            this.good_list = good_list;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // Zero rows until setData supplies a list.
        return good_list != null ? good_list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return good_list != null ? good_list.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Relies on getCount returning 0 while the list is null.
        GoodsListData bean = good_list.get(position);
        ViewHolder holder;
        // Layout params and crop scaling are set only on inflation; recycled cells reuse them and
        // find their holder through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_marker, null);
            holder = new ViewHolder(convertView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.imgMarkerPhoto.setLayoutParams(layoutParams);
            holder.imgMarkerPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The negotiable text appears only when both prices are exactly 0.0. Otherwise shopPrice
        // follows the currency prefix, so shopPrice 0.0 with marketPrice 50.0 prints the prefix
        // and "0.0".
        if (bean.shopPrice==0.0&&bean.marketPrice==0.0){
            holder.tvMarkerPrice.setText(context.getResources().getString(R.string.text_negotiable));
        }else {
            holder.tvMarkerPrice.setText(context.getResources().getString(R.string.rmb)+bean.shopPrice);
        }
        holder.tvMarkerContext.setText(bean.goodsName);
        // The thumbnail path is appended to the fixed host prefix and loaded into this cell's
        // image view.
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
