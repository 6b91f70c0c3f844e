/*
 * Binds the two views of CashDepositAty by id into its fields, and clears both fields on unbind.
 * If a view is missing, the failure message carries the field name. ButterKnife.bind(this) in the
 * activity runs this binding.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class CashDepositAty$$ViewBinder<T extends com.nordezo.jadeurban.my_store.activity.CashDepositAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
    target.tvDeposit = (TextView) finder.castView(view, R.id.tv_deposit, "field 'tvDeposit'");
    view = finder.findRequiredView(source, R.id.lv_deposit, "field 'lvDeposit'");
    target.lvDeposit = (ListView) finder.castView(view, R.id.lv_deposit, "field 'lvDeposit'");
  }

  @Override public void unbind(T target) {
    target.tvDeposit = null;
    target.lvDeposit = null;
  }
}
