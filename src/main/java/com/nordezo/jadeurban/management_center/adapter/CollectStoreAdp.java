/*
 * Feeds a list of collected stores into a list view, one row per CollectData showing the store
 * name, an image and a delete label. The constructor fixes the square icon size and gets the image
 * loader, and setData swaps in the list and redraws. getView reuses rows through the ViewHolder
 * kept as the view tag. A tap on the delete label goes to the DeleteItemCablck callback with the
 * row position and the record id.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.bean.CollectData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectStoreAdp extends BaseAdapter {
    private Context context;
    private Resources res;
    private ImageLoader imageLoader;
    private DeleteItemCablck deleteItemCablck;
    private   int imgItemWidth=0;
    public CollectStoreAdp(Context context, DeleteItemCablck deleteItemCablck) {

        this.context=context;
        res=context.getResources();
        this.deleteItemCablck=deleteItemCablck;
        int spacing_20 = res.getDimensionPixelSize(R.dimen.item_spacing20);
        // The icon side is one fifth of the screen width minus the spacing: a 1080 px screen with
        // 20 px spacing gives 216 - 20 = 196 px, used for both width and height.
        imgItemWidth = Configure.screenWidth/5-spacing_20;
        MyApp.getInstance();
        imageLoader = MyApp.initImageLoader(context);
    }
    private ArrayList<CollectData> list;
    /**
     * Keeps the caller's list reference itself, so later changes to that list show on the next
     * redraw. Passing null empties the view, because getCount then returns 0.
     */
    public void setData(ArrayList<CollectData> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list!=null? list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=View.inflate(context,R.layout.item_collect_store,null);
             viewHolder=new ViewHolder(convertView);
            // The icon size is set only when a row is first inflated; recycled rows keep the size
            // they already have.
            viewHolder.imgStoreIcon.setLayoutParams(new LinearLayout.LayoutParams(imgItemWidth,imgItemWidth));
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // A position past the end of the list returns the row as it is, without rebinding.
        if (list==null||list.size()<=position){
            return convertView;
        }
         final CollectData bean = list.get(position);
       if (bean!=null){
           viewHolder.tvStoreName.setText(bean.shopName);
           imageLoader.displayImage("http://shop-images.example/" + bean.shopImg,viewHolder.imgStoreIcon);
           // Each bind sets a new listener, replacing the one on a recycled row, so a tap reports
           // this row's position and bean.
           viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (deleteItemCablck!=null){
                        deleteItemCablck.delete(position,bean.id);
                    }
               }
           });
       }
        return convertView;
    }
    static class ViewHolder{
        @Bind(R.id.img_store_icon)
        ImageView imgStoreIcon;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
