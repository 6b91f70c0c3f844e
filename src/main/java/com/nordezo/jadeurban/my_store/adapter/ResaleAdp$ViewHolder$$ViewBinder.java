/*
 * Binds and releases the three row views of a ResaleAdp.ViewHolder through ButterKnife's Finder.
 * bind looks up each id in the source view, casts the view to the field's type and stores it in
 * the holder. unbind sets those fields back to null.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.CircleImageView;

public class ResaleAdp$ViewHolder$$ViewBinder<T extends ResaleAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the row
    // layout must contain all three ids for binding to finish.
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.img_ico, "field 'imgIco'");
    target.imgIco = finder.castView(view, R.id.img_ico, "field 'imgIco'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
  }

  @Override public void unbind(T target) {
    target.imgSelect = null;
    target.imgIco = null;
    target.tvStoreName = null;
  }
}
