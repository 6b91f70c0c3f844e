/*
 * Fills the five view fields of an order row's ViewHolder by looking up each view by resource id
 * in the given source and casting it to the field's type. unbind sets the same five fields back to
 * null, so the holder stops pointing at the row's views.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class OrderAdp$ViewHolder$$ViewBinder<T extends OrderAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    // The communicate view is bound like the others, and the adapter sets its visibility and click
    // listener for each row.
    view = finder.findRequiredView(source, R.id.tv_communicate, "field 'tvCommunicate'");
    target.tvCommunicate = finder.castView(view, R.id.tv_communicate, "field 'tvCommunicate'");
  }

  @Override public void unbind(T target) {
    target.imgPic = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvCommunicate = null;
  }
}
