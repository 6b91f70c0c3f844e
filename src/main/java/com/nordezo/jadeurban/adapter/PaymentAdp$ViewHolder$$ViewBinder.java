/*
 * Looks up the four views of a payment row (picture, name, hint and check mark) in the given
 * source and stores them in a PaymentAdp.ViewHolder. unbind sets all four fields back to null.
 */
package com.nordezo.jadeurban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class PaymentAdp$ViewHolder$$ViewBinder<T extends PaymentAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if an id is missing from the row layout, so a field is never left
    // null.
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'imgCheck'");
    target.imgCheck = finder.castView(view, R.id.img_check, "field 'imgCheck'");
  }

  @Override public void unbind(T target) {
    target.imgPic = null;
    target.tvPayment = null;
    target.tvHint = null;
    target.imgCheck = null;
  }
}
