/*
 * Finds the five views of a new-goods row by resource id, casts each one to the type of the
 * matching NewGoodsAdp.ViewHolder field and stores it there, then sets those fields back to null
 * on unbind. Every listed id must exist in the row layout; a missing or wrongly typed view stops
 * binding with an error that names the field. The holder's adp field is not touched here.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.MyGridView;

public class NewGoodsAdp$ViewHolder$$ViewBinder<T extends NewGoodsAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.left_imageview, "field 'leftImageview'");
    target.leftImageview = finder.castView(view, R.id.left_imageview, "field 'leftImageview'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_load_all, "field 'tvLoadAll'");
    target.tvLoadAll = finder.castView(view, R.id.tv_load_all, "field 'tvLoadAll'");
    view = finder.findRequiredView(source, R.id.listview_item_gridview, "field 'listviewItemGridview'");
    target.listviewItemGridview = finder.castView(view, R.id.listview_item_gridview, "field 'listviewItemGridview'");
  }

  @Override public void unbind(T target) {
    target.ivLine = null;
    target.leftImageview = null;
    target.tvTime = null;
    target.tvLoadAll = null;
    target.listviewItemGridview = null;
  }
}
