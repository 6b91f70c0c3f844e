/*
 * Binds the views of one collected-store row to a CollectStoreAdp.ViewHolder. bind finds the icon,
 * name and delete views by id, casts each to its field's type and stores it on the holder. unbind
 * sets the same three fields back to null.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class CollectStoreAdp$ViewHolder$$ViewBinder<T extends CollectStoreAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the row layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.img_store_icon, "field 'imgStoreIcon'");
    target.imgStoreIcon = finder.castView(view, R.id.img_store_icon, "field 'imgStoreIcon'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  @Override public void unbind(T target) {
    target.imgStoreIcon = null;
    target.tvStoreName = null;
    target.tvDelete = null;
  }
}
