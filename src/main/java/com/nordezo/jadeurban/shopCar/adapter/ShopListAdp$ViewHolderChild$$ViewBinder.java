/*
 * Attaches each view of a cart item row to its field on a ShopListAdp.ViewHolderChild, and clears
 * those fields again. ButterKnife.bind in the holder's constructor uses it. bind fills the fields
 * from a row view, and unbind sets them back to null.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

/**
 * The type bound limits this binder to ShopListAdp.ViewHolderChild or a subclass, so every field
 * it writes exists on the target.
 */
public class ShopListAdp$ViewHolderChild$$ViewBinder<T extends ShopListAdp.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  /**
   * Each finder.findRequiredView call looks up the view by resource id in source and fails if the
   * id is missing, using the quoted field text in the message. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_cut, "field 'tvJian'");
    target.tvJian = finder.castView(view, R.id.tv_cut, "field 'tvJian'");
    view = finder.findRequiredView(source, R.id.tv_nums, "field 'tvNums'");
    target.tvNums = finder.castView(view, R.id.tv_nums, "field 'tvNums'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvJia'");
    target.tvJia = finder.castView(view, R.id.tv_add, "field 'tvJia'");
    view = finder.findRequiredView(source, R.id.tv_marker_money, "field 'tvMarkerMoney'");
    target.tvMarkerMoney = finder.castView(view, R.id.tv_marker_money, "field 'tvMarkerMoney'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    // line and lineSeparator are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.line_separator, "field 'lineSeparator'");
    target.lineSeparator = view;
    view = finder.findRequiredView(source, R.id.rel_child, "field 'relChild'");
    target.relChild = finder.castView(view, R.id.rel_child, "field 'relChild'");
  }

  /**
   * Sets all eleven fields that bind filled back to null, so the holder no longer refers to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.imgSelect = null;
    target.imgIcon = null;
    target.tvGoodsName = null;
    target.tvJian = null;
    target.tvNums = null;
    target.tvJia = null;
    target.tvMarkerMoney = null;
    target.imgDelete = null;
    target.line = null;
    target.lineSeparator = null;
    target.relChild = null;
  }
}
