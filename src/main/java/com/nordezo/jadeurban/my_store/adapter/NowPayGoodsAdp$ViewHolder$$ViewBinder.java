/*
 * Looks up the four child views of a paid-goods grid cell holder and assigns them to its fields,
 * then clears them on request. bind finds each required view by id in the source, casts it to the
 * field's type and stores it; the quoted field name is what the finder reports for a missing id.
 * unbind nulls the same four fields so the holder drops its references to the cell's views.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class NowPayGoodsAdp$ViewHolder$$ViewBinder<T extends NowPayGoodsAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
