/*
 * Supplies menu rows, each an icon with a label. The constructor picks one of two parallel sets
 * once. Users whose type is "0", or whose shop status is not "1", get the five-item set. All other
 * users get the seven-item set, which adds sales and statistics entries. Each row's icon and label
 * are taken from the same position in their two arrays.
 */
package com.nordezo.jadeurban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.MyApp;

public class ManageMentCenterItemAdp extends BaseAdapter {

    /**
     * Each icon array must match its string array in length and order, because getView indexes
     * both arrays with the same position.
     */
    private int[] imgRes = {R.drawable.icon_allorder, R.drawable.icon_personnal,
            R.drawable.icon_pocket, R.drawable.icon_mylike, R.drawable.icon_messagey};

    private int[] imgResStore = {R.drawable.icon_allorder, R.drawable.icon_sales,
            R.drawable.icon_statistics, R.drawable.icon_personnal, R.drawable.icon_pocket,
            R.drawable.icon_mylike, R.drawable.icon_messagey};

    private int[] icons;
    private String[] itemName = null;
    private Context context;

    public ManageMentCenterItemAdp(Context context) {
        this.context = context;
        // 未入驻的用户没有销售订单和统计
        if ("0".equals(MyApp.getInstance().getUserType()) || !"1".equals(MyApp.getInstance().getShopStatus())) {
            icons = imgRes;
            itemName = context.getResources().getStringArray(R.array.arr_select_act);
        } else {
            icons = imgResStore;
            itemName = context.getResources().getStringArray(R.array.arr_select_act_store);
        }
    }

    @Override
    public int getCount() {
        return icons != null ? icons.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemName[position];
    }

    /** 图标id，用来区分各项 */
    @Override
    public long getItemId(int position) {
        // Position 0 returns R.drawable.icon_allorder in both sets, so that id is the same
        // whichever set the constructor chose.
        return icons[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_management_center, null);
        }
        ((ImageView) convertView.findViewById(R.id.img_menu_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_menu_item)).setText(itemName[position]);
        return convertView;
    }

}
