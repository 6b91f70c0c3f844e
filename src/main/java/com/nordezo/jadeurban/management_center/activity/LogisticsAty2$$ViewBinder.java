/*
 * bind finds the WebView with id wb_logistic and stores it in wbLogistic; unbind clears that
 * field.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class LogisticsAty2$$ViewBinder<T extends LogisticsAty2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_logistic, "field 'wbLogistic'");
    target.wbLogistic = finder.castView(view, R.id.wb_logistic, "field 'wbLogistic'");
  }

  @Override public void unbind(T target) {
    target.wbLogistic = null;
  }
}
