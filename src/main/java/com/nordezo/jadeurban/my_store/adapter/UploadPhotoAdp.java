/*
 * Shows a grid of photos picked for upload, each with a delete button, plus one trailing
 * add-picture cell. An entry comes either from a local file (location 1) or from the server
 * (location 0). setData stores the list, getCount adds the extra cell while there are fewer than
 * 12 entries, and getView draws the add icon at any position past the list's end. Delete taps go
 * to the DeleteItemCablck given to the constructor, with the cell position and the entry's id.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.util.ArrayList;

public class UploadPhotoAdp extends BaseAdapter {

    //data
    private ArrayList<GoodsBean.PicsEntity> list;
    private int maxPicNum = 0;
    //view
    private Context context;
    int itemWidth;
    private Resources res;//资源文件调用
    private DeleteItemCablck DeleteItemCablck;

    public UploadPhotoAdp(Context context, int maxPicNum, DeleteItemCablck deleteItemCablck) {
        this.context = context;
        this.maxPicNum = maxPicNum;
        //定义构件显示的基本宽度
        int jg = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        // Configure.init needs an Activity, and getView later reads the screen width it stores.
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - jg * 4) / 3;
        //初始化资源文件调用
        res = context.getResources();
        DeleteItemCablck = deleteItemCablck;
    }

    public void setData(ArrayList<GoodsBean.PicsEntity> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    // 未满12张时多出一格用于添加图片
    @Override public int getCount() {
        // Examples: a null list gives 1 (the add cell alone), 5 entries give 6, and 12 or more
        // give exactly the list size, leaving no add cell.
        return list != null ? list.size() < 12 ? (list.size() + 1) : list.size() : 1;
    }

    @Override public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_select_photo, null);
            holder = new ViewHolder(convertView);


            // Photo size comes only from the screen width: a quarter plus 10 wide and 40 less
            // tall, so a 1080 px screen gives 280 x 240. It is set once per inflated cell.
            int width = Configure.screenWidth / 4 + 10;
            RelativeLayout.LayoutParams imgParams =
                    new RelativeLayout.LayoutParams(width, width - 40);
            holder.imgPhoto.setLayoutParams(imgParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is saved on the delete view's tag and the listener is rebuilt on every
        // draw, so a reused cell reports its current position.
        holder.imgDelImg.setTag(position);
        holder.imgDelImg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The tap is passed on only when a callback exists and the position holds a
                // non-null entry, so taps past the list end do nothing.
                if(DeleteItemCablck!=null && list != null
                        && list.size()>position && list.get(position)!=null) {
                    MyApp.getLyLog().e("pos -------------- " +  (int)v.getTag());
                    DeleteItemCablck.delete((int) v.getTag(),list.get(position).id);
                }
            }
        });

        try {
            if (list != null
                    && list.size() > position) {
                GoodsBean.PicsEntity bean = list.get(position);
                if (bean != null) {
                    if (bean.location == 1) {
                        MyApp.initImageLoader(context).displayImage("file://"+bean.photoUri, holder.imgPhoto);
                    } else if (bean.location == 0
                            && position != list.size()) {
                        MyApp.initImageLoader(context).displayImage("http://img-host.example/" + bean.goodsImg, holder.imgPhoto);
                    }
                    holder.imgDelImg.setVisibility(View.VISIBLE);
                } 
            } else {
                MyApp.initImageLoader(context).displayImage("drawable://" + R.drawable.icon_addpic_unfocused, holder.imgPhoto);
                holder.imgDelImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while filling the cell falls back to the add-cell look with the delete
            // button hidden.
            MyApp.initImageLoader(context).displayImage("drawable://" + R.drawable.icon_addpic_unfocused, holder.imgPhoto);
            holder.imgDelImg.setVisibility(View.GONE);
        }

        return convertView;
    }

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
