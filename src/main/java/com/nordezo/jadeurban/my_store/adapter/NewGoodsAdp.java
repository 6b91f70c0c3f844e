/*
 * Shows groups of new goods in a list, one row per NewGoodsData, each with a time label and a
 * nested grid of items driven by its own NewGoodsItemAdp. The constructor picks a separator colour
 * and left icon from the template id, and every row takes these when its view is first inflated.
 * setData installs the LYArrResultBean whose data list supplies the rows. getView passes each
 * group's items to the row's child adapter and decides whether the load-all button is shown, and
 * the RequestFriendItemCablck is handed to every child adapter.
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
import com.nordezo.jadeurban.bean.LYArrResultBean;
import com.nordezo.jadeurban.busin_circle.bean.NewGoodsData;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.interfaces.RequestFriendItemCablck;
import com.nordezo.jadeurban.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewGoodsAdp extends BaseAdapter
{
    private Context context;
    private Resources res;
    RequestFriendItemCablck requestItemCablck;

    private LYArrResultBean<NewGoodsData> response;
    private ImageLoader imageLoader;
    private int select = 0;
    int itemWidth;

    int templateId;
    int lineColor;
    int itemIcon;

    /**
     * 根据 templateId 选择分隔线颜色和左侧图标
     *
     * @param context
     * @param requestItemCablck
     * @param templateId
     */
    public NewGoodsAdp(Context context, RequestFriendItemCablck requestItemCablck, int templateId)
    {
        this.context = context;
        this.requestItemCablck = requestItemCablck;
        int gap = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - gap * 4) / 3;
        res = context.getResources();

        MyApp.getInstance();
        imageLoader = MyApp.initImageLoader(context);

        // A templateId outside 1 to 5 matches no case and leaves lineColor and itemIcon at 0.
        switch (templateId)
        {
            case 1:
                lineColor = R.color.red6;
                itemIcon = R.drawable.img_new_goods_index;
                break;
            case 2:
                lineColor = R.color.new_goods_item_line2;
                itemIcon = R.drawable.img_new_goods_index2;
                break;
            case 3:
                lineColor = R.color.new_goods_item_line3;
                itemIcon = R.drawable.img_new_goods_index3;
                break;
            case 4:
                lineColor = R.color.new_goods_item_line4;
                itemIcon = R.drawable.img_new_goods_index4;
                break;
            case 5:
                lineColor = R.color.new_goods_item_line5;
                itemIcon = R.drawable.img_new_goods_index5;
                break;
        }
    }

    /**
     * A null response is ignored and the previous one stays shown.
     */
    public void setData(LYArrResultBean<NewGoodsData> response)
    {
        if (response != null)
        {
            this.response = response;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return response != null ? response.data.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return response != null ? response.data.get(i) : null;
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // This is read before any check, so response must already be set. getCount returns 0 until
        // it is, which keeps the list from asking for rows before then.
        final NewGoodsData bean = response.data.get(position);

        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_lv_new_goods, null);
            holder = new ViewHolder(convertView);


            // Template styling and the child adapter are set only when the view is first created;
            // recycled views keep them and just receive new data below.
            holder.ivLine.setBackgroundResource(lineColor);
            holder.leftImageview.setImageResource(itemIcon);
            holder.adp = new NewGoodsItemAdp(context, requestItemCablck);
            holder.listviewItemGridview.setAdapter(holder.adp);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        //  查看更多
        holder.tvTime.setText(bean.time);
        if (bean != null && bean.data != null && bean.data.size() > 0)
        {
            holder.adp.setData(bean.data);
            // The load-all flag lives in the row's child adapter, so it goes with the recycled
            // view rather than with the data item. While the flag is off, the button shows for
            // more than six items: 7 items show it and 6 hide it.
            if (!holder.adp.getLoadAll())
            {
                if (bean.data != null && bean.data.size() > 6)
                {
                    holder.tvLoadAll.setVisibility(View.VISIBLE);
                } else
                {
                    holder.tvLoadAll.setVisibility(View.GONE);
                }
            } else
            {
                holder.tvLoadAll.setVisibility(View.GONE);
            }

            // A final copy of the holder for the click listener, which switches this row's child
            // adapter into load-all mode and hides the button.
            final ViewHolder clickHolder = holder;
            holder.tvLoadAll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickHolder.adp.setLoadAll(true);
                    clickHolder.tvLoadAll.setVisibility(View.GONE);

                }
            });
        }

        return convertView;
    }

    static class ViewHolder
    {
        @Bind(R.id.left_imageview)
        ImageView leftImageview;
        @Bind(R.id.iv_line)
        TextView ivLine;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_load_all)
        TextView tvLoadAll;
        NewGoodsItemAdp adp = null;
        @Bind(R.id.listview_item_gridview)
        MyGridView listviewItemGridview;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }


}
