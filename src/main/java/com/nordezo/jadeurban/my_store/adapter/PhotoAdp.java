/*
 * Shows a grid of goods pictures taken from a list of picture entries. setData stores the list and
 * refreshes, and getView fills each cell. A new cell is inflated and sized from the screen width.
 * A recycled cell is first reset to the add-picture placeholder with the delete icon hidden, and
 * then, if its position has an entry, the picture is loaded from the fixed host prefix. The delete
 * icon ends up hidden on every path through getView.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

public class PhotoAdp extends BaseAdapter {
    private Context context;
    /**
     * Set by reference in setData; it stays null until then.
     */
    private ArrayList<GoodsBean.PicsEntity> list;
    int itemWidth;
    private Resources res;

    public PhotoAdp(Context context) {
        this.context = context;
        int item_spacing=(int)context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast requires the context to be an Activity.
        Configure.init((Activity)context);

        itemWidth=(Configure.screenWidth-item_spacing*4)/3;
        res = context.getResources();
    }

    public void setData(ArrayList<GoodsBean.PicsEntity> list) {
        // A null list is ignored, so the previous pictures stay shown.
        if (list!=null){
            this.list=list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Zero cells until a list is set.
        return list!=null?list.size():0;

    }

    @Override
    public Object getItem(int position) {
        return list!=null?list.get(position):null;
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_gv_select_photo, null);
            holder = new ViewHolder(convertView);
            // For a 720 px screen this gives 720 / 4 + 10 = 190 px wide and 190 - 40 = 150 px
            // high; it is applied only to newly inflated cells.
            int itemw = Configure.screenWidth/4 + 10;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemw, itemw - 40);
            holder.imgPhoto.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Resetting to the placeholder first means a recycled cell whose position has no entry
            // does not keep the previous row's picture.
            holder.imgPhoto.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.icon_addpic_unfocused));
            holder.imgDelImg.setVisibility(View.GONE);
        }
        // If the position is past the end of the list, or the entry is null, the cell keeps the
        // placeholder (recycled cell) or whatever the layout shows (new cell).
        if (list != null&&list.size()>position) {
            GoodsBean.PicsEntity bean = list.get(position);
            if (bean!=null) {
                // The loader is taken from the app singleton on each bind, and the picture path is
                // appended to the fixed host prefix.
                MyApp.getInstance().initImageLoader(context).displayImage("http://goods-host.example/" + bean.goodsImg, holder.imgPhoto);
                holder.imgDelImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the cell's picture and delete icon views, which ButterKnife binds by id in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.img_photo)
        ImageView imgPhoto;
        @Bind(R.id.img_del_img)
        ImageView imgDelImg;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
