/*
 * Shows a list of templates, each as an icon and a name, and marks the name of one row as
 * selected. The selected index is shared state: setSelect sets it and redraws, getItem sets it the
 * same way, and getView compares each position with it. Tapping a row's icon opens
 * PreviewTemplateAty with that template's id under "current_template_id".
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.my_store.activity.PreviewTemplateAty;
import com.nordezo.jadeurban.my_store.bean.TemplateBean;

import java.util.ArrayList;

public class SelectTemplateAdp extends BaseAdapter {
    private Context context = null;
    private ArrayList<TemplateBean> templateBeans;
    /**
     * -1 marks no row as selected, since positions start at 0.
     */
    private int index = -1;

    public SelectTemplateAdp(Context context,ArrayList<TemplateBean> data) {
        this.context = context;
        this.templateBeans =data;
    }

    @Override public int getCount() {
        return templateBeans != null ? templateBeans.size() : 0;
    }

    public void setSelect(int index){
        this.index=index;
        notifyDataSetChanged();
    }

    @Override public Object getItem(int position) {
        // A call to getItem also selects that position and redraws, so looking up an item changes
        // the highlighted row.
        index=position;
        notifyDataSetChanged();
        return templateBeans != null ? templateBeans.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_template, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Skips filling when the list is null or shorter than the position.
        if(templateBeans != null
                && templateBeans.size()>position) {
            final TemplateBean bean =templateBeans.get(position);
            if(bean!=null){
                holder.imgTemplateIcon.setImageResource(bean.templateIcon);
                holder.tvTemplate.setText(bean.template);
                // A new listener is attached on every draw, replacing the one from the view's
                // earlier position, so the click always carries this row's templateId.
                holder.imgTemplateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, PreviewTemplateAty.class);
                        intent.putExtra("current_template_id",bean.templateId);
                        context.startActivity(intent);
                    }
                });
                // Only the row whose position equals index has its name marked selected; all
                // others are cleared, so a reused view loses an old mark.
                if(index==position){
                    holder.tvTemplate.setSelected(true);
                }else{
                    holder.tvTemplate.setSelected(false);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_template_icon)
        ImageView imgTemplateIcon;
        @Bind(R.id.tv_template)
        TextView tvTemplate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
