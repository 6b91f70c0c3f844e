/*
 * Binds a list of orders to an expandable list, with one group row per order and one child row per
 * ordered product. setData supplies the orders, and the list widget then calls the count and view
 * methods, which all read that shared list and the display mode given to the constructor. The mode
 * decides which action button a product row shows and how the order status label is chosen. Taps
 * on product rows, the action button and the order number go through ViewOnClick to the listener
 * as group and child positions, so the host looks the order up itself.
 */
package com.nordezo.jadeurban.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.order.bean.MyOrderBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopOrderAdapter extends BaseExpandableListAdapter {

    private ArrayList<MyOrderBean> mList;

	private Context mContext;
	private HashMap<String,MyOrderBean> hashMap=new HashMap<String,MyOrderBean>();
	/**
	 * Display mode fixed at construction: 1 and 2 choose the product action button, 3 maps order
	 * status codes to labels, and any other value indexes orderType for one fixed label.
	 */
	private int mType;
	private onOrderFuncListener mCallBack;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Read once from the arr_shop_order_type string array in the constructor and indexed by mType
	 * in getGroupView.
	 */
	private String[] orderType = null;
	private Resources res;
	public interface onOrderFuncListener {
		void gotoOrderDetaile(int gropuPostion);

		void gotoProductDetaile(int groupPosition, int postion);

		/**
		 * Fired by the tv_func2 button, whose text follows mType: express-number entry in mode 1,
		 * logistics in mode 2.
		 */
		void func2(int groupPostion);
	}

	public ShopOrderAdapter(Context pContext, onOrderFuncListener pCallBack,
			int Type) {
		mContext = pContext;
		mCallBack = pCallBack;
		mType = Type;
		imageLoader = ImageLoader.getInstance();
		// One placeholder drawable covers loading, an empty address and a failed load; images are
		// cached in memory and on disk, subsampled by an integer factor, and decoded as RGB_565 at
		// two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_pro1)
				.showImageForEmptyUri(R.drawable.img_pro1)
				.showImageOnFail(R.drawable.img_pro1).cacheInMemory()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		res = mContext.getResources();
		orderType = res.getStringArray(R.array.arr_shop_order_type);
	}

    /**
     * Keeps the given list itself and asks the widget to rebuild; null is accepted and gives zero
     * groups.
     */
    public void setData(ArrayList<MyOrderBean> pList) {
        mList = pList;
        notifyDataSetChanged();
    }

	@Override
	public Object getChild(int arg0, int arg1) {
		// Unlike getChildrenCount, this does no null or range checks.
		return mList.get(arg0).goods.get(arg1);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return arg1;
	}

	private class ViewOnClick implements View.OnClickListener {

		int position, groupPostion;

		public ViewOnClick(int groupPostion, int pposition) {
			position = pposition;
			this.groupPostion = groupPostion;
		}

		@Override
		public void onClick(View arg0) {
			// Dispatches on the id of the tapped view; any other id, such as the seller name in
			// the group row, does nothing.
			switch (arg0.getId()) {
			case R.id.rl_product:
				mCallBack.gotoProductDetaile(groupPostion, position);
				break;
			case R.id.tv_func2:
                mCallBack.func2(groupPostion);
				break;
			case R.id.tv_ordernum:
				mCallBack.gotoOrderDetaile(groupPostion);
				break;
			}
		}
	}

	@Override
	public View getChildView(int groupPostion, int arg1, boolean isLastChild,
			View convertView, ViewGroup arg4) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_order_childs, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_pic);
			holder.tvProductName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tvProductNum = (TextView) convertView
					.findViewById(R.id.tv_num);
			holder.tvProductPrice = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tvOrderFunc1 = (TextView) convertView
					.findViewById(R.id.tv_func1);
			holder.tvOrderFunc2 = (TextView) convertView
					.findViewById(R.id.tv_func2);
			holder.tvOrderPrice = (TextView) convertView
					.findViewById(R.id.tv_total_price);
			holder.rlorderInfo = convertView.findViewById(R.id.rl_order_info);
			holder.rlProduct = convertView.findViewById(R.id.rl_product);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both buttons are reset because rows are recycled; only the mode branch below shows
		// tv_func2 again, so tv_func1 stays hidden on every row.
		holder.tvOrderFunc1.setVisibility(View.GONE);
		holder.tvOrderFunc2.setVisibility(View.GONE);
		// order summary row only under the last product of the group
		if (arg1 == getChildrenCount(groupPostion) - 1) {
			holder.rlorderInfo.setVisibility(View.VISIBLE);
		} else {
			holder.rlorderInfo.setVisibility(View.GONE);
		}
		
		if(mList!=null&&mList.size()>0){
            MyOrderBean itemOrder = mList.get(groupPostion);
			// Text, image and the product click are set only when the order and its goods entry at
			// this index exist.
			if(itemOrder!=null&&itemOrder.goods!=null&&itemOrder.goods.size()>arg1){
                GoodsBean item = itemOrder.goods.get(arg1);
                holder.rlProduct.setOnClickListener(new ViewOnClick(groupPostion,arg1));
				// In mode 1 the button appears only for goods whose isSource is 1; in mode 2 it
				// appears on every product row.
				if(mType==1){
					if (item.isSource==1) {
						holder.tvOrderFunc2.setVisibility(View.VISIBLE);
						holder.tvOrderFunc2.setOnClickListener(new ViewOnClick(groupPostion,arg1));
						holder.tvOrderFunc2.setText(res.getString(R.string.text_write_express_no));
					}
				}else if(mType==2){
					holder.tvOrderFunc2.setVisibility(View.VISIBLE);
					holder.tvOrderFunc2.setOnClickListener(new ViewOnClick(groupPostion,arg1));
					holder.tvOrderFunc2.setText(res.getString(R.string.text_logistics_title));
				}
				
				// The thumbnail path is appended to a fixed base address; an empty path skips the
				// load and leaves the image view as it was.
				if (!TextUtils.isEmpty(item.goodsThumbs))
					imageLoader.displayImage("http://shop.example/" + item.goodsThumbs, holder.img, options);
				holder.tvProductName.setText(item.goodsName);
				holder.tvProductNum.setText(res.getString(R.string.text_num)+item.goodsNumber);
				holder.tvProductPrice.setText(Tools.setTextStyle(mContext, R.string.transaction_price,""+item.shopPrice));
				// Every product row gets the order total, though only the last row's summary area
				// is visible.
				holder.tvOrderPrice.setText(Tools.setTextStyle(mContext, R.string.text_shifu, ""+itemOrder.priceSum));
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int arg0) {
		// Returns 0 for a null list, an out-of-range group or a null goods list; getChildView
		// compares against this to place the summary row, so with 3 goods only child 2 shows it.
		return (mList!=null&&mList.size()>arg0)? (mList.get(arg0).goods==null?0:mList.get(arg0).goods.size()):0;
	}

	@Override
	public Object getGroup(int arg0) {
		// Returns the position itself, boxed, not the order bean.
		return arg0;
	}

	@Override
	public int getGroupCount() {
        return mList != null ? mList.size() : 0;
	}

	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View convertView,
			ViewGroup arg3) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_order_parent, null);
			holder = new GroupHolder();
			holder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.tv_ordernum);
			holder.tvSeller = (TextView) convertView
					.findViewById(R.id.tv_sell_name);
			holder.tvOrderType = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// Child position 0 is filler here: the only group-row action, gotoOrderDetaile, takes the
		// group position alone.
		holder.tvOrderNum.setOnClickListener(new ViewOnClick(arg0,0));
		holder.tvSeller.setOnClickListener(new ViewOnClick(arg0,0));
		if(mList!=null&&mList.size()>arg0){
            MyOrderBean itemOrder = mList.get(arg0);
			if(itemOrder!=null){
				holder.tvOrderNum.setText(res.getString(R.string.text_order_num)+itemOrder.orderNo);
				// Mode 3 maps status codes -3 and 1 to 6 to fixed Chinese labels, with 1, 2 and 6
				// sharing one label; other modes show orderType[mType] for every order whatever
				// its status.
				if(mType==3){
					if(itemOrder.orderStatus==-3){
						holder.tvOrderType.setText("拒绝退款");
					}else   if(itemOrder.orderStatus==2){
						holder.tvOrderType.setText("已完成");
					}else   if(itemOrder.orderStatus==3){
						holder.tvOrderType.setText("客户申请退款");
					}else   if(itemOrder.orderStatus==4){
						holder.tvOrderType.setText("退款中...");
					}else  if(itemOrder.orderStatus==5){
						holder.tvOrderType.setText("退款成功");
					}else  if(itemOrder.orderStatus==6){
						holder.tvOrderType.setText("已完成");
					}else  if(itemOrder.orderStatus==1){
						holder.tvOrderType.setText("已完成");
					}
				}else
				holder.tvOrderType.setText(orderType[mType]);
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

    private class GroupHolder {
        TextView tvOrderNum;
        TextView tvSeller;
        TextView tvOrderType;
    }

    private class Holder {
        ImageView img;
        TextView tvProductName, tvProductPrice, tvProductNum;
        TextView tvOrderFunc1, tvOrderFunc2, tvOrderPrice;
        View rlProduct, rlorderInfo;
    }

}
