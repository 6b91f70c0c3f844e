/*
 * Attaches the withdrawal screen's views from a layout source to the matching fields of a
 * WithdrawDepositAty and sends clicks on three of those views to its Onclick handler. unbind
 * releases the field references again.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.NumberView;

public class WithdrawDepositAty$$ViewBinder<T extends WithdrawDepositAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is absent from the source; the quoted description
    // only appears in that error.
    view = finder.findRequiredView(source, R.id.img_bank_pic, "field 'imgBankPic'");
    target.imgBankPic = finder.castView(view, R.id.img_bank_pic, "field 'imgBankPic'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_tail_num, "field 'tvTailNum'");
    target.tvTailNum = finder.castView(view, R.id.tv_tail_num, "field 'tvTailNum'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btn_withdraw_deposit, "field 'btnWithdrawDeposit' and method 'Onclick'");
    target.btnWithdrawDeposit = finder.castView(view, R.id.btn_withdraw_deposit, "field 'btnWithdrawDeposit'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on the withdraw button reaches Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    // The hint text is both kept as a field and made clickable, because the activity shows or
    // hides it depending on whether a card number is known.
    view = finder.findRequiredView(source, R.id.tv_select_bank_hint, "field 'tvSelectBankHint' and method 'Onclick'");
    target.tvSelectBankHint = finder.castView(view, R.id.tv_select_bank_hint, "field 'tvSelectBankHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The select-bank row is bound only for its click, so no field is assigned for it.
    view = finder.findRequiredView(source, R.id.rel_select_bank, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each of the eight fields assigned in bind is cleared here, so the activity stops referencing
    // its views; the click listeners stay on the views themselves.
    target.imgBankPic = null;
    target.tvBankName = null;
    target.tvTailNum = null;
    target.tvDelete = null;
    target.etMoney = null;
    target.btnWithdrawDeposit = null;
    target.tvBalance = null;
    target.tvSelectBankHint = null;
  }
}
