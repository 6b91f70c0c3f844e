/*
 * Binds the four views of a bank card row into BankListAdp.ViewHolder. bind looks up each required
 * view by id in the source, casts it to the field type and stores it, while unbind clears the
 * fields. The quoted field names appear in the error raised when an id is missing.
 */
package com.nordezo.jadeurban.management_center.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class BankListAdp$ViewHolder$$ViewBinder<T extends BankListAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bank_pic, "field 'imgBankPic'");
    target.imgBankPic = finder.castView(view, R.id.img_bank_pic, "field 'imgBankPic'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_tail_num, "field 'tvTailNum'");
    target.tvTailNum = finder.castView(view, R.id.tv_tail_num, "field 'tvTailNum'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  @Override
  public void unbind(T target) {
    target.imgBankPic = null;
    target.tvBankName = null;
    target.tvTailNum = null;
    target.tvDelete = null;
  }
}
