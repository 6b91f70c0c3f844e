/*
 * Lays out sold goods as grid cells, each with a square photo, a visible sold marker, the goods
 * name and a price behind a currency prefix. setData stores the list and redraws. getView inflates
 * a cell only when none can be reused and sizes it from a width computed once in the constructor.
 * On every draw it sets the texts and starts the photo load.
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

public class SoldGoodsAdp extends BaseAdapter {
    //data
    private ArrayList<GoodsListData> good_list;
    //view
    private Context context = null;
    int itemWidth;

    private ImageLoader imageLoader;
    private DisplayImageOptions options1;

    public SoldGoodsAdp(Context context) {
        this.context = context;

        //定义构件显示的基本宽度
        int jg = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        // Configure.init takes an Activity, so a non-Activity context makes this cast throw
        // ClassCastException.
        Configure.init((Activity) context);
        // Cell and photo width: half the screen minus two margins. Example: a 1080 px screen with
        // a 20 px margin gives 540 - 40 = 500.
        itemWidth = Configure.screenWidth / 2 - jg * 2;

        //初始化图片加载器
        imageLoader = MyApp.getInstance().initImageLoader(context);

        options1 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_pro1) //设置图片加载中显示的图片
                .showImageForEmptyUri(R.drawable.img_pro1) //设置图片Uri 为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_pro1)   //设置图片加载错误显示的图片
                .cacheInMemory()  //是否内存缓存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new FadeInBitmapDisplayer(300)).cacheOnDisc() //磁盘缓存
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setData(ArrayList<GoodsListData> good_list) {
        // A null list is ignored, keeping the current data.
        if (good_list != null) {
            this.good_list = good_list;
            notifyDataSetChanged();
        }
    }

    @Override public int getCount() {
        return good_list != null ? good_list.size() : 0;
    }

    @Override public Object getItem(int position) {
        return good_list != null ? good_list.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // No null check here; getCount is 0 until setData stores a list, so no cell is asked for
        // before then.
        GoodsListData bean = good_list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_marker, null);
            holder = new ViewHolder(convertView);
            // Size, centering and crop are set only when a cell is inflated; reused cells keep
            // them, so itemWidth must stay fixed after the first cell.
            RelativeLayout.LayoutParams imgParams =
                    new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.imgMarkerPhoto.setLayoutParams(imgParams);
            holder.imgMarkerPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The sold marker is made visible here and nothing in this adapter hides it.
            holder.imgSold.setVisibility(View.VISIBLE);

            // The cell is as wide as the photo and wraps its content in height.
            AbsListView.LayoutParams params =
                    new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The R.string.rmb prefix is joined directly to shopPrice with no number formatting.
        holder.tvMarkerPrice.setText(context.getResources().getString(R.string.rmb) + bean.shopPrice);
        holder.tvMarkerContext.setText(bean.goodsName);

        // The load starts on every draw, so a reused cell is given the new row's image.
        imageLoader.displayImage("http://img-host.example/" + bean.goodsThumbs, holder.imgMarkerPhoto);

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
