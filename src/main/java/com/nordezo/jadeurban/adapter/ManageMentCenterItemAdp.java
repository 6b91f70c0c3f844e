package com.nordezo.jadeurban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordezo.jadeurban.R;

public class ManageMentCenterItemAdp extends BaseAdapter {

    private int[] imgRes = {R.drawable.icon_allorder, R.drawable.icon_personnal,
            R.drawable.icon_pocket, R.drawable.icon_mylike, R.drawable.icon_messagey};

    private int[] imgResStore = {R.drawable.icon_allorder, R.drawable.icon_sales,
            R.drawable.icon_statistics, R.drawable.icon_personnal, R.drawable.icon_pocket,
            R.drawable.icon_mylike, R.drawable.icon_messagey};

    private String[] itemName = null;
    private Context context;

    public ManageMentCenterItemAdp(Context context) {
        this.context = context;
        itemName = context.getResources().getStringArray(R.array.arr_select_act_store);
    }

    @Override
    public int getCount() {
        return imgResStore != null ? imgResStore.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;

    }

}
