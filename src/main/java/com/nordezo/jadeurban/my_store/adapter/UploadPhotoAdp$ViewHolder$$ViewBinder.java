/*
 * Connects a photo view and a delete button view to an UploadPhotoAdp.ViewHolder through
 * ButterKnife's Finder; unbind sets both back to null.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class UploadPhotoAdp$ViewHolder$$ViewBinder<T extends UploadPhotoAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
