/*
 * Looks up the four child views that a goods grid cell holder needs and stores them in the
 * holder's fields, then clears them again on request. bind finds each required view by id in the
 * source, casts it to the field's type and assigns it; the quoted field name is what the finder
 * reports if an id cannot be found. unbind sets the same four fields to null, so the holder stops
 * referring to the cell's views.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class NewGoodsGridAdp$ViewHolder$$ViewBinder<T extends NewGoodsGridAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_marker_photo, "field 'imgMarkerPhoto'");
    target.imgMarkerPhoto = finder.castView(view, R.id.img_marker_photo, "field 'imgMarkerPhoto'");
    view = finder.findRequiredView(source, R.id.img_sold, "field 'imgSold'");
    target.imgSold = finder.castView(view, R.id.img_sold, "field 'imgSold'");
    view = finder.findRequiredView(source, R.id.tv_marker_context, "field 'tvMarkerContext'");
    target.tvMarkerContext = finder.castView(view, R.id.tv_marker_context, "field 'tvMarkerContext'");
    view = finder.findRequiredView(source, R.id.tv_marker_price, "field 'tvMarkerPrice'");
    target.tvMarkerPrice = finder.castView(view, R.id.tv_marker_price, "field 'tvMarkerPrice'");
  }

  @Override public void unbind(T target) {
    target.imgMarkerPhoto = null;
    target.imgSold = null;
    target.tvMarkerContext = null;
    target.tvMarkerPrice = null;
  }
}
