/*
 * Binds the picture view and the delete icon of a photo cell holder by id, casting each into its
 * field, and nulls both fields again in unbind. The quoted field names are what the finder reports
 * when an id is missing.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class PhotoAdp$ViewHolder$$ViewBinder<T extends PhotoAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.img_photo, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.img_del_img, "field 'imgDelImg'");
    target.imgDelImg = finder.castView(view, R.id.img_del_img, "field 'imgDelImg'");
  }

  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.imgDelImg = null;
  }
}
