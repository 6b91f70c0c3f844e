/*
 * Connects OrderPostAty's annotated fields and handlers to the views of its layout. bind looks up
 * each id in source through the Finder, casts the view to the field's type and stores it in the
 * target's package-visible field. The three list views send item clicks to target.onItemClick, and
 * the two click-only views send taps to target.OnClick. unbind clears the view fields afterwards.
 * The ids must already exist when bind runs, which is why the activity calls ButterKnife.bind
 * right after setContentXml.
 */
package com.nordezo.jadeurban.shopCar.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.MyListView;

// Generated code from Butter Knife. Do not modify!
public class OrderPostAty$$ViewBinder<T extends com.nordezo.jadeurban.shopCar.activity.OrderPostAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and the quoted description names the field or
   * method that needed it. Each view is found once and then cast, so a layout view of the wrong
   * type fails at castView rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'");
    target.tvConsignee = finder.castView(view, R.id.tv_consignee, "field 'tvConsignee'");
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // lv_order, lv_buyway and lv_pay_type all get a listener that calls the same
    // target.onItemClick, which tells them apart by the parent's id.
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder' and method 'onItemClick'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.lv_buyway, "field 'lvBuyway' and method 'onItemClick'");
    target.lvBuyway = finder.castView(view, R.id.lv_buyway, "field 'lvBuyway'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_pay_type, "field 'lvPayType' and method 'onItemClick'");
    target.lvPayType = finder.castView(view, R.id.lv_pay_type, "field 'lvPayType'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_marker_money_s, "field 'tvMarkerMoneyS'");
    target.tvMarkerMoneyS = finder.castView(view, R.id.tv_marker_money_s, "field 'tvMarkerMoneyS'");
    view = finder.findRequiredView(source, R.id.tv_marker_size_2, "field 'tvMarkerSize2'");
    target.tvMarkerSize2 = finder.castView(view, R.id.tv_marker_size_2, "field 'tvMarkerSize2'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // tv_balance and rel_address get no field, only a click listener. DebouncingOnClickListener
    // drops further clicks on any debounced view until a posted runnable re-enables them, so a
    // quick double tap on submit reaches OnClick once.
    view = finder.findRequiredView(source, R.id.tv_balance, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rel_address, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; the listeners stay on the views. The two click-only views have no
   * field to clear.
   */
  @Override public void unbind(T target) {
    target.tvConsignee = null;
    target.tvAdress = null;
    target.tvNum = null;
    target.lvOrder = null;
    target.tvFreight = null;
    target.tvGoodsPrice = null;
    target.tvTotal = null;
    target.lvBuyway = null;
    target.lvPayType = null;
    target.tvMarkerMoneyS = null;
    target.tvMarkerSize2 = null;
    target.scrollView = null;
  }
}
