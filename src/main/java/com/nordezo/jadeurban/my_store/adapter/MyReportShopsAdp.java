/*
 * Feeds a list of GoodsBean items to a list view, drawing one row per item with its name, size,
 * prices, thumbnail, a status label and a sold marker. setData installs the list, and getView
 * recycles row views through a ViewHolder whose fields ButterKnife fills. The status label depends
 * on the type string given at construction together with each item's goodsStatus, isSelling and
 * goodsStock. upload stores one item's picture upload progress in shared fields that getView
 * reads. Taps on a row's linXiugai and linTuiguang areas go to the ReportItemCablck with an action
 * code, the position and the goods id.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.ReportItemCablck;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyReportShopsAdp extends BaseAdapter
{

    private Context context;
    private Resources res;
    private String type;

    private ArrayList<GoodsBean> report_list;
    private ArrayList<ViewHolder> viewHolders = new ArrayList<ViewHolder>();

    private int select = 0;
    int itemWidth;
    private boolean isResale = false;

    private ReportItemCablck cablck;

    /**
     * The context must be an Activity, since it is cast for Configure.init; any other Context
     * throws ClassCastException here.
     */
    public MyReportShopsAdp(Context context, ReportItemCablck cablck, boolean isResale, String type)
    {
        this.context = context;
        this.cablck = cablck;
        this.isResale = isResale;
        this.type = type;
        int gap = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - gap * 4) / 3;
        res = context.getResources();
    }

    /**
     * A null list is ignored and the previous list stays shown. Otherwise the caller's list itself
     * is kept, so later changes to it appear after the next notifyDataSetChanged.
     */
    public void setData(ArrayList<GoodsBean> report_list)
    {
        if (report_list != null)
        {
            this.report_list = report_list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // Returns 0 until setData has supplied a list, so no rows are requested before then.
        return report_list != null ? report_list.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return report_list != null ? report_list.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }


    public int getSelect()
    {
        return select;
    }

    public void setSelect(int select)
    {
        this.select = select;
        notifyDataSetChanged();
    }

    private int picIndex = 0;
    private int picLength = 0;
    private String goodsId;

    /**
     * Progress is kept for only one goods id at a time, and a new call replaces the previous item.
     * getView shows the text progress/total only on the row with that id, and only while progress
     * is above 0 and differs from total. For example, upload(2, 5, id) shows 2/5 and upload(5, 5,
     * id) hides it.
     */
    public void upload(int progress, int total, String goodsId)
    {
        this.picIndex = progress;
        this.picLength = total;
        this.goodsId = goodsId;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            // The row is inflated with no parent, so its root gets no list layout params; the
            // params set below make each row fill the width and wrap its height.
            convertView = View.inflate(context, R.layout.item_list_portrt_shops, null);
            holder = new ViewHolder(convertView);
            Configure.init((Activity) context);
            // The icon is made square at one fifth of the screen width, for example 216 by 216
            // pixels on a screen 1080 pixels wide.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth / 5,
                    Configure.screenWidth / 5);

            holder.imgIcon.setLayoutParams(params);
            convertView.setTag(holder);
            AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params1);

            viewHolders.add(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position past the end of the current list; in that case the recycled
        // view is returned unchanged.
        if (report_list != null && report_list.size() > position)
        {

            // Copied to final locals so the click listeners below can capture this row's position
            // and item.
            final int index = position;
            final GoodsBean bean = report_list.get(position);
            if (bean != null)
            {
                holder.tvMarkerName.setText(bean.goodsName);

                if (!Tools.isNull(bean.goodsSize))
                {
                    holder.tvMarkerSize.setText("(" + bean.goodsSize + ")");
                } else
                {
                    holder.tvMarkerSize.setText("");
                }

                // The goodsId field stays null until upload is first called, so before then no row
                // matches and every progress label is hidden.
                if (bean.goodsId.equals(goodsId))
                {
                    if (picIndex != picLength && picIndex > 0)
                    {
                        holder.tvUploadPicPro.setVisibility(View.VISIBLE);
                        holder.tvUploadPicPro.setText(picIndex + "/" + picLength);
                    } else
                    {
                        holder.tvUploadPicPro.setVisibility(View.GONE);
                    }
                } else
                {
                    holder.tvUploadPicPro.setVisibility(View.GONE);
                }

                // Both prices are shown only when neither is zero. For example, shopPrice 0 with
                // marketPrice 300 falls to the negotiable branch.
                if (bean.shopPrice != 0 && bean.marketPrice != 0)
                {
                    holder.tvMarkerMoney.setText(Tools.setTextStyle(context, R.string.retail_price, "" + bean.marketPrice));
                    holder.tvCooperationMoney.setText(Tools.setTextStyle(context, R.string.transaction_price, "" + bean.shopPrice));
                    holder.tvCooperationMoney.setVisibility(View.VISIBLE);
                    holder.tvMarkerMoney.setTextColor(res.getColor(R.color.sth_grey_1));
                } else
                {
                    // This branch hides the second price and turns text red.
                    holder.tvMarkerMoney.setText(res.getString(R.string.text_negotiable));
                    holder.tvCooperationMoney.setVisibility(View.GONE);
                    holder.tvMarkerMoney.setTextColor(res.getColor(R.color.red));
                }

                ImageLoader imageLoader = MyApp.initImageLoader(context);
                // The thumbnail URL is a fixed host prefix followed by the item's goodsThumbs
                // path.
                imageLoader.displayImage("http://shop-server.example/" + bean.goodsThumbs, holder.imgIcon);

                //goodsStatus 为 0 时为审核中
                if (bean.goodsStatus == 0)
                {
                    // With no stock, the label and the imgSold marker depend on type. Only "Fb"
                    // and "Zs" change them, and only "Zs" sets the marker's image before showing
                    // it.
                    if (bean.goodsStock == 0)
                    {
                        if (type.equals("Fb"))
                        {
                            holder.imgSold.setVisibility(View.VISIBLE);
                            holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold));
                        } else if (type.equals("Zs"))
                        {
                            holder.imgSold.setImageResource(R.drawable.img_sold_xiajia);
                            holder.imgSold.setVisibility(View.VISIBLE);
                            holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold_xiajia));
                        }


                    } else
                    {
                        // imgSold is hidden again here because a recycled row may still be showing
                        // it from an earlier item.
                        holder.imgSold.setVisibility(View.GONE);
                        holder.tvMarkerStyle.setText("审核中");
                    }

                } else
                {
                    // When goodsStatus is not 0, an item with isSelling 1 shows the on-sale label
                    // while it has stock and the sold marker when its stock is 0. Any other
                    // isSelling value gets the sold marker whatever the stock.
                    if (bean.isSelling == 1)
                    {
                        if (bean.goodsStock == 0)
                        {
                            if (type.equals("Fb"))
                            {
                                holder.imgSold.setVisibility(View.VISIBLE);
                                holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold));
                            } else if (type.equals("Zs"))
                            {
                                holder.imgSold.setImageResource(R.drawable.img_sold_xiajia);
                                holder.imgSold.setVisibility(View.VISIBLE);
                                holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold_xiajia));
                            }


                        } else
                        {
                            holder.imgSold.setVisibility(View.GONE);
                            holder.tvMarkerStyle.setText(res.getString(R.string.tv_sale));
                        }
                    } else
                    {
                        if (type.equals("Fb"))
                        {
                            holder.imgSold.setVisibility(View.VISIBLE);
                            holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold));
                        } else if (type.equals("Zs"))
                        {
                            holder.imgSold.setImageResource(R.drawable.img_sold_xiajia);
                            holder.imgSold.setVisibility(View.VISIBLE);
                            holder.tvMarkerStyle.setText(res.getString(R.string.tv_sold_xiajia));
                        }
                    }
                }

                // Listeners are set on every bind rather than only when the view is created, so a
                // recycled row reports the item it now shows. Code 1 is sent for linXiugai and
                // code 2 for linTuiguang.
                holder.linXiugai.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (cablck != null)
                        {
                            cablck.request(1, index, bean.goodsId);
                        }
                    }
                });


                holder.linTuiguang.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (cablck != null)
                        {
                            cablck.request(2, index, bean.goodsId);
                        }
                    }
                });


            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView avoids repeated lookups; the constructor fills every
     * annotated field through ButterKnife.bind.
     */
    static class ViewHolder
    {
        @Bind(R.id.img_icon)
        ImageView imgIcon;

        @Bind(R.id.tv_marker_name)
        TextView tvMarkerName;
        @Bind(R.id.tv_marker_size)
        TextView tvMarkerSize;
        @Bind(R.id.tv_marker_money_hine_1)
        TextView tvMarkerMoneyHine1;
        @Bind(R.id.tv_marker_money)
        TextView tvMarkerMoney;
        @Bind(R.id.tv_marker_style)
        TextView tvMarkerStyle;

        @Bind(R.id.tv_line1)
        TextView tvLine1;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.lin_xiugai)
        LinearLayout linXiugai;
        @Bind(R.id.tv_line2)
        TextView tvLine2;
        @Bind(R.id.tv_cooperation_money)
        TextView tvCooperationMoney;
        @Bind(R.id.lin_tuiguang)
        LinearLayout linTuiguang;

        @Bind(R.id.lin_bottom)
        LinearLayout linBottom;
        @Bind(R.id.img_sold)
        ImageView imgSold;
        @Bind(R.id.tv_upload_pic_pro)
        TextView tvUploadPicPro;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
