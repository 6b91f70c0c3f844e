/*
 * Binds the views of the shopping cart screen to fields of a ShopCarAty instance and later clears
 * them. bind looks up each view by its resource id within the given source, casts it to the
 * field's declared type and stores it on the target; unbind sets the same thirteen fields back to
 * null. bind must run before the activity reads these fields, and after unbind they read as null.
 */
package com.nordezo.jadeurban.shopCar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.MyExpandableListView;

/**
 * The bound on T lets bind and unbind write the activity's view fields directly, so those fields
 * cannot be private.
 */
public class ShopCarAty$$ViewBinder<T extends ShopCarAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of calls finds a view, then casts and
        // assigns it.
        View view;
        // findRequiredView fails with the quoted field description if no view with this id exists
        // in the source, so every id here must be present in the inflated layout.
        view = finder.findRequiredView(source, R.id.lv_shopcart_list, "field 'lvShopcartList'");
        // castView takes its target type from the field being assigned; a view of an incompatible
        // class raises an error naming the same field.
        target.lvShopcartList = finder.castView(view, R.id.lv_shopcart_list, "field 'lvShopcartList'");
        view = finder.findRequiredView(source, R.id.rel_4, "field 'rel4'");
        target.rel4 = finder.castView(view, R.id.rel_4, "field 'rel4'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.tv_marker_money_s, "field 'tvMarkerMoneyS'");
        target.tvMarkerMoneyS = finder.castView(view, R.id.tv_marker_money_s, "field 'tvMarkerMoneyS'");
        view = finder.findRequiredView(source, R.id.tv_marker_size_2, "field 'tvMarkerSize2'");
        target.tvMarkerSize2 = finder.castView(view, R.id.tv_marker_size_2, "field 'tvMarkerSize2'");
        view = finder.findRequiredView(source, R.id.tv_fare, "field 'tvFare'");
        target.tvFare = finder.castView(view, R.id.tv_fare, "field 'tvFare'");
        view = finder.findRequiredView(source, R.id.tv_shops_nums, "field 'tvShopsNums'");
        target.tvShopsNums = finder.castView(view, R.id.tv_shops_nums, "field 'tvShopsNums'");
        view = finder.findRequiredView(source, R.id.tv_price_sum, "field 'tvPriceSum'");
        target.tvPriceSum = finder.castView(view, R.id.tv_price_sum, "field 'tvPriceSum'");
        view = finder.findRequiredView(source, R.id.tv_clean_shop_car, "field 'tvCleanShopCar'");
        target.tvCleanShopCar = finder.castView(view, R.id.tv_clean_shop_car, "field 'tvCleanShopCar'");
        view = finder.findRequiredView(source, R.id.tv_just_shopping, "field 'tvJustShopping'");
        target.tvJustShopping = finder.castView(view, R.id.tv_just_shopping, "field 'tvJustShopping'");
        view = finder.findRequiredView(source, R.id.btn_go_shopping, "field 'btnGoShopping'");
        target.btnGoShopping = finder.castView(view, R.id.btn_go_shopping, "field 'btnGoShopping'");
        view = finder.findRequiredView(source, R.id.lin_no_data, "field 'linNoData'");
        target.linNoData = finder.castView(view, R.id.lin_no_data, "field 'linNoData'");
        view = finder.findRequiredView(source, R.id.sv_shopcar, "field 'svSshopcar'");
        target.svSshopcar = finder.castView(view, R.id.sv_shopcar, "field 'svSshopcar'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the views be collected after the screen is gone; code
        // that uses them after this sees null.
        target.lvShopcartList = null;
        target.rel4 = null;
        target.tvBalance = null;
        target.tvMarkerMoneyS = null;
        target.tvMarkerSize2 = null;
        target.tvFare = null;
        target.tvShopsNums = null;
        target.tvPriceSum = null;
        target.tvCleanShopCar = null;
        target.tvJustShopping = null;
        target.btnGoShopping = null;
        target.linNoData = null;
        target.svSshopcar = null;
    }
}
