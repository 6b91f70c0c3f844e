/*
 * Lists payment methods as rows with an icon, a name and a radio-style check mark, and keeps one
 * row marked by its position. setData replaces the list and setCheckId moves the mark, and each
 * redraws the rows. getView writes the mark into each bean's isCheck field as rows are drawn, so
 * that flag only follows checkId for rows that have been drawn.
 */
package com.nordezo.jadeurban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.bean.PaymentBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;

public class PaymentAdp extends BaseAdapter{
	ArrayList<PaymentBean> list;
	Context context;
	/**
	 * Position of the marked row. The first row is marked until setCheckId is called.
	 */
	int checkId = 0;
	private int[] payMentIcon = {R.drawable.icon_payfor,R.drawable.img_zhifubao,R.drawable.img_wechat,R.drawable.img_upay};
	public PaymentAdp(Context con){
		this.context=con;
	}
	
	public void setData(ArrayList<PaymentBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	public void setCheckId(int checkId){
		this.checkId = checkId;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position,View convertView,ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// getCount returns 0 while list is null, so no row is requested before setData has run.
		final PaymentBean bean = list.get(position);

		if(!Tools.isNull(bean.pic)){
			MyApp.initImageLoader(context).displayImage(bean.pic,holder.imgPic);
        }else {
			// With no picture URL, bean.id picks a built-in icon. For example, id 1 gives
			// icon_payfor and id 4 gives img_upay, so id must be between 1 and 4.
			holder.imgPic.setImageResource(payMentIcon[bean.id - 1]);
		}

		holder.tvPayment.setText(bean.payName);
		if(checkId == position){
			bean.isCheck = true;
			holder.imgCheck.setImageResource(R.drawable.rbtn_h);
		}else{
			bean.isCheck = false;
			holder.imgCheck.setImageResource(R.drawable.rbtn);
		}
		return convertView;
	}
	
	static class ViewHolder{
		@Bind(R.id.img_pic)
		ImageView imgPic;
		@Bind(R.id.tv_payment)
		TextView tvPayment;
		@Bind(R.id.tv_hint)
		TextView tvHint;
		@Bind(R.id.img_check)
		ImageView imgCheck;
		ViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}

}
