/*
 * Lists bank cards with the bank name, the tail of the card number and an optional delete button.
 * Whether the delete button shows is fixed when a row view is inflated, from whether a
 * DeleteItemCablck was supplied. getView reuses rows through a tag-stored ViewHolder. Each delete
 * tap is wired to the callback with the row position and an empty string.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.interfaces.DeleteItemCablck;
import com.nordezo.jadeurban.management_center.bean.BankBean;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;

public class BankListAdp extends BaseAdapter {
    private Context context;
    private ArrayList<BankBean> list;
    private DeleteItemCablck deleteItemCablck;

    public BankListAdp(Context context,DeleteItemCablck deleteItemCablck) {
        this.context = context;
        this.deleteItemCablck=deleteItemCablck;
    }

    public void setData(ArrayList<BankBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_bank_list, null);
            holder = new ViewHolder(view);
            // This runs only on inflation, but the callback field is set once in the constructor,
            // so recycled rows keep the right visibility.
            if (deleteItemCablck==null){
                holder.tvDelete.setVisibility(View.GONE);
            }else {
                holder.tvDelete.setVisibility(View.VISIBLE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null && list.size() > position) {
            BankBean data = list.get(position);
            holder.tvBankName.setText(data.bankName);

            String tailNum = data.cardNum;
            // More than four characters show the text_tail_num label plus the last four, so
            // "6222001234" shows the label then "1234". Four or fewer characters show the raw
            // value without the label.
            if (!Tools.isNull(tailNum)) {
                int length = tailNum.length();
                if (length>4){
                    holder.tvTailNum.setText(context.getString(R.string.text_tail_num) + tailNum.substring(tailNum.length() - 4, length));
                }else {
                    holder.tvTailNum.setText(tailNum);
                }
                holder.tvTailNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvTailNum.setVisibility(View.GONE);
            }
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is always an empty string here, whereas CollectGoodsAdp
                    // passes the item id.
                    deleteItemCablck.delete(position,"");
                }
            });
        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.img_bank_pic)
        ImageView imgBankPic;
        @Bind(R.id.tv_bank_name)
        TextView tvBankName;
        @Bind(R.id.tv_tail_num)
        TextView tvTailNum;
        @Bind(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
