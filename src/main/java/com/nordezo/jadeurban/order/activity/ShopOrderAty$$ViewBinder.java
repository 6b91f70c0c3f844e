/*
 * Copies the views of ShopOrderAty's layout into its fields. bind looks up each of seven ids in
 * source through the finder, casts the view to the field's type and assigns it; unbind sets the
 * same seven fields back to null. bind must run before the activity touches any of these fields,
 * and after unbind they are null again.
 */
package com.nordezo.jadeurban.order.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ShopOrderAty$$ViewBinder<T extends ShopOrderAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // has the wrong type; the quoted field name is only the text used in those failures.
    view = finder.findRequiredView(source, R.id.rg_order, "field 'rgOrder'");
    target.rgOrder = finder.castView(view, R.id.rg_order, "field 'rgOrder'");
    view = finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = finder.castView(view, R.id.img_cursor, "field 'imgCursor'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = finder.castView(view, R.id.vp_order, "field 'vpOrder'");
    view = finder.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay'");
    target.tvWaitPay = finder.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'");
    view = finder.findRequiredView(source, R.id.tv_wait_send_out, "field 'tvWaitSendOut'");
    target.tvWaitSendOut = finder.castView(view, R.id.tv_wait_send_out, "field 'tvWaitSendOut'");
    view = finder.findRequiredView(source, R.id.tv_wait_sign_for, "field 'tvWaitSignFor'");
    target.tvWaitSignFor = finder.castView(view, R.id.tv_wait_sign_for, "field 'tvWaitSignFor'");
    view = finder.findRequiredView(source, R.id.tv_after_service, "field 'tvAfterService'");
    target.tvAfterService = finder.castView(view, R.id.tv_after_service, "field 'tvAfterService'");
  }

  @Override public void unbind(T target) {
    target.rgOrder = null;
    target.imgCursor = null;
    target.vpOrder = null;
    target.tvWaitPay = null;
    target.tvWaitSendOut = null;
    target.tvWaitSignFor = null;
    target.tvAfterService = null;
  }
}
