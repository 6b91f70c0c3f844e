/*
 * Attaches the store header views of a cart group row to a ShopListAdp.ViewHolderGroup by resource
 * id, and clears them again. bind fails when a required id is absent from the row.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ShopListAdp$ViewHolderGroup$$ViewBinder<T extends ShopListAdp.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_select_group, "field 'imgSelectGroup'");
    target.imgSelectGroup = finder.castView(view, R.id.img_select_group, "field 'imgSelectGroup'");
    view = finder.findRequiredView(source, R.id.tv_sell_name, "field 'tvSellName'");
    target.tvSellName = finder.castView(view, R.id.tv_sell_name, "field 'tvSellName'");
    view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
    target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
  }

  /**
   * Sets back to null the three header fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.imgSelectGroup = null;
    target.tvSellName = null;
    target.tvFreight = null;
  }
}
