/*
 * Feeds an expandable shopping cart list in which each group is a store (a ShopCartListBean) and
 * each child is one of its goods. The caller supplies the data through setData and the checked
 * items through setSelectData. The getGroupView and getChildView methods reuse rows through tagged
 * view holders and draw names, prices, counts and check icons from that state. Each click goes
 * through ViewOnClick, which looks up the goods item by its stored positions. For the minus and
 * plus buttons it changes the count in place and updates the minus button's look. Every action is
 * then passed to the ShopCartListener.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.config.Configure;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.shopCar.bean.ShopCartListBean;
import com.nordezo.jadeurban.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车列表
 */
public class ShopListAdp extends BaseExpandableListAdapter {
    /**
     * res serves the colours and strings used while drawing rows and handling clicks.
     */
    private Context mContext;
    private Resources res;
    private ArrayList<ShopCartListBean> mList;
    private ShopCartListener mCallBack;
    private ImageLoader imageLoader;
    /**
     * Holds the check state as group position mapped to (goodsId mapped to GoodsBean). It starts
     * empty so that getGroupView's containsKey checks work before setSelectData is called.
     */
    private HashMap<Integer, HashMap<String, GoodsBean>> hashMap = new HashMap<>();

    /**
     * Lets the screen that owns the list react to row actions. Each method gets the group and
     * child positions of the clicked row.
     */
    public interface ShopCartListener {
        void select(int pGroupPosition, int pChildPosition);

        void showDetail(int pGroupPosition, int pChildPosition);                                        //跳入商品详情

        void delGoods(GoodsBean pGoods, int pGroupPosition, int pChildPosition);                        //删除商品

        void editGoodsNum(GoodsBean pGoods, int pGroupPosition, int pChildPosition);                    //编辑商品数量

        void selectAll(int pGroupPosition);                                                        //全选
    }

    /**
     * pContext must be an Activity, because it is cast for Configure.init. A plain Context fails
     * with a ClassCastException.
     */
    public ShopListAdp(Context pContext, ShopCartListener pCallBack) {
        mContext = pContext;
        mCallBack = pCallBack;
        imageLoader = MyApp.initImageLoader(pContext);
        res = mContext.getResources();
        Configure.init((Activity) pContext);
    }

    /**
     * Only stores the list and does not redraw it. Rows change on the next notifyDataSetChanged,
     * which setSelectData triggers, for example.
     */
    public void setData(ArrayList<ShopCartListBean> pList) {
        mList = pList;
    }

    /**
     * Replaces the check state with the caller's map and redraws, so the group and child check
     * icons are recomputed together.
     */
    public void setSelectData(HashMap<Integer, HashMap<String, GoodsBean>> hashMap) {
        this.hashMap = hashMap;
        notifyDataSetChanged();
    }

    @Override
    public GoodsBean getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group or its goods list is null. An index out of range
        // still makes ArrayList.get throw.
        return mList != null ? mList.get(groupPosition) != null ? mList.get(groupPosition).goods != null ? mList.get(groupPosition).goods.get(childPosition) : null : null : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, so they are unique within a group but change when items move.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is null only when a new row is needed. Only then is the layout inflated, the
        // holder built and stored as the view's tag, and the icon resized. Recycled rows reuse the
        // tagged holder.
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_list_childs, null);
            holder = new ViewHolderChild(convertView);
            // The icon is a square a quarter of Configure.screenWidth wide, centred vertically.
            // For example, a width of 1080 gives 270 by 270.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Configure.screenWidth / 4, Configure.screenWidth / 4);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.imgIcon.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // New listeners are attached on every bind because a recycled row may now show a different
        // group or child. Each listener keeps the positions current for this bind.
        holder.relChild.setOnClickListener(new ViewOnClick(groupPosition, childPosition, holder));
        holder.imgSelect.setOnClickListener(new ViewOnClick(groupPosition, childPosition, holder));
        holder.imgDelete.setOnClickListener(new ViewOnClick(groupPosition, childPosition, holder));
        holder.tvJia.setOnClickListener(new ViewOnClick(groupPosition, childPosition, holder));
        holder.tvJian.setOnClickListener(new ViewOnClick(groupPosition, childPosition, holder));

        // The last child of a group hides the thin line and shows the wider separator instead.
        // With 3 children, only childPosition 2 takes this branch.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.line.setVisibility(View.GONE);
            holder.lineSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.lineSeparator.setVisibility(View.GONE);
        }
        // The row is filled only when the group holds at least one goods item. Otherwise the
        // recycled views keep whatever they showed before.
        if (mList != null && mList.size() > 0) {
            ShopCartListBean itemOrder = mList.get(groupPosition);
            if (itemOrder != null && itemOrder.goods != null && itemOrder.goods.size() > 0) {
                GoodsBean item = itemOrder.goods.get(childPosition);
                //商品价格
                holder.tvMarkerMoney.setText(Tools.setTextStyle(mContext, R.string.transaction_price, item.shopPrice + ""));
                //图片
                if (!TextUtils.isEmpty(item.goodsThumbs)) {
                    // The thumbnail path is appended to a fixed host prefix. A null or empty path
                    // skips loading the image.
                    imageLoader.displayImage("http://shop.example/" + item.goodsThumbs, holder.imgIcon);
                }
                //商品名称
                holder.tvGoodsName.setText(item.goodsName);
                holder.tvNums.setText(item.goodsNumber + "");
                // The minus button is active only when the count is above 1, so the list itself
                // never lowers a count below 1. A count of 1 makes it grey with white text and not
                // clickable.
                if (item.goodsNumber > 1) {
                    holder.tvJian.setBackgroundResource(R.drawable.border_shop_car_nums);
                    holder.tvJian.setClickable(true);
                    holder.tvJian.setTextColor(res.getColor(R.color.red));
                } else {
                    holder.tvJian.setBackgroundResource(R.color.line_color);
                    holder.tvJian.setClickable(false);
                    holder.tvJian.setTextColor(res.getColor(R.color.white));
                }
                // A child shows the checked icon only when its group has an entry in the map and
                // that entry contains the item's goodsId. All other children show the unchecked
                // icon.
                if (hashMap != null) {
                    if (hashMap.containsKey(groupPosition)) {
                        if (hashMap.get(groupPosition).containsKey(item.goodsId)) {
                            holder.imgSelect.setImageResource(R.drawable.rbtn_h);
                        } else {
                            holder.imgSelect.setImageResource(R.drawable.rbtn);
                        }
                    } else {
                        holder.imgSelect.setImageResource(R.drawable.rbtn);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 for a missing list, a position past the end or a null goods list. This keeps the
        // last-child test in getChildView working at the group's edges.
        int size = (mList != null && mList.size() > groupPosition) ? (mList.get(groupPosition).goods == null ? 0 : (mList.get(groupPosition).goods.size())) : 0;
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is its position, boxed as an Integer. The store data is read from mList
        // instead.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcar_list_parent, null);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        // This listener uses the constructor that takes only a group position, so its stored child
        // position is 0 and its holder is null.
        holder.imgSelectGroup.setOnClickListener(new ViewOnClick(groupPosition));
        if (mList != null && mList.size() > groupPosition) {
            ShopCartListBean itemOrder = mList.get(groupPosition);
            if (itemOrder != null) {
                holder.tvSellName.setText(res.getString(R.string.text_store) + itemOrder.shopName);
                holder.tvFreight.setText(res.getString(R.string.text_freight) + res.getString(R.string.rmb) + itemOrder.postage);
                // The group is shown as checked when its number of checked entries equals its
                // number of goods. For example, 3 goods with 3 entries is checked, and 3 goods
                // with 2 entries is not.
                if (hashMap.containsKey(groupPosition)) {
                    if (hashMap.get(groupPosition).size() == itemOrder.goods.size()) {
                        holder.imgSelectGroup.setImageResource(R.drawable.rbtn_h);
                    } else {
                        holder.imgSelectGroup.setImageResource(R.drawable.rbtn);
                    }
                } else {
                    holder.imgSelectGroup.setImageResource(R.drawable.rbtn);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that the ids from getGroupId and getChildId identify rows, which
        // here are their positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolderGroup {
        @Bind(R.id.img_select_group)
        ImageView imgSelectGroup;
        @Bind(R.id.tv_sell_name)
        TextView tvSellName;
        @Bind(R.id.tv_freight)
        //运费

        TextView tvFreight;

        ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one goods row. They are filled once per inflated row and reused while the
     * row is recycled.
     */
    static class ViewHolderChild {
        @Bind(R.id.img_select)
        ImageView imgSelect;
        @Bind(R.id.img_icon)
        ImageView imgIcon;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;

        @Bind(R.id.tv_cut)
        TextView tvJian;
        @Bind(R.id.tv_nums)
        TextView tvNums;
        @Bind(R.id.tv_add)
        TextView tvJia;
        @Bind(R.id.tv_marker_money)
        //市场价格
        TextView tvMarkerMoney;
        @Bind(R.id.img_delete)
        ImageView imgDelete;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.line_separator)
        View lineSeparator;
        @Bind(R.id.rel_child)
        RelativeLayout relChild;

        ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles every clickable view in both group and child rows, choosing the action by the
     * clicked view's id.
     */
    private class ViewOnClick implements View.OnClickListener {
        int groupPostion;
        int position;
        ViewHolderChild holder;

        /**
         * The holder is kept so the plus button can re-enable the minus button of the same row.
         */
        public ViewOnClick(int groupPostion, int position, ViewHolderChild holder) {
            this.position = position;
            this.groupPostion = groupPostion;
            this.holder = holder;
        }

        /**
         * Used for group headers. position keeps its default of 0 and holder stays null.
         */
        public ViewOnClick(int groupPostion) {
            this.groupPostion = groupPostion;
        }

        @Override
        public void onClick(View v) {
            // The item is read again from mList at click time, not captured at bind time. A stale
            // position beyond the current list simply does nothing. Group clicks also pass through
            // this check with position 0, so selectAll is reported only when the group's first
            // item exists and is not null.
            if (mList != null && mList.size() > groupPostion) {
                if (mList.get(groupPostion).goods != null && mList.get(groupPostion).goods.size() > position) {
                    final GoodsBean bean = mList.get(groupPostion).goods.get(position);
                    if (bean == null) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.tv_cut:
                            // The count drops only from above 1. When it reaches 1, the button
                            // turns grey and stops taking clicks. For example, 2 becomes 1 and the
                            // button is disabled, while 3 becomes 2 and it stays active.
                            if (bean.goodsNumber > 1) {
                                v.setBackgroundResource(R.drawable.border_shop_car_nums);
                                ((TextView) v).setClickable(true);
                                ((TextView) v).setTextColor(res.getColor(R.color.red));

                                bean.goodsNumber--;

                                if (bean.goodsNumber == 1) {
                                    v.setBackgroundResource(R.color.line_color);
                                    ((TextView) v).setClickable(false);
                                    ((TextView) v).setTextColor(res.getColor(R.color.white));
                                }
                            } else {
                                v.setBackgroundResource(R.color.line_color);
                                ((TextView) v).setClickable(false);
                                ((TextView) v).setTextColor(res.getColor(R.color.white));

                            }
                            mList.get(groupPostion).goods.get(position).goodsNumber = bean.goodsNumber;
                            // editGoodsNum is called even when the count did not change, and it
                            // always receives the count after the change.
                            mCallBack.editGoodsNum(bean, groupPostion, position);
                            break;
                        case R.id.rel_child:
                            mCallBack.showDetail(groupPostion, position);
                            break;
                        case R.id.tv_add:
                            // No upper limit is applied here. The new count goes to editGoodsNum
                            // below.
                            bean.goodsNumber++;
                            // holder is null only for the group-header listener. Any count above 1
                            // makes minus usable again, so it is re-enabled after every increase.
                            if (holder != null) {
                                holder.tvJian.setBackgroundResource(R.drawable.border_shop_car_nums);
                                holder.tvJian.setClickable(true);
                                holder.tvJian.setTextColor(res.getColor(R.color.red));
                            }

                            mList.get(groupPostion).goods.get(position).goodsNumber = bean.goodsNumber;
                            mCallBack.editGoodsNum(bean, groupPostion, position);
                            break;
                        case R.id.img_delete:
                            // Removing the item from the list is left to the listener, because the
                            // adapter does not change mList here.
                            mCallBack.delGoods(bean, groupPostion, position);
                            break;
                        case R.id.img_select:
                            mCallBack.select(groupPostion, position);
                            break;
                        case R.id.img_select_group:
                            // The group check icon is redrawn only after the listener updates the
                            // selection map through setSelectData.
                            mCallBack.selectAll(groupPostion);
                        default:
                            break;
                    }
                }
            }
        }
    }

}
