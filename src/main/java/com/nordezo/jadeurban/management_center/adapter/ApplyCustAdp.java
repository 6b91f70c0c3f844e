/*
 * Shows selectable goods rows with a square thumbnail, name and price, and lets a caller toggle
 * each row's selection. The constructor sizes thumbnails to a fifth of the screen width taken from
 * Configure. getView recycles rows through a tag-stored ViewHolder and draws the radio image from
 * each GoodsBean's isselect flag. SelectIndex flips that flag in the shared list, passes the list
 * to CustomListCablck.CopyList and redraws.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.nordezo.jadeurban.interfaces.CustomListCablck;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ApplyCustAdp extends BaseAdapter {
    private Context context;
    private ArrayList<GoodsBean> list;
    private ImageLoader imageLoader;
    private int width = 0;
    private int positionIdx = 0;
    private CustomListCablck customCablck;

    public ApplyCustAdp(Context context,CustomListCablck customCablck) {
        this.context = context;
        this.imageLoader = MyApp.initImageLoader(context);
        // The context is cast to Activity for Configure.init, so the adapter must be built with an
        // Activity context. screenWidth is read right after the call.
        Configure.init((Activity) context);
        // For example, a 1080-pixel screen gives 216-pixel square thumbnails.
        this.width = Configure.screenWidth / 5;
        this.customCablck=customCablck;
    }

    public void setData(ArrayList<GoodsBean> list) {
        // The list is kept by reference, not copied, so the list handed to CopyList is the
        // caller's own list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Toggles the flag so that 0 becomes 1 and any other value becomes 0. The index must lie
     * within the list, and the callback and redraw run even when the item is null.
     */
    public void SelectIndex(int idx) {
        positionIdx = idx;
        GoodsBean model = list.get(positionIdx);
        if (model != null) {
            if (model.getIsselect() == 0) {
                model.setIsselect(1);
            } else {
                model.setIsselect(0);
            }
        }
        customCablck.CopyList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_lv_apply_cust, null);
            holder = new ViewHolder(view);
            // Layout params are set only when a row view is first inflated, and recycled rows keep
            // the square size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            holder.img_pic.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null && list.size() > position) {
            GoodsBean data = list.get(position);

            if (data != null) {
                // 0 draws the unselected image and any other value draws the selected one, so a
                // recycled row always shows its current state.
                if (data.getIsselect() == 0) {
                    holder.img_select.setImageResource(R.drawable.rbtn);
                } else {
                    holder.img_select.setImageResource(R.drawable.rbtn_h);
                }
                // Rows with an empty thumbnail path skip loading and keep whatever image the view
                // already holds.
                if (!TextUtils.isEmpty(data.goodsThumbs)) {
                    imageLoader.displayImage("http://shop.example/" + data.goodsThumbs, holder.img_pic);
                }

                holder.tv_price.setText(Tools.setTextStyle(context, R.string.transaction_price, data.shopPrice + ""));
                holder.tv_name.setText(data.goodsName);
            }
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.img_select)
        ImageView img_select;
        @Bind(R.id.img_pic)
        ImageView img_pic;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_price)
        TextView tv_price;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
