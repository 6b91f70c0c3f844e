/*
 * Feeds a list of shops into list rows that show a round shop image, the shop name and a selection
 * icon. setData and the setSelect overloads store the list, a display mode and a selected
 * position, then redraw; getView reads that shared state for each row. In mode 1 the icon mirrors
 * each shop's isResale value. In mode 2 only the row at the selected position is changed, and
 * drawing it flips that shop's isResale in the held list.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.busin_circle.bean.ShopData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ResaleAdp extends BaseAdapter {
    //data
    private ArrayList<ShopData> response;
    /**
     * Display mode for the selection icon: getView acts only on 1 and 2, so the starting -1 leaves
     * every icon as the layout drew it.
     */
    private int select_type = -1;
    private String isResales = "";
    /**
     * Row whose isResale is flipped when drawn in mode 2; starts at the first row.
     */
    private int select = 0;
    //view
    private Context context;
    int itemWidth;
    private Resources res;//资源文件调用
    private ImageLoader imageLoader;

    public ResaleAdp(Context context) {
        this.context = context;
        //定义构件显示的基本宽度
        int jg = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        // Configure.init takes an Activity, so this adapter must be built with an Activity context
        // or this cast throws ClassCastException.
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - jg * 3) / 5;
        //初始化资源文件调用
        res = context.getResources();

        imageLoader = MyApp.getInstance().initImageLoader(context);
    }

    public void setData(ArrayList<ShopData> response, int select_type) {
        // A null list is ignored: the previous data and mode stay and no redraw happens.
        if (response != null) {
            this.response = response;
            this.select_type = select_type;
            notifyDataSetChanged();
        }
    }

    @Override public int getCount() {
        return response != null ? response.size() : 0;
    }

    @Override public Object getItem(int position) {
        return response != null ? response.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Sets mode, selected row and flag together and redraws the visible rows; the two-argument
     * form below leaves the flag as it was.
     */
    public void setSelect(int select_type, int select, String isResale) {
        this.select = select;
        this.select_type = select_type;
        this.isResales = isResale;
        notifyDataSetChanged();
    }

    public void setSelect(int select_type, int select) {
        this.select = select;
        this.select_type = select_type;
        notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list with no null check; getCount returns 0 until setData runs, so no row is
        // requested before then.
        final ShopData bean = response.get(position);
        ViewHolder holder;
        // A row is inflated only when there is nothing to reuse; its holder is kept in the view's
        // tag so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_shop_friends_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only rows with a shopId get their image, name and icon set here.
        if (!Tools.isNull(bean.shopId)) {
            //显示店铺头像
            if(!Tools.isNull(bean.shopImg)) {
                imageLoader.displayImage("http://img-host.example/" + bean.shopImg, holder.imgIco);
            } else {
                imageLoader.displayImage(null, holder.imgIco);
            }
            //显示店铺名称
            if(!Tools.isNull(bean.shopName)){
                holder.tvStoreName.setText(bean.shopName);
            } else {
                holder.tvStoreName.setText("");
            }

            // Missing values clear the field, so a recycled row does not keep the previous shop's
            // image, name or icon.
            if(select_type==1){
                // Mode 1: isResale "1" shows rbtn_h; any other value, empty included, shows rbtn.
                if(!Tools.isNull(bean.isResale)) {
                    if ("1".equals(bean.isResale)) {
                        holder.imgSelect.setImageResource(R.drawable.rbtn_h);
                    } else {
                        holder.imgSelect.setImageResource(R.drawable.rbtn);
                    }
                } else {
                    holder.imgSelect.setImageResource(R.drawable.rbtn);
                }
            }else if(select_type==2){
                // Each draw of the selected row toggles its stored value. Example: isResale "1"
                // becomes "0" and shows rbtn_h; the next draw turns it back to "1" with rbtn.
                if(select==position){
                    if("1".equals(bean.isResale)) {
                        response.get(position).setIsResale("0");
                        holder.imgSelect.setImageResource(R.drawable.rbtn_h);
                    }else{
                        response.get(position).setIsResale("1");
                        holder.imgSelect.setImageResource(R.drawable.rbtn);
                    }

                }
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_ico)
        CircleImageView imgIco;
        @Bind(R.id.tv_store_name)
        TextView tvStoreName;
        @Bind(R.id.img_select)
        ImageView imgSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
