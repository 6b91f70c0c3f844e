/*
 * Adapter for one group's grid of options. Each CatChildInfo is drawn as a text cell labelled with
 * catName, className or name, depending on dataType. Selected cells show white text on red.
 * markMap records the selection for each type. A tap stores the tapped item's key under its type
 * and posts a SelectBtnEvent with code 22 on the default EventBus, carrying the chosen id or
 * price. getView reads markMap again on each draw to decide which cell is highlighted.
 */
package com.nordezo.jadeurban.my_store.adapter;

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
import com.nordezo.jadeurban.tools.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryItemAdp extends BaseAdapter {

    int itemWidth;
    /**
     * Keys are "catTree", "classTree" and "price", one value each, so a new tap replaces that
     * type's earlier selection.
     */
    HashMap<String, String> markMap = new HashMap<>();
    private Context context;
    private Resources res;
    private ArrayList<CatChildInfo> child;
    private String dataType = "";

    public CategoryItemAdp(Context context) {
        this.context = context;
        int tbWidth = (int) context.getResources().getDimension(R.dimen.historyscore_tb);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        Configure.init((Activity) context);
        itemWidth = (Configure.screenWidth - tbWidth * 4) / 3;
        res = context.getResources();
    }

    public void setData(ArrayList<CatChildInfo> child, String dataType) {
        // A null list is ignored, and dataType changes only together with a non-null list.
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
        return child != null ? child.size() : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched before any null check; this works because getCount returns 0 while child is
        // null, so no row is requested then.
        final CatChildInfo item = child.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gv_slide_typeitem, null);
            holder.tv_type_item = (TextView) convertView.findViewById(R.id.tv_type_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataType.equals("catTree")) {
            // Resets colours first so a recycled cell drops an old highlight before the match is
            // tested.
            holder.tv_type_item.setBackgroundColor(res.getColor(R.color.transparent));
            holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            // containsValue tests every value stored in markMap, not only the "catTree" entry, so
            // this cell turns red when any stored selection equals its catId.
            if (markMap.containsValue(item.catId)) {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            }
            holder.tv_type_item.setText(item.catName);
        } else if (dataType.equals("classTree")) {
            String catId = markMap.get("classTree");
            // Only the "classTree" entry is compared, and Tools.isNull is checked before equals is
            // called on it.
            if (!Tools.isNull(catId) && catId.equals(item.classId)) {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            } else {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.transparent));
                holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            }
            holder.tv_type_item.setText(item.className);
        }else if (dataType.equals("price")) {
            String name = markMap.get("price");
            // Price cells match on the display name, while the event below carries item.value.
            if (!Tools.isNull(name) && name.equals(item.name)) {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.red));
                holder.tv_type_item.setTextColor(res.getColor(R.color.white));
            } else {
                holder.tv_type_item.setBackgroundColor(res.getColor(R.color.transparent));
                holder.tv_type_item.setTextColor(res.getColor(R.color.sth_grey_1));
            }
            holder.tv_type_item.setText(item.name);
        }

        // A new listener is attached on every bind, so a recycled cell always acts on the item at
        // its current position.
        holder.tv_type_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field that matches dataType is filled; the other two stay "" in the
                // event.
                String catId = "";
                String classId = "";
                String price = "";
                if (dataType.equals("price")) {
                    price = item.value;
                    markMap.put("price", item.name);
                } else if (dataType.equals("classTree")) {
                    // The event gets the id with "-2" added, for example "15" becomes "15-2",
                    // while markMap keeps the bare "15" for the comparison in getView.
                    classId = item.classId + "-2";
                    markMap.put("classTree", item.classId);
                } else if (dataType.equals("catTree")) {
                    catId = item.catId + "-2";
                    markMap.put("catTree", item.catId);
                }
                // The click does not call notifyDataSetChanged, so the new highlight appears only
                // when the grid next redraws these cells.
                EventBus.getDefault().post(new SelectBtnEvent(22, catId, classId, price, item));
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_type_item;

    }

}
