/*
 * Binds the five LogisticsAdp.ViewHolder fields to the views of one logistics row. bind finds each
 * id in the source view, casts the view to the field's declared type and stores it on the holder.
 * unbind sets the same five fields back to null.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class LogisticsAdp$ViewHolder$$ViewBinder<T extends LogisticsAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what the error reports if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.left_imageview, "field 'leftImageview'");
    target.leftImageview = finder.castView(view, R.id.left_imageview, "field 'leftImageview'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
  }

  @Override public void unbind(T target) {
    target.ivLine = null;
    target.leftImageview = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvLine = null;
  }
}
