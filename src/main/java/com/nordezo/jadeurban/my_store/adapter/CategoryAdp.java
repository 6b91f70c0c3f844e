/*
 * Outer adapter of a filter panel. It has one row per group in whichever tree dataType names:
 * "catTree", "classTree" or "price". Each row shows the group's name above a nested grid fed by a
 * CategoryItemAdp. Those child adapters are cached by group position, so each group's selection
 * marks belong to the group and not to the recycled row. setData is the only way in, and it sets
 * the data and the type together.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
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

public class CategoryAdp extends BaseAdapter {
    /**
     * Screen width minus four margins, divided by three.
     */
    int itemWidth;
    private Context context;
    private Resources res;
    private CatsClassPrice<CatArrData<CatChildInfo>> response;
    private String dataType = "";
    /**
     * Keyed by group position and never cleared by setData, so after new data arrives, a position
     * reuses its earlier child adapter and that adapter's marks.
     */
    private SparseArray<CategoryItemAdp> itemAdps = new SparseArray<CategoryItemAdp>();

    public CategoryAdp(Context context) {
        this.context = context;
        int tbWidth = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - tbWidth * 4) / 3;
        res = context.getResources();
    }

    public void setData(CatsClassPrice<CatArrData<CatChildInfo>> response, String dataType) {
        // A null response is ignored, so dataType is only set together with non-null data; this
        // keeps getCount from reading a null response.
        if (response != null) {
            this.response = response;
            this.dataType = dataType;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        // dataType is "" until setData runs, and an unrecognised type matches no branch, so either
        // case reports 0 rows.
        if (dataType.equals("catTree")) {
            count = response.catTree != null ? response.catTree.size() : 0;
        } else if (dataType.equals("classTree")) {
            count = response.classTree != null ? response.classTree.size() : 0;
        } else if (dataType.equals("price")) {
            count = response.price != null ? response.price.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole response for every position, never a single group.
        return response != null ? response : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatsClassPrice<CatArrData<CatChildInfo>> bean = response;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_lv_slide, null);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.gv_type_item = (MyGridView) convertView.findViewById(R.id.gv_type_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each group keeps its own child adapter, so its selection marks are held per group and
        // not per recycled row view.
        holder.sItemAdp = itemAdps.get(position);
        if (holder.sItemAdp == null) {
            holder.sItemAdp = new CategoryItemAdp(context);
            itemAdps.put(position, holder.sItemAdp);
        }
        if (dataType.equals("catTree")) {
            ArrayList<CatArrData<CatChildInfo>> catTreeInfo = bean.catTree;
            holder.tv_type.setText(catTreeInfo.get(position).catName);
            // The category and class trees use three columns; the price tree uses two.
            holder.gv_type_item.setNumColumns(3);
            holder.sItemAdp.setData(catTreeInfo.get(position).child, "catTree");
        } else if (dataType.equals("classTree")) {
            ArrayList<CatArrData<CatChildInfo>> classTree = bean.classTree;
            holder.tv_type.setText(classTree.get(position).className);
            holder.gv_type_item.setNumColumns(3);
            holder.sItemAdp.setData(classTree.get(position).child, "classTree");
        }else if (dataType.equals("price")) {
            ArrayList<CatArrData<CatChildInfo>> price = bean.price;
            holder.tv_type.setText(price.get(position).name);
            holder.gv_type_item.setNumColumns(2);
            holder.sItemAdp.setData(price.get(position).child, "price");
        }
        // The adapter is set again on every bind because a recycled row's grid may still hold
        // another group's adapter.
        holder.gv_type_item.setAdapter(holder.sItemAdp);
        return convertView;
    }

    class ViewHolder{
        TextView tv_type;
        MyGridView gv_type_item;
        CategoryItemAdp sItemAdp;
    }

}
