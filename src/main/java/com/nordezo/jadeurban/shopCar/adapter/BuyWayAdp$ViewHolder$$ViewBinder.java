/*
 * Looks up the four views of a buy-way row by resource id and stores each, cast to its field's
 * type, in the matching ViewHolder field. unbind clears the same four fields, so a field added to
 * bind needs a matching line in unbind.
 */
package com.nordezo.jadeurban.shopCar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class BuyWayAdp$ViewHolder$$ViewBinder<T extends BuyWayAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name is passed along so that a missing view can be reported against the field it
    // was meant for.
    view = finder.findRequiredView(source, R.id.tv_buyway, "field 'tvBuyway'");
    target.tvBuyway = finder.castView(view, R.id.tv_buyway, "field 'tvBuyway'");
    view = finder.findRequiredView(source, R.id.tv_apf, "field 'tvApf'");
    target.tvApf = finder.castView(view, R.id.tv_apf, "field 'tvApf'");
    view = finder.findRequiredView(source, R.id.tv_freight_hint, "field 'tvFreightHint'");
    target.tvFreightHint = finder.castView(view, R.id.tv_freight_hint, "field 'tvFreightHint'");
    view = finder.findRequiredView(source, R.id.img_supervise, "field 'imgSupervise'");
    target.imgSupervise = finder.castView(view, R.id.img_supervise, "field 'imgSupervise'");
  }

  @Override public void unbind(T target) {
    target.tvBuyway = null;
    target.tvApf = null;
    target.tvFreightHint = null;
    target.imgSupervise = null;
  }
}
