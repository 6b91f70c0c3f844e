/*
 * Shows the user's shopping cart as an expandable list of shops and their goods, reloads it from
 * the server on every resume, and lets the user select goods, delete one item, change a quantity,
 * clear the cart or go to checkout. Every server call goes through LyHttpManager, and each success
 * path edits shopCartList and hands it back to ShopListAdp. The current selection lives in
 * isSelectMap, and editOrder rebuilds the totals, freight, checkout button state and cartIds from
 * it after every change. Deleting takes two steps: an adapter callback stores the target and opens
 * a dialog, and the dialog's confirm click sends the request.
 */
package com.nordezo.jadeurban.shopCar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.baseAty.BaseActivity;
import com.nordezo.jadeurban.bean.LYResultBean;
import com.nordezo.jadeurban.config.MyApp;
import com.nordezo.jadeurban.dialog.DelectHintDialog;
import com.nordezo.jadeurban.market.activity.DetaileMarkerAty;
import com.nordezo.jadeurban.market.bean.GoodsBean;
import com.nordezo.jadeurban.okhttp.utils.LYParasJson;
import com.nordezo.jadeurban.okhttp.utils.LyHttpManager;
import com.nordezo.jadeurban.shopCar.adapter.ShopListAdp;
import com.nordezo.jadeurban.shopCar.bean.ShopCartBean;
import com.nordezo.jadeurban.shopCar.bean.ShopCartListBean;
import com.nordezo.jadeurban.tools.Constant;
import com.nordezo.jadeurban.tools.Tools;
import com.nordezo.jadeurban.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves as click listener both for its own bottom-bar views and for the buttons of
 * DelectHintDialog, which is built with this activity as its listener, so onClick handles ids from
 * both.
 */
public class ShopCarAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.lv_shopcart_list)
    MyExpandableListView lvShopcartList;
    @Bind(R.id.rel_4)
    RelativeLayout rel4;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_marker_money_s)
    TextView tvMarkerMoneyS;
    @Bind(R.id.tv_marker_size_2)
    TextView tvMarkerSize2;
    @Bind(R.id.tv_fare)
    TextView tvFare;
    @Bind(R.id.tv_shops_nums)
    TextView tvShopsNums;
    @Bind(R.id.tv_price_sum)
    TextView tvPriceSum;
    @Bind(R.id.tv_clean_shop_car)
    TextView tvCleanShopCar;
    @Bind(R.id.tv_just_shopping)
    TextView tvJustShopping;
    @Bind(R.id.btn_go_shopping)
    Button btnGoShopping;
    @Bind(R.id.lin_no_data)
    LinearLayout linNoData;
    @Bind(R.id.sv_shopcar)
    ScrollView svSshopcar;

    /**
     * Confirmation dialog for deleting one item; the target is stored in cartId, groupPosition and
     * position until the confirm click.
     */
    private DelectHintDialog dialog_clean;

    private Context context;
    private String cartId;
    private int position;
    public int groupPosition;

    private ShopListAdp shopListAdp;

    LyHttpManager httpManager;
    /**
     * Replaced by the server's shop list on each successful load; it stays null until the first
     * load succeeds.
     */
    private ArrayList<ShopCartListBean> shopCartList;
    /**
     * Selected goods per group: the outer key is the group index in shopCartList, the inner key is
     * goodsId; totals are computed only from these entries.
     */
    HashMap<Integer, HashMap<String, GoodsBean>> isSelectMap = new HashMap<>();
    /**
     * Comma-separated cart ids of the selected goods, rebuilt by editOrder with a trailing comma
     * that is trimmed at checkout.
     */
    private String cartIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentXml(R.layout.aty_shop_car);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(res.getString(R.string.text_shop_cart));
        context = this;
        res = getResources();
        // The adapter reports row actions back through shopCartListener, so every list edit is
        // made here and then pushed back with setData or setSelectData.
        shopListAdp = new ShopListAdp(this, shopCartListener);
        lvShopcartList.setAdapter(shopListAdp);
        httpManager = new LyHttpManager();

        lvShopcartList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;// true是关掉分组的转换效果
            }
        });

        // Checkout starts disabled and greyed out; only editOrder enables it, once at least one
        // item is selected.
        tvBalance.setText(res.getString(R.string.text_close_an_account));
        tvBalance.setClickable(false);
        tvBalance.setBackgroundColor(res.getColor(R.color.line_color));

        dialog_clean = new DelectHintDialog(context, this);


        tvJustShopping.setOnClickListener(this);
        tvCleanShopCar.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        btnGoShopping.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume resets the selection, so returning from a detail or order
        // screen shows fresh data with every item selected again.
        getData();
    }

    ShopListAdp.ShopCartListener shopCartListener = new ShopListAdp.ShopCartListener() {
        @Override
        public void delGoods(GoodsBean bean, int groupPosition, int position) {
            // Reuses the existing dialog and does not show it twice if it is already visible.
            if (dialog_clean != null) {
                if (!dialog_clean.isShowing()) {
                    dialog_clean.show();
                }
            } else {
                dialog_clean = new DelectHintDialog(context, ShopCarAty.this);
                dialog_clean.show();
            }

            // The request is not sent yet; these values wait for the btn_sure click in onClick.
            cartId = bean.cartId;
            ShopCarAty.this.groupPosition = groupPosition;
            ShopCarAty.this.position = position;
        }

        @Override
        public void editGoodsNum(GoodsBean bean, int groupPosition, int position) {
            ShopCarAty.this.editGoodsNum(bean, groupPosition, position);
        }

        @Override
        public void select(int groupPosition, int position) {
            GoodsBean bean = shopCartList.get(groupPosition).goods.get(position);

            // Toggles the item inside its group's map. A group whose last item is deselected keeps
            // an empty map rather than losing its key, which still adds nothing to the totals.
            if (isSelectMap.containsKey(groupPosition)) {
                if (isSelectMap.get(groupPosition).containsKey(bean.goodsId)) {
                    isSelectMap.get(groupPosition).remove(bean.goodsId);
                } else {
                    isSelectMap.get(groupPosition).put(bean.goodsId, bean);
                }
            } else {
                HashMap<String, GoodsBean> map = new HashMap<>();
                map.put(bean.goodsId, bean);
                isSelectMap.put(groupPosition, map);
            }
            editOrder();
        }

        @Override
        public void showDetail(int groupPosition, int position) {
            if (shopListAdp != null) {
                // The item is read from the adapter, not from shopCartList, and the detail screen
                // receives only its goodsId.
                GoodsBean goodsBean = shopListAdp.getChild(groupPosition, position);
                if (goodsBean != null) {
                    Intent intent = new Intent(ShopCarAty.this, DetaileMarkerAty.class);
                    intent.putExtra("goodsId", goodsBean.goodsId);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void selectAll(int groupPosition) {
            ArrayList<GoodsBean> goods = shopCartList.get(groupPosition).goods;

            if (isSelectMap.containsKey(groupPosition)) {
                // Acts as a toggle: when the group's map holds as many entries as the group has
                // goods, everything is deselected; otherwise the whole group is selected. Because
                // entries are keyed by goodsId, two goods with the same goodsId count once.
                if (isSelectMap.get(groupPosition).size() == goods.size()) {
                    isSelectMap.get(groupPosition).clear();
                    isSelectMap.remove(groupPosition);
                } else {
                    addAll(groupPosition, goods);
                }
            } else {
                addAll(groupPosition, goods);
            }
            editOrder();
        }
    };

    /**
     * 删除购物车中商品
     *
     * @param cartId 购物车中商品ID
     */
    private void delGoodsToShopCart(String cartId, final int groupPosition, final int position) {
        // Sends the token with the cart row id; the list and selection change only after the
        // server answers with code 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("cartId", cartId);
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/Cart/delCartGoods", new LyHttpManager.MyResultCallback<String>() {
            @Override
            public void onError(String e, Exception callException) {
                // A failed request hides the cart and the bottom bar and shows the empty view.
                svSshopcar.setVisibility(View.GONE);
                rel4.setVisibility(View.GONE);
                linLoadding.setVisibility(View.GONE);
                linNoData.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(String response) {
                linLoadding.setVisibility(View.GONE);
                if (!Tools.isNull(response)) {
                    LYResultBean resultBean = LYParasJson.getResult(response);

                    if (resultBean != null) {
                        if (resultBean.code == 1) {
                            MyApp.getInstance().ShowToast(R.string.text_del_success);

                            // If the item was the last one in its shop, or the shop has no goods
                            // list, the whole shop group is removed instead of a single row.
                            if (shopCartList.get(groupPosition).goods == null || shopCartList.get(groupPosition).goods.size() == 1) {
                                shopCartList.remove(groupPosition);
                                if (isSelectMap.containsKey(groupPosition)) {
                                    if (isSelectMap.containsKey(groupPosition)) {
                                        isSelectMap.remove(groupPosition);
                                    }
                                }
                                // Later groups move up one index, so their selection keys shift
                                // down to match. Example: with groups 0, 1 and 2, deleting group 1
                                // leaves size 2, the loop runs for i = 2 only, and the selection
                                // under key 2 moves to key 1.
                                for (int i = groupPosition + 1; i <= shopCartList.size(); i++)
                                    if (isSelectMap.containsKey(i)) isSelectMap.put(i - 1, isSelectMap.remove(i));

                                if (shopCartList.size() == 0) {
                                    svSshopcar.setVisibility(View.GONE);
                                    rel4.setVisibility(View.GONE);
                                    linNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                svSshopcar.setVisibility(View.VISIBLE);
                                rel4.setVisibility(View.VISIBLE);
                                linNoData.setVisibility(View.GONE);

                                // The selection entry is removed by goodsId before the row itself,
                                // while the position still points at the deleted item.
                                if (isSelectMap.containsKey(groupPosition)) {
                                    if (isSelectMap.get(groupPosition).containsKey(shopCartList.get(groupPosition).goods.get(position).goodsId)) {
                                        isSelectMap.get(groupPosition).remove(shopCartList.get(groupPosition).goods.get(position).goodsId);
                                    }
                                }
                                shopCartList.get(groupPosition).goods.remove(position);
                            }
                            // Re-sending the list and running editOrder keeps totals, the checkout
                            // count and the adapter's selection in line with the shortened cart.
                            shopListAdp.setData(shopCartList);

                            editOrder();
                        } else {
                            MyApp.getInstance().ShowToast(R.string.text_del_error);
                        }
                    }
                }
            }
        });
    }

    /**
     * 清空购物车
     */
    private void cleanShopCart() {
        // With no loaded or no remaining goods, no request is sent and only a hint toast is shown.
        if (shopCartList != null && shopCartList.size() != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApp.getInstance().getToken());
            linLoadding.setVisibility(View.VISIBLE);
            httpManager.startPostQueue(map, "http://api.example/index.php/Api/Cart/cleanCartGoods", new LyHttpManager.MyResultCallback<String>() {
                @Override
                public void onError(String e, Exception callException) {
                    MyApp.getLyLog().e("error -------- " + callException.toString());
                    linLoadding.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    linLoadding.setVisibility(View.GONE);
                    if (!Tools.isNull(response)) {
                        LYResultBean resultBean = LYParasJson.getResult(response);

                        if (resultBean != null) {
                            if (resultBean.code == 1) {
                                MyApp.getInstance().ShowToast(R.string.text_clear_succes);
                                if (shopCartList != null) {
                                    shopCartList.clear();
                                    shopListAdp.setData(shopCartList);

                                    // Selection is cleared together with the list so that
                                    // editOrder-based totals cannot keep counting removed goods.
                                    isSelectMap.clear();
                                    shopListAdp.setSelectData(isSelectMap);
                                }

                                svSshopcar.setVisibility(View.GONE);
                                rel4.setVisibility(View.GONE);
                                linNoData.setVisibility(View.VISIBLE);
                            } else {
                                MyApp.getInstance().ShowToast(R.string.text_clear_defeated);
                            }
                        }
                    }
                }
            });
        } else {
            MyApp.getInstance().ShowToast(R.string.text_clear_shopcart_error);
        }

    }

    /**
     * 更改时购物车中的商品数量
     * @param entity 商品信息
     * @param groupPostion  所属店铺所在店铺列表的位置
     * @param position   商品在该店铺中所在的位置
     */
    private void editGoodsNum(final GoodsBean entity, final int groupPostion, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        map.put("cartId", entity.cartId);
        // Sends the quantity already stored in the bean the adapter passed in, as a decimal
        // string.
        map.put("num", entity.goodsNumber + "");
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/Cart/changeCartGoodsNum", new LyHttpManager.MyResultCallback<String>() {
            @Override
            public void onError(String e, Exception callException) {
                linLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                linLoadding.setVisibility(View.GONE);
                if (!Tools.isNull(response)) {
                    LYResultBean resultBean = LYParasJson.getResult(response);

                    if (resultBean != null) {
                        if (resultBean.code == 1) {
                            MyApp.getInstance().ShowToast(R.string.text_edit_info_success);
                            // On success the new count is copied into the list item at the given
                            // group and position, so later price totals use it.
                            shopCartList.get(groupPostion).goods.get(position).goodsNumber = entity.goodsNumber;
                            shopListAdp.setData(shopCartList);

                            if (isSelectMap.containsKey(entity.goodsId)) {
                                isSelectMap.get(groupPostion).put(entity.goodsId, entity);
                            }

                            shopListAdp.setSelectData(isSelectMap);
                            editOrder();
                        } else {
                            // On rejection the server's message is shown and the whole cart is
                            // reloaded, which restores the server's quantity and selects
                            // everything again.
                            MyApp.getInstance().ShowToast(resultBean.info);
                            getData();
                        }

                    }
                }
            }
        });

    }

    /**
     * 获取购物车中的商品列表
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", MyApp.getInstance().getToken());
        linLoadding.setVisibility(View.VISIBLE);
        httpManager.startPostQueue(map, "http://api.example/index.php/Api/Cart/index", new LyHttpManager.MyResultCallback<LYResultBean<ShopCartBean>>() {
            @Override
            public void onError(String e, Exception callException) {
                MyApp.getLyLog().e("error -------- " + callException.toString());
                svSshopcar.setVisibility(View.GONE);
                rel4.setVisibility(View.GONE);
                linLoadding.setVisibility(View.GONE);
                linNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(LYResultBean<ShopCartBean> response) {
                linLoadding.setVisibility(View.GONE);

                // A null response changes nothing except hiding the loading view.
                if (response != null) {
                    if (response.code == 1) {
                        svSshopcar.setVisibility(View.VISIBLE);
                        rel4.setVisibility(View.VISIBLE);
                        linNoData.setVisibility(View.GONE);

                        ShopCartBean shopCartBean = response.data;
                        if (shopCartBean != null) {
                            // The selection is cleared before the new list is shown, because old
                            // group indexes may not match the new list.
                            shopCartList = shopCartBean.shop;
                            isSelectMap.clear();
                            shopListAdp.setData(shopCartList);
                            editOrder();
                            if (shopCartList != null && shopCartList.size() > 0) {
                                for (int i = 0; i < shopCartList.size(); i++) {
                                    // Each group is expanded and fully selected. Running editOrder
                                    // after each group only refreshes the display; the pass after
                                    // the last group gives the final totals.
                                    lvShopcartList.expandGroup(i);
                                    addAll(i, shopCartList.get(i).goods);
                                    editOrder();
                                }
                            }
                        }
                    } else {
                        svSshopcar.setVisibility(View.GONE);
                        rel4.setVisibility(View.GONE);
                        linNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids from the delete dialog and from the bottom bar share this one switch.
        switch (view.getId()) {
            case R.id.img_dialog_talk_close:
                dialog_clean.dismiss();
                break;
            case R.id.btn_sure:
                // Uses the target stored by delGoods; the dialog closes right away while the
                // request runs in the background.
                delGoodsToShopCart(cartId, groupPosition, position);
                dialog_clean.dismiss();
                break;
            case R.id.tv_clean_shop_car:
                cleanShopCart();
                break;
            case R.id.tv_just_shopping:
                finish();
                break;
            case R.id.tv_balance:
                Intent intent = new Intent();
                intent.setClass(this, OrderPostAty.class);
                // Drops the trailing comma left by editOrder. Example: "7,9," becomes "7,9" before
                // it is passed as the "cartid" extra.
                if(cartIds.endsWith(",")){
                    cartIds = cartIds.substring(0,cartIds.length() - 1);
                }
                Log.d("Tag",cartIds+"one");
                intent.putExtra("cartid", cartIds);
                startActivity(intent);
                break;
            case R.id.btn_go_shopping:
                finish();
                break;
        }

    }

    /**
     * Replaces the group's selection with a new map holding every item of that group, keyed by
     * goodsId, so earlier entries for that group are dropped.
     */
    private void addAll(int groupPosition, ArrayList<GoodsBean> goods) {
        HashMap<String, GoodsBean> mapGoods = new HashMap<>();
        for (GoodsBean goodsBean : goods) {
            mapGoods.put(goodsBean.goodsId, goodsBean);
        }
        isSelectMap.put(groupPosition, mapGoods);
    }

    /**
     * Recomputes every figure from isSelectMap alone, so it must run after any change to the
     * selection, the quantities or the list.
     */
    private void editOrder() {

        Iterator<Map.Entry<Integer, HashMap<String, GoodsBean>>> iter = isSelectMap.entrySet().iterator();

        float priceSum = 0;
        float freightSum = 0;
        int goodsNum = 0;
        // Reset here, so cartIds always lists exactly the items selected now. HashMap iteration
        // order is unspecified, so the id order is not guaranteed.
        cartIds = "";

        HashMap<String, String> mapStore = new HashMap<>();
        while (iter.hasNext()) {
            Map.Entry<Integer, HashMap<String, GoodsBean>> entry = iter.next();

            HashMap<String, GoodsBean> mapGoods = entry.getValue();
            Iterator<Map.Entry<String, GoodsBean>> iterGoods = mapGoods.entrySet().iterator();
            while (iterGoods.hasNext()) {
                Map.Entry<String, GoodsBean> entryGoodsbean = iterGoods.next();
                GoodsBean goodsEntity = entryGoodsbean.getValue();

                if (goodsEntity != null) {
                    // Unit price text times quantity. Example: items priced "12.5" ×2 and "3" ×1
                    // give 25 + 3 = 28. A price that is not a number makes Double.valueOf throw a
                    // NumberFormatException.
                    priceSum += (Double.valueOf(goodsEntity.shopPrice) * goodsEntity.goodsNumber);
                    cartIds += goodsEntity.cartId+",";

                    // Postage is counted once per shop: mapStore records each shopId that has
                    // already added its postage. Example: two selected items from a shop with
                    // postage "6" add 6, not 12.
                    if (!mapStore.containsKey(goodsEntity.shopId)) {
                        freightSum += Double.valueOf(goodsEntity.postage);
                        mapStore.put(goodsEntity.shopId, goodsEntity.shopId);
                    }
                    Log.d("Tag",cartIds+"看看id");


                    goodsNum++;
                }

            }
        }

        // Three views show the same goods subtotal and two show the freight; the freight is not
        // added to priceSum.
        tvShopsNums.setText(res.getString(R.string.rmb) + priceSum);
        tvMarkerMoneyS.setText(res.getString(R.string.rmb) + priceSum);
        tvMarkerSize2.setText(res.getString(R.string.rmb) + freightSum);
        tvFare.setText("+" + res.getString(R.string.rmb) + freightSum);
        tvPriceSum.setText(res.getString(R.string.rmb) + priceSum);

        // The checkout label shows the count of selected items, and the button is clickable only
        // when that count is above zero.
        if (goodsNum > 0) {
            tvBalance.setText(res.getString(R.string.text_close_an_account) + "(" + goodsNum + ")");
            tvBalance.setClickable(true);
            tvBalance.setBackgroundResource(R.drawable.select_btn_bg_square);
        } else {
            tvBalance.setText(res.getString(R.string.text_close_an_account));
            tvBalance.setClickable(false);
            tvBalance.setBackgroundColor(res.getColor(R.color.line_color));
        }

        // Pushes the selection to the adapter so the row check states match the totals.
        shopListAdp.setSelectData(isSelectMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the cart when a returning result carries the payment-success code.
        if(resultCode == Constant.REQUEST_CODE_PAY_SUCCESS){
            finish();
        }
    }
}
