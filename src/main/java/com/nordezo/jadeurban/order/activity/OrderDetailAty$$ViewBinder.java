/*
 * Looks up each view of an order-detail screen by its resource id in a given source, casts it and
 * stores it in the matching field of an OrderDetailAty target, then hooks click and list-item
 * callbacks back to that target. bind must run before the target reads any of these fields, and
 * unbind sets every one of them back to null. Two list views share the target's onItemClick, and
 * two text views share its OnClick, so the target has to tell callers apart by the view it
 * receives. A view missing from the source stops binding at that point with an error naming the
 * field.
 */
package com.nordezo.jadeurban.order.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

/**
 * Generic over T so the same binder serves OrderDetailAty and any subclass, writing straight into
 * the target's non-private fields.
 */
public class OrderDetailAty$$ViewBinder<T extends com.nordezo.jadeurban.order.activity.OrderDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one View variable for every lookup: each result is cast into a field and, for the four
   * interactive views, given a listener before the variable moves on to the next id.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description is what appears in that error; fields assigned before the failure stay set while
    // later ones stay untouched.
    view = finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'");
    // castView converts to the field's declared type, so a layout view of another type fails here
    // with the same description rather than later inside the target.
    target.tvConsignee = finder.castView(view, R.id.tv_consignee, "field 'tvConsignee'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum'");
    target.tvOrdernum = finder.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_buy_type1, "field 'tvBuyType1'");
    target.tvBuyType1 = finder.castView(view, R.id.tv_buy_type1, "field 'tvBuyType1'");
    // The description names both the field and the method because this one lookup feeds the
    // lvPayType field and the item listener set just below.
    view = finder.findRequiredView(source, R.id.lv_pay_type, "field 'lvPayType' and method 'onItemClick'");
    target.lvPayType = finder.castView(view, R.id.lv_pay_type, "field 'lvPayType'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards all four arguments unchanged; p0 is the list itself, which is how the target's
        // single onItemClick can tell this list from lvOrder.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deal_with, "field 'tvDealWith'");
    target.tvDealWith = finder.castView(view, R.id.tv_deal_with, "field 'tvDealWith'");
    view = finder.findRequiredView(source, R.id.tv_func1, "field 'tvFunc1' and method 'OnClick'");
    target.tvFunc1 = finder.castView(view, R.id.tv_func1, "field 'tvFunc1'");
    // DebouncingOnClickListener drops a further click that lands before it re-enables itself on
    // the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Shares OnClick with tvFunc1; the target separates the two by the id of the view passed in.
    view = finder.findRequiredView(source, R.id.tv_func2, "field 'tvFunc2' and method 'OnClick'");
    target.tvFunc2 = finder.castView(view, R.id.tv_func2, "field 'tvFunc2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pay_type, "field 'imgPayType'");
    target.imgPayType = finder.castView(view, R.id.img_pay_type, "field 'imgPayType'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.rel_pay_type, "field 'relPayType'");
    target.relPayType = finder.castView(view, R.id.rel_pay_type, "field 'relPayType'");
    view = finder.findRequiredView(source, R.id.tv_buy_type, "field 'tvBuyType'");
    target.tvBuyType = finder.castView(view, R.id.tv_buy_type, "field 'tvBuyType'");
    view = finder.findRequiredView(source, R.id.tv_apf, "field 'tvApf'");
    target.tvApf = finder.castView(view, R.id.tv_apf, "field 'tvApf'");
    view = finder.findRequiredView(source, R.id.tv_freight2, "field 'tvFreight2'");
    target.tvFreight2 = finder.castView(view, R.id.tv_freight2, "field 'tvFreight2'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_freight_hint, "field 'tvFreightHint'");
    target.tvFreightHint = finder.castView(view, R.id.tv_freight_hint, "field 'tvFreightHint'");
    view = finder.findRequiredView(source, R.id.rel_buy_type, "field 'relBuyType'");
    target.relBuyType = finder.castView(view, R.id.rel_buy_type, "field 'relBuyType'");
    view = finder.findRequiredView(source, R.id.tv_retail_store_info, "field 'tvRetailStoreInfo'");
    target.tvRetailStoreInfo = finder.castView(view, R.id.tv_retail_store_info, "field 'tvRetailStoreInfo'");
    view = finder.findRequiredView(source, R.id.rel_retail_store, "field 'relRetailStore'");
    target.relRetailStore = finder.castView(view, R.id.rel_retail_store, "field 'relRetailStore'");
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder' and method 'onItemClick'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Same handler as lvPayType; p2 is the row position within lvOrder's adapter and p3 that
        // row's id.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sup_price_hint, "field 'tvSupPriceHint'");
    target.tvSupPriceHint = finder.castView(view, R.id.tv_sup_price_hint, "field 'tvSupPriceHint'");
    view = finder.findRequiredView(source, R.id.tv_sup_price, "field 'tvSupPrice'");
    target.tvSupPrice = finder.castView(view, R.id.tv_sup_price, "field 'tvSupPrice'");
    view = finder.findRequiredView(source, R.id.sv_order_info, "field 'svOrderInfo'");
    target.svOrderInfo = finder.castView(view, R.id.sv_order_info, "field 'svOrderInfo'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tvExpressNo'");
    target.tvExpressNo = finder.castView(view, R.id.tv_express_no, "field 'tvExpressNo'");
    // Last lookup; once it returns, every field cleared in unbind holds a view.
    view = finder.findRequiredView(source, R.id.lin_express, "field 'linExpress'");
    target.linExpress = finder.castView(view, R.id.lin_express, "field 'linExpress'");
  }

  /**
   * Undoes bind for one target, taking the same object that bind filled in.
   */
  @Override
  public void unbind(T target) {
    // Clears only the target's references, in the same order bind set them; the listeners set in
    // bind stay attached to the views themselves, so their callbacks still reach the target while
    // those views live.
    target.tvConsignee = null;
    target.tvAdress = null;
    target.tvOrdernum = null;
    target.tvDate = null;
    target.tvNum = null;
    target.tvOrderType = null;
    target.tvGoodsPrice = null;
    target.tvTotal = null;
    target.tvBuyType1 = null;
    target.lvPayType = null;
    target.tvDealWith = null;
    target.tvFunc1 = null;
    target.tvFunc2 = null;
    target.imgPayType = null;
    target.tvPayment = null;
    target.relPayType = null;
    target.tvBuyType = null;
    target.tvApf = null;
    target.tvFreight2 = null;
    target.tvFreight = null;
    target.tvFreightHint = null;
    target.relBuyType = null;
    target.tvRetailStoreInfo = null;
    target.relRetailStore = null;
    target.lvOrder = null;
    target.tvSupPriceHint = null;
    target.tvSupPrice = null;
    target.svOrderInfo = null;
    target.tvExpress = null;
    target.tvExpressNo = null;
    target.linExpress = null;
  }
}
