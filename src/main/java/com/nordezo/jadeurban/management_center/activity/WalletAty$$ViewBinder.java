/*
 * Connects WalletAty's balance and frozen-amount views to its fields and sends taps on the top-up,
 * withdraw, bank card and order views to its one OnClick handler. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails at bind time with the quoted
 * description. unbind clears only the two fields.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.NumberView;

public class WalletAty$$ViewBinder<T extends com.nordezo.jadeurban.management_center.activity.WalletAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_freeze, "field 'tvFreeze'");
    target.tvFreeze = finder.castView(view, R.id.tv_freeze, "field 'tvFreeze'");
    // From here on the views get listeners only, and each tap reaches OnClick with the view
    // itself, whose id selects the action.
    view = finder.findRequiredView(source, R.id.btn_top_up, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_withdraw_deposit, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_creditcard, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvBalance = null;
    target.tvFreeze = null;
  }
}
