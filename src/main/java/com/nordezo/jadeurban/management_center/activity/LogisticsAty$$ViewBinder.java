/*
 * Fills LogisticsAty's fields for the picture, the tracking-number text, the state text and the
 * tracking list. bind finds each view by id under source, casts it to the field's type and assigns
 * it. unbind sets all four fields back to null, so the activity drops those view references until
 * bind runs again.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class LogisticsAty$$ViewBinder<T extends LogisticsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.tv_log_order_sn, "field 'tvLogOrderSn'");
    target.tvLogOrderSn = finder.castView(view, R.id.tv_log_order_sn, "field 'tvLogOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_log_state, "field 'tvLogState'");
    target.tvLogState = finder.castView(view, R.id.tv_log_state, "field 'tvLogState'");
    view = finder.findRequiredView(source, R.id.list_log_info, "field 'listLogInfo'");
    target.listLogInfo = finder.castView(view, R.id.list_log_info, "field 'listLogInfo'");
  }

  @Override public void unbind(T target) {
    target.imgPic = null;
    target.tvLogOrderSn = null;
    target.tvLogState = null;
    target.listLogInfo = null;
  }
}
