/*
 * Lists goods rows with a thumbnail, the name with its id, a retail price, an optional second
 * price and a delete button. The constructor derives the thumbnail width from
 * Configure.screenWidth and a spacing dimension. getView recycles rows through a tag-stored
 * ViewHolder, loads the thumbnail with the shared ImageLoader and fills the texts from each
 * CollectData. A delete tap passes the row position and item id to DeleteItemCablck.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.bean.CollectData;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CollectGoodsAdp extends BaseAdapter {

    private Context context;
    private Resources res;
    private ArrayList<CollectData> list;
    private DeleteItemCablck deleteItemCablck;
    private int imgItemWidth = 0;
    private ImageLoader imageLoader;

    public CollectGoodsAdp(Context context, DeleteItemCablck deleteItemCablck) {
        this.context = context;
        res = context.getResources();
        this.deleteItemCablck=deleteItemCablck;
        int padding = res.getDimensionPixelSize(R.dimen.item_spacing20);
        // The width is a quarter of the screen width minus the spacing, so 1080 pixels and 20
        // pixels of spacing give 250. It uses Configure.screenWidth as it stands when the adapter
        // is built.
        imgItemWidth =  Configure.screenWidth / 4 - padding;
        MyApp.getInstance();
        imageLoader = MyApp.initImageLoader(context);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(ArrayList<CollectData> arrayList) {
        this.list = arrayList;
        this.notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_collect_goods, null);
            holder = new ViewHolder(convertView);

            // The icon is 20 pixels wider than it is tall, so the 250 above gives 270 by 250. The
            // size is set only on inflation and is kept by recycled rows.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgItemWidth+20, imgItemWidth);
            holder.imgGoodsIcon.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > position) {
            // Declared final so the click listener below can read the item's id.
            final CollectData data = list.get(position);
            if (data != null) {
                // The thumbnail path is appended to a fixed host prefix and loaded into the icon.
                imageLoader.displayImage("http://shop.example/" + data.goodsThumbs, holder.imgGoodsIcon);
                // Tools.setTextStyle receives the name and the id wrapped in parentheses as
                // separate parts, along with a grey colour resource.
                holder.tvGoodsName.setText(Tools.setTextStyle(context, R.color.sth_grey_1, data.goodsName, "(" + data.goodsId + ")"));
                holder.tvRetailPrice.setText(Tools.setTextStyle(context, R.string.retail_price, data.marketPrice));

                // The second price is hidden when shopPrice is null or empty, and shown again on
                // recycle when it has a value.
                if (Tools.isNull(data.shopPrice)) {
                    holder.tvHzPrice.setVisibility(View.GONE);
                } else {
                    holder.tvHzPrice.setVisibility(View.VISIBLE);
                    holder.tvHzPrice.setText(Tools.setTextStyle(context, R.string.transaction_price, data.shopPrice));
                }

                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored when no callback was given or when the item has no id,
                        // so the button can be pressed without effect.
                        if (deleteItemCablck!=null&&!Tools.isNull(data.id)){
                            deleteItemCablck.delete(position,data.id);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_goods_icon)
        ImageView imgGoodsIcon;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_retail_price)
        TextView tvRetailPrice;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_hz_price)
        TextView tvHzPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
