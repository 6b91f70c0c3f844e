/*
 * Builds the rows of a filter drop-down: each row shows a group title above a grid of choices, and
 * that grid is drawn by the row's own SildeTpyeItemAdp. setData hands in one CatsClassPrice object
 * and a dataType that selects which of its three lists (catTree, classTree or price) the rows come
 * from, and getCount and getView both switch on that same value. The constructor casts the context
 * to Activity for Configure.init.
 */
package com.nordezo.jadeurban.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.CatArrData;
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.CatsClassPrice;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.view.MyGridView;

import java.util.ArrayList;

/**
 * 下拉列表适配器
 *
 */

public class SildeAdp extends BaseAdapter {
    private Context context;
    int itemWidth;// 九宫格item
    private Resources res;
    private CatsClassPrice<CatArrData<CatChildInfo>> response;
    /**
     * Starts as an empty string so getCount returns 0 before setData without touching response.
     */
    private String dataType = "";

    public SildeAdp(Context context) {
        super();
        this.context = context;
        int padding = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        this.itemWidth = (Configure.screenWidth - (padding * (1 + 3))) / 3;
        res = context.getResources();
    }

    /**
     * response and dataType change together and only for a non-null response, so once dataType is
     * set response is non-null; a call with a null response keeps the old state.
     */
    public void setData(CatsClassPrice<CatArrData<CatChildInfo>> response, String dataType) {
        if (response != null) {
            this.response = response;
            this.dataType = dataType;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // An unknown dataType or a missing list gives 0 rows.
        int size = 0;
        if (dataType.equals("catTree")) {
            if (response.catTree != null) {
                size = response.catTree.size();
            }
        } else if (dataType.equals("classTree")) {

            if (response.classTree != null) {
                size = response.classTree.size();
            }
        } else if (dataType.equals("price")) {
            if (response.price != null) {
                size = response.price.size();
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole response object for every position, not a single row.
        return response != null ? response : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatsClassPrice<CatArrData<CatChildInfo>> bean = response;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_slide, null);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.gv_type_item = (MyGridView) convertView.findViewById(R.id.gv_type_item);

            // Each inflated row creates its grid adapter once; a recycled row reuses it and only
            // receives new data below.
            holder.sItemAdp = new SildeTpyeItemAdp(context);
            holder.gv_type_item.setAdapter(holder.sItemAdp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (dataType.equals("catTree")) {
            ArrayList<CatArrData<CatChildInfo>> infos = bean.catTree;
            holder.tv_type.setText(infos.get(position).catName);
            // Category and class choices are laid out three to a line, price ranges two to a line.
            holder.gv_type_item.setNumColumns(3);
            // Passes the row's child list and the same type tag to the grid adapter, which uses
            // the tag to pick the label, the highlight test and what a click records.
            holder.sItemAdp.setData(infos.get(position).child, "catTree");
        }
        else if (dataType.equals("classTree")) {
            ArrayList<CatArrData<CatChildInfo>> infos = bean.classTree;
            holder.tv_type.setText(infos.get(position).className);
            holder.gv_type_item.setNumColumns(3);
            holder.sItemAdp.setData(infos.get(position).child, "classTree");
        } else if (dataType.equals("price")) {
            ArrayList<CatArrData<CatChildInfo>> infos = bean.price;
            holder.tv_type.setText(infos.get(position).name);
            holder.gv_type_item.setNumColumns(2);
            holder.sItemAdp.setData(infos.get(position).child, "price");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_type; // 标题
        MyGridView gv_type_item; // 下拉内容
        SildeTpyeItemAdp sItemAdp;
    }

}
