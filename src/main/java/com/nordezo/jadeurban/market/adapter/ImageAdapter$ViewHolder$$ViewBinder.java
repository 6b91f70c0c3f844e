/*
 * Fills the two image views of an ImageAdapter row holder: bind looks up gallery_image and
 * img_sold through the finder as required views and casts them into the holder's fields, and
 * unbind sets both fields back to null.
 */
package com.nordezo.jadeurban.market.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ImageAdapter$ViewHolder$$ViewBinder<T extends ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery_image, "field 'galleryImage'");
    target.galleryImage = finder.castView(view, R.id.gallery_image, "field 'galleryImage'");
    view = finder.findRequiredView(source, R.id.img_sold, "field 'imgSold'");
    target.imgSold = finder.castView(view, R.id.img_sold, "field 'imgSold'");
  }

  @Override public void unbind(T target) {
    target.galleryImage = null;
    target.imgSold = null;
  }
}
