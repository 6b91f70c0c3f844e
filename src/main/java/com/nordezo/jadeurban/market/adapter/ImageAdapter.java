/*
 * Supplies pages for an endlessly scrolling Gallery of images, taken either from advert data or
 * from a product's picture list. setData picks the source list and a type string; in "detail" mode
 * the product pictures are used, otherwise the adverts. The count is reported as Integer.MAX_VALUE
 * and each position is wrapped onto the real list with a modulo, and each getView call posts a
 * TimeSlidingEvent with that wrapped index through EventBus. The constructor casts its context to
 * Activity for Configure.init.
 */
package com.nordezo.jadeurban.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.TimeSlidingEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.AdsData;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private ImageAdapter self;
    private boolean scaleType;
    int itemWidth;

    Intent intent;
    Uri uri;
    String type;
    ArrayList<AdsData> response;
    ArrayList<GoodsBean.PicsEntity> response2;
    private boolean isSold = false;

    public ImageAdapter(Context context, boolean scaleType) {
        this.context = context;
        self = this;
        this.scaleType = scaleType;
        MyApp.getInstance();
        this.imageLoader = MyApp.initImageLoader(context);

        int padding = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        // Four paddings are taken from the screen width and the rest split in three; a 1080-pixel
        // screen with 20-pixel padding gives (1080 - 80) / 3 = 333.
        this.itemWidth = (Configure.screenWidth - (padding * (1 + 3))) / 3;
    }

    /**
     * Read only in detail mode, where it shows or hides the sold badge; it does not redraw, so it
     * takes effect at the next getView.
     */
    public void setIsSold(boolean isSold) {
        this.isSold = isSold;
    }

    /**
     * type is replaced on every call, but at most one list is updated: response wins when both are
     * non-null, and a call with both null keeps the old lists while still changing type.
     */
    public void setData(ArrayList<AdsData> response, ArrayList<GoodsBean.PicsEntity> response2, String type) {
        this.type = type;
        if (response != null) {
            this.response = response;
            notifyDataSetChanged();
        } else if (response2 != null) {
            this.response2 = response2;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (type == null) return 0;
        // Mode "detail" counts response2; any other non-null type counts response.
        ArrayList<?> list = type.equals("detail") ? response2 : response;
        if (list == null || list.isEmpty()) return 0;
        // Reporting the largest int lets the gallery scroll without reaching an end; the real
        // index is recovered later with position % size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // type must be set here, which holds whenever getCount has returned a non-zero count.
        if (type.equals("detail")) {
            return response2 != null ? response2.get(position % response2.size()) : null;
        } else {
            return response != null ? response.get(position % response.size()) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gallery_ids, null);
            holder = new ViewHolder(convertView);

            Gallery.LayoutParams params = new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 以下位程序设置图片资源

        if (type.equals("detail")) {
            ArrayList<GoodsBean.PicsEntity> bean = response2;
            // For 3 pictures, position 7 maps to 7 % 3 = 1, the second picture; its file name is
            // appended to a fixed image host prefix.
            imageLoader.displayImage("http://img.example/" + bean.get(position % response2.size()).goodsImg, holder.galleryImage);
            // Posts event code 3 with the wrapped index each time a page view is built, so
            // subscribers can follow which picture is being shown.
            EventBus.getDefault().post(new TimeSlidingEvent(3,position % response2.size()));
            if (isSold)
                holder.imgSold.setVisibility(View.VISIBLE);
            else
                holder.imgSold.setVisibility(View.GONE);
        } else {
            ArrayList<AdsData> bean = response;
            imageLoader.displayImage("http://img.example/" + bean.get(position % response.size()).adFile, holder.galleryImage);
            EventBus.getDefault().post(new TimeSlidingEvent(3,  position % response.size()));

        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.gallery_image)
        ImageView galleryImage;
        @Bind(R.id.img_sold)
        ImageView imgSold;

        /**
         * ButterKnife.bind fills galleryImage and imgSold for this holder through the matching
         * ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
