/*
 * Wires AddBankAty's four view fields to their layout views by id, and clears them again. bind
 * looks up each id through the Finder, which requires the view to exist, and casts it to the
 * field's type. The description string names the field for error messages. unbind nulls the same
 * four fields, so the target holds no view references afterwards.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class AddBankAty$$ViewBinder<T extends AddBankAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.et_bank_no, "field 'etBankNo'");
    target.etBankNo = finder.castView(view, R.id.et_bank_no, "field 'etBankNo'");
    view = finder.findRequiredView(source, R.id.et_bank_possessor_name, "field 'etBankPossessorName'");
    target.etBankPossessorName = finder.castView(view, R.id.et_bank_possessor_name, "field 'etBankPossessorName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
  }

  @Override
  public void unbind(T target) {
    target.tvBankName = null;
    target.etBankNo = null;
    target.etBankPossessorName = null;
    target.etPhone = null;
  }
}
