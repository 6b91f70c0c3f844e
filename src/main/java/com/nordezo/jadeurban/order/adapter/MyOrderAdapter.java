/*
 * Fills an expandable list in which each group is an order and its children are that order's
 * goods, for one order tab chosen by mType. The tab number picks the labels and which action
 * buttons appear, and each order's status can then override them. Rows are recycled through holder
 * objects, so every bind resets the text, visibility and clickability that another order may have
 * changed. Taps on order number, seller, product area and the two action buttons all go through
 * ViewOnClick, which dispatches on the view id to the listener with the group position. Orders
 * whose second action was tapped on tab 1 are remembered so their button stays greyed.
 */
package com.nordezo.jadeurban.order.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.order.bean.MyOrderBean;
import com.nordezo.jadeurban.tools.Tools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MyOrderAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<MyOrderBean> mList;
    /**
     * Receives every tap; it is never checked for null, so the constructor needs a non-null
     * listener.
     */
    private onOrderFuncListener mCallBack;
    private String[] orderType = null;
    private String[] orderType2 = null;
    /**
     * Tab number, used directly as an index into orderType and orderType2, so it must be a valid
     * index in both arrays.
     */
    private int mType;
    private Resources res;
    private int width = 0;
    /**
     * Orders whose second button was tapped on tab 1; this class only adds to it, so entries
     * outlive setData.
     */
    private Set<MyOrderBean> mTappedOrders = new HashSet<MyOrderBean>();

    public MyOrderAdapter(Context pContext, onOrderFuncListener pCallBack, int type) {
        mContext = pContext;
        mCallBack = pCallBack;
        mType = type;
        res = mContext.getResources();
        orderType = res.getStringArray(R.array.arr_order_type);
        orderType2 = res.getStringArray(R.array.arr_order_type2);
        // The context is cast to Activity here, so building the adapter from any other Context
        // throws.
        Configure.init((Activity) mContext);
        // Side of the square product image, one fifth of the screen width, e.g. 216 px on a 1080
        // px screen.
        width = Configure.screenWidth / 5;
    }

    public void setData(ArrayList<MyOrderBean> pList) {
        // Keeps the caller's list itself, so later changes to it show after the next notify.
        mList = pList;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Reads the list with no checks, so positions must be valid and the group's goods
        // non-null.
        return mList.get(groupPosition).goods.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Views are looked up and the image sized only when a row is first inflated; reused
            // rows take their holder from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_childs, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img_pic);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvOrderFunc1 = (TextView) convertView.findViewById(R.id.tv_func1);
            holder.tvOrderFunc2 = (TextView) convertView.findViewById(R.id.tv_func2);
            holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.rlorderInfo = convertView.findViewById(R.id.rl_order_info);
            holder.rlProduct = convertView.findViewById(R.id.rl_product);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            holder.img.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Reset on every bind because the tab 3 branch below may have changed the text or hidden
        // this button for another order.
        holder.tvOrderFunc2.setText(orderType2[mType]);
        holder.tvOrderFunc2.setVisibility(View.VISIBLE);
        // Tab 1 has no first action; the other tabs label it cancel, logistics or after-sales.
        switch (mType) {
            case 0:
                holder.tvOrderFunc1.setVisibility(View.VISIBLE);
                holder.tvOrderFunc1.setText(res.getString(R.string.text_cancle_order));
                break;
            case 1:
                holder.tvOrderFunc1.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvOrderFunc1.setVisibility(View.VISIBLE);
                holder.tvOrderFunc1.setText(res.getString(R.string.text_logistics));
                break;
            case 3:
                holder.tvOrderFunc1.setVisibility(View.VISIBLE);
                holder.tvOrderFunc1.setText(res.getString(R.string.text_apply_for_after_sales));
                break;

        }
        // New listeners on each bind carry the current positions, since a recycled row may now
        // show a different order.
        holder.tvOrderFunc1.setOnClickListener(new ViewOnClick(groupPosition, childPosition));
        holder.tvOrderFunc2.setOnClickListener(new ViewOnClick(groupPosition, childPosition));
        // The order footer with total price and buttons appears only under the order's last good;
        // for an order of 3 goods, only child 2 shows it.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.rlorderInfo.setVisibility(View.VISIBLE);
        } else {
            holder.rlorderInfo.setVisibility(View.GONE);
        }
        if (null != mList && mList.size() > 0) {
            MyOrderBean itemOrder = mList.get(groupPosition);
            if (null != itemOrder && null != itemOrder.goods && itemOrder.goods.size() > childPosition) {
                GoodsBean item = itemOrder.goods.get(childPosition);
                holder.rlProduct.setOnClickListener(new ViewOnClick(groupPosition, childPosition));
                // On tab 3 an appraised good turns the button into plain grey text that cannot be
                // tapped. Otherwise the button look is restored, with padding set after the
                // background so the background does not replace it, and status 5 hides the button.
                if (mType == 3) {
                    if (item.isAppraises == 1) {
                        //已评价
                        holder.tvOrderFunc2.setText("已评价");
                        holder.tvOrderFunc2.setTextColor(res.getColor(R.color.text_66));
                        holder.tvOrderFunc2.setBackground(null);
                        holder.tvOrderFunc2.setClickable(false);

                    } else {
                        holder.tvOrderFunc2.setText(orderType2[mType]);
                        holder.tvOrderFunc2.setTextColor(res.getColor(R.color.white));
                        holder.tvOrderFunc2.setBackgroundResource(R.drawable.select_btn_completion);
                        int pading20 = res.getDimensionPixelOffset(R.dimen.item_spacing20);
                        int pading5 = res.getDimensionPixelOffset(R.dimen.item_spacing5);
                        holder.tvOrderFunc2.setPadding(pading20, pading5, pading20, pading5);
                        holder.tvOrderFunc2.setClickable(true);
                        if (itemOrder.orderStatus == 5) {
                            holder.tvOrderFunc2.setVisibility(View.GONE);
                        }
                    }

                }
                // Keeps a tapped order's button greyed after scrolling, and gives the normal look
                // back to recycled rows showing other orders.
                if (mType == 1) {
                    if (mTappedOrders.contains(itemOrder)) {
                        holder.tvOrderFunc2.setBackgroundResource(R.drawable.shape_gray_bg);
                        holder.tvOrderFunc2.setClickable(false);
                    } else {
                        holder.tvOrderFunc2.setBackgroundResource(R.drawable.select_btn_completion);
                        int pading20 = res.getDimensionPixelOffset(R.dimen.item_spacing20);
                        int pading5 = res.getDimensionPixelOffset(R.dimen.item_spacing5);
                        holder.tvOrderFunc2.setPadding(pading20, pading5, pading20, pading5);
                        holder.tvOrderFunc2.setClickable(true);
                    }
                }
                //订单状态大于2或为-3时隐藏功能1，为2时显示
                if (itemOrder.orderStatus > 2) {
                    holder.tvOrderFunc1.setVisibility(View.GONE);
                } else if (itemOrder.orderStatus == -3) {      //为已拒退
                    holder.tvOrderFunc1.setVisibility(View.GONE);
                } else if (itemOrder.orderStatus == 2) {
                    holder.tvOrderFunc1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.goodsThumbs)) {
                    // The relative thumbnail path is prefixed with the server address; with no
                    // path the image is not reloaded.
                    MyApp.initImageLoader(mContext).displayImage("http://shop.example/" + item.goodsThumbs, holder.img);
                }

                holder.tvProductName.setText(item.goodsName);
                holder.tvProductNum.setText(res.getString(R.string.text_num) + item.goodsNumber);
                holder.tvProductPrice.setText(Tools.setTextStyle(mContext, R.string.transaction_price, item.shopPrice + ""));
                holder.tvOrderPrice.setText(Tools.setTextStyle(mContext, R.string.text_shifu, itemOrder.priceSum + ""));
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null != mList && mList.size() > groupPosition) {
            // Returns 0 when there is no data, the position is past the end or the order has no
            // goods, so an empty order shows only its header.
            return null == mList.get(groupPosition).goods ? 0 : mList
                    .get(groupPosition).goods.size();
        }
        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself, not the order bean.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {

        return null != mList ? mList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("NewApi")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_parent, null);
            holder = new GroupHolder();
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_ordernum);
            holder.tvSeller = (TextView) convertView.findViewById(R.id.tv_sell_name);
            holder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_order_type);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Both header listeners pass child 0, since only the group position matters for these
        // taps.
        holder.tvOrderNum.setOnClickListener(new ViewOnClick(groupPosition, 0));
        holder.tvSeller.setOnClickListener(new ViewOnClick(groupPosition, 0));

        if (null != mList && mList.size() > groupPosition) {
            MyOrderBean itemOrder = mList.get(groupPosition);
            if (null != itemOrder) {
                holder.tvOrderNum.setText(res.getString(R.string.text_order_num) + itemOrder.orderNo);
                //售后列表按订单状态显示对应文字
                if (mType != 3) {
                    holder.tvOrderType.setText(orderType[mType]);
                } else if (itemOrder.orderStatus == -3) {
                    holder.tvOrderType.setText(res.getString(R.string.text_refund_failed));
                } else if (itemOrder.orderStatus == 2) {
                    holder.tvOrderType.setText(orderType[mType]);
                } else if (itemOrder.orderStatus == 3) {
                    holder.tvOrderType.setText(res.getString(R.string.text_refund));
                } else if (itemOrder.orderStatus == 4) {
                    holder.tvOrderType.setText(res.getString(R.string.text_agree_refund));
                } else if (itemOrder.orderStatus == 5) {
                    holder.tvOrderType.setText(res.getString(R.string.text_refund_success));
                } else if (itemOrder.orderStatus == 6) {
                    holder.tvOrderType.setText(res.getString(R.string.text_completed));
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callbacks get the group position; gotoProductDetaile also gets the good's position within
     * the order.
     */
    public interface onOrderFuncListener {
        public void gotoOrderDetaile(int position);

        public void gotoProductDetaile(int groupPosition, int position);

        public void gotoSeller(int position);

        public void arrow(int position);

        public void func1(int position);

        public void func2(int position);
    }

    private class GroupHolder {
        TextView tvOrderNum;
        TextView tvOrderType;
        TextView tvSeller;
    }

    /**
     * One listener class serves every clickable view and chooses the action from the tapped view's
     * id; only the product case uses the child position.
     */
    private class ViewOnClick implements View.OnClickListener {
        int position;
        int groupPostion;

        public ViewOnClick(int pGroupPosition, int pPosition) {
            position = pPosition;
            groupPostion = pGroupPosition;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ordernum:
                    mCallBack.gotoOrderDetaile(groupPostion);
                    break;
                case R.id.tv_order_type:
                    mCallBack.arrow(groupPostion);
                    break;
                case R.id.tv_sell_name:
                    mCallBack.gotoSeller(groupPostion);
                    break;
                case R.id.rl_product:
                    mCallBack.gotoProductDetaile(groupPostion, position);
                    break;
                case R.id.tv_func1:
                    mCallBack.func1(groupPostion);
                    break;
                case R.id.tv_func2:
                    // On tab 1 the button is greyed and disabled right away, before the callback
                    // runs, which blocks repeat taps. The order is remembered so getChildView
                    // keeps it greyed and restores the normal look on other orders.
                    if (mType == 1) {
                        mTappedOrders.add(mList.get(groupPostion));
                        v.setBackgroundResource(R.drawable.shape_gray_bg);
                        v.setClickable(false);
                    }
                    mCallBack.func2(groupPostion);
                    break;
            }
        }

    }

    /**
     * Cached child row views, created once per inflated row and kept in its tag.
     */
    private class Holder {
        ImageView img;
        View rlorderInfo;
        View rlProduct;
        TextView tvOrderFunc2;
        TextView tvOrderFunc1;
        TextView tvOrderPrice;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductNum;
    }
}
