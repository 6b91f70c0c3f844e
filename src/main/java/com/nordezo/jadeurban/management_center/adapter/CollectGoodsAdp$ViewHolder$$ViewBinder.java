/*
 * Binds the five views of a goods row into CollectGoodsAdp.ViewHolder. bind finds each required
 * view by id in the source view, casts it to the field's declared type and assigns it. unbind
 * nulls every field so the holder no longer references the row. ButterKnife.bind in the holder's
 * constructor reaches this class by its name.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class CollectGoodsAdp$ViewHolder$$ViewBinder<T extends CollectGoodsAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted names appear in the error raised when a required id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_goods_icon, "field 'imgGoodsIcon'");
    target.imgGoodsIcon = finder.castView(view, R.id.img_goods_icon, "field 'imgGoodsIcon'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_retail_price, "field 'tvRetailPrice'");
    target.tvRetailPrice = finder.castView(view, R.id.tv_retail_price, "field 'tvRetailPrice'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_hz_price, "field 'tvHzPrice'");
    target.tvHzPrice = finder.castView(view, R.id.tv_hz_price, "field 'tvHzPrice'");
  }

  @Override
  public void unbind(T target) {
    target.imgGoodsIcon = null;
    target.tvGoodsName = null;
    target.tvRetailPrice = null;
    target.tvDelete = null;
    target.tvHzPrice = null;
  }
}
