/*
 * Draws the choice buttons inside one filter group and records a pick. Each cell shows a category,
 * class or price range name from a CatChildInfo, and is highlighted in red when it matches the
 * selection kept in the static Market_Fragment.markMap. A click writes the choice into that map
 * under the key for the current dataType and posts a SelectBtnEvent through EventBus carrying the
 * chosen value. SildeAdp creates one instance per row and calls setData with that row's child list
 * and type; the constructor needs an Activity context for Configure.init.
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
import com.nordezo.jadeurban.bean.CatChildInfo;
import com.nordezo.jadeurban.bean.SelectBtnEvent;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.market.fragment.Market_Fragment;
import com.nordezo.jadeurban.tools.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 下拉列表适配器Item
 *
 */

public class SildeTpyeItemAdp extends BaseAdapter {
    private Context context;
    int itemWidth;// 九宫格item
    private Resources res;
    private ArrayList<CatChildInfo> child;
    /**
     * Set only together with a non-null child list; values other than catTree, classTree and price
     * leave the cell's colours and text unset.
     */
    private String dataType = "";

    public SildeTpyeItemAdp(Context context) {
        super();
        this.context = context;
        int padding = (int) context.getResources().getDimension(
                R.dimen.historyscore_tb);
        Configure.init((Activity) context);
        this.itemWidth = (Configure.screenWidth - (padding * (1 + 3))) / 3;
        res = context.getResources();
    }

    /**
     * A null list is ignored, keeping the previous list and type.
     */
    public void setData(ArrayList<CatChildInfo> child, String dataType) {
        if (child != null) {
            this.child = child;
            this.dataType = dataType;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return child != null ? child.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the list size, boxed, for any position, or null before setData.
        return child != null ? child.size() : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CatChildInfo item = child.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gv_slide_typeitem, null);
            holder.tv_type_item = (TextView) convertView
                    .findViewById(R.id.tv_type_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataType.equals("catTree"))
        {
            // Colours are reset first so a recycled cell drops an earlier highlight before the
            // match test.
            holder.tv_type_item
                    .setBackgroundColor(res.getColor(R.color.transparent));
            holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            // Uses containsValue, so the category is highlighted if its id is stored under any key
            // of the map, not only under catTree.
            if (Market_Fragment.markMap.containsValue(item.catId)) {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            }
            holder.tv_type_item.setText(item.catName);
        } else if (dataType.equals("classTree")) {
            // A class cell is red only when markMap's classTree entry equals its classId; with no
            // entry, every cell keeps the plain colours.
            String code = Market_Fragment.markMap.get("classTree");
            if (!Tools.isNull(code)
                    && (code.equals(item.classId))) {
                holder.tv_type_item
                        .setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            } else {
                holder.tv_type_item
                        .setBackgroundColor(res.getColor(R.color.transparent));
                holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            }
            holder.tv_type_item.setText(item.className);
        } else if (dataType.equals("price")) {
            // Price cells match on the display name, which is what a click stores, not on
            // item.value.
            String value = Market_Fragment.markMap.get("price");
            if (!Tools.isNull(value)
                    && (value.equals(item.name))) {
                holder.tv_type_item
                        .setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            } else {
                holder.tv_type_item
                        .setBackgroundColor(res.getColor(R.color.transparent));
                holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            }
            holder.tv_type_item.setText(item.name);

        }

        // A new listener is set on every bind, replacing the old one, so a recycled cell reports
        // its current item.
        holder.tv_type_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cat_Id = "";// 分类的ID
                String class_Id = "";// 分类的ID
                String price_value = "";// 价格的区间
                // Only the field for the current type is filled; the other two stay empty strings
                // in the event.
                if (dataType.equals("price")) {
                    price_value = item.value;
                    Market_Fragment.markMap.put("price", item.name);
                } else if (dataType.equals("classTree")) {
                    // Ids are sent with a "-2" suffix, so classId "15" is posted as "15-2", while
                    // markMap keeps the bare id for the highlight test.
                    class_Id = item.classId + "-2";
                    Market_Fragment.markMap.put("classTree", item.classId);
                } else if (dataType.equals("catTree")) {
                    cat_Id = item.catId + "-2";
                    Market_Fragment.markMap.put("catTree", item.catId);
                }
                // Event code 22 carries the three values and the item; this adapter does not
                // redraw itself on click, so the new highlight appears once the grid is next
                // redrawn.
                EventBus.getDefault().post(new SelectBtnEvent(22, cat_Id, class_Id, price_value,item));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_type_item;
    }

}
