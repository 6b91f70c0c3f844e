/*
 * Binds the four views of an ApplyCustAdp row into its holder. bind finds each required view by id
 * in the source view, casts it to the field's type and stores it, and unbind sets all four fields
 * back to null. ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ApplyCustAdp$ViewHolder$$ViewBinder<T extends ApplyCustAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_select, "field 'img_select'");
    target.img_select = finder.castView(view, R.id.img_select, "field 'img_select'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'img_pic'");
    target.img_pic = finder.castView(view, R.id.img_pic, "field 'img_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  @Override
  public void unbind(T target) {
    target.img_select = null;
    target.img_pic = null;
    target.tv_name = null;
    target.tv_price = null;
  }
}
