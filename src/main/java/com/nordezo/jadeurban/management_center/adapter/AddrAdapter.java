/*
 * Feeds a list view with address rows and reports edit and delete taps back to its owner by row
 * position. setData stores a shallow copy of the given list and refreshes the view. getView
 * recycles row views through a ViewHolder kept in the view's tag and fills in the name, phone,
 * region and default marker. Each row also gets fresh onViewClick listeners, which pass the
 * position to onAddrFuncListener according to which view was tapped.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.management_center.bean.AddressBean;

import java.util.ArrayList;

public class AddrAdapter extends BaseAdapter {
    private ArrayList<AddressBean> list;
    private Context mContext;
    private onAddrFuncListener onCallback;

    public AddrAdapter(Context context, onAddrFuncListener onCallback){
        this.mContext = context;
        this.onCallback = onCallback;
    }

    public void setData(ArrayList<AddressBean> list){
        if (list != null){
            // Storing a clone means later changes to the caller's list do not show until setData
            // is called again, though the AddressBean elements themselves are shared.
            this.list = (ArrayList<AddressBean>) list.clone();
        }else {
            this.list = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_addres, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null && list.size() > 0){
            AddressBean data = list.get(i);
            if (data != null){
                holder.tvName.setText(data.userName + "  " + data.userPhone);
                // Province, city and district are separated by single spaces, while district and
                // address are joined directly.
                holder.tvCity.setText(data.province + " " + data.city + " " + data.district + data.address);
                // An isDefault of 1 shows the default marker and any other value hides it, which
                // also resets a recycled row that showed it before.
                if (data.isDefault == 1){
                    holder.tvDefault.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDefault.setVisibility(View.GONE);
                }
            }
        }

        // Listeners are reattached on every call so that a recycled row reports its new position
        // rather than the one it was created for.
        holder.tvDelete.setOnClickListener(new onViewClick(i));
        holder.tvEdit.setOnClickListener(new onViewClick(i));

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_default)
        TextView tvDefault;
        @Bind(R.id.tv_city)
        TextView tvCity;
        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class onViewClick implements View.OnClickListener{
        int position;

        public onViewClick(int postion) {
            this.position = postion;
        }

        @Override
        public void onClick(View view) {
            // One listener class serves both buttons and branches on the clicked view's id. A
            // click from any other view does nothing.
            switch (view.getId()){
                case R.id.tv_edit:
                    onCallback.onEdit(position);
                    break;
                case R.id.tv_delete:
                    onCallback.onDelete(position);
                    break;
            }
        }
    }

    public interface onAddrFuncListener {
        void onEdit(int position);
        void onDelete(int position);
    }


}
