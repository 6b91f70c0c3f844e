/*
 * Binds DelAddresHintDialog's message text and OK button, and wires the close image to its onClick
 * method. It passes the tapped view, so the handler can switch on its id. Unbind clears only the
 * two fields. Every lookup is required, so the content view must be set before bind runs.
 */
package com.nordezo.jadeurban.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class DelAddresHintDialog$$ViewBinder<T extends DelAddresHintDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.btn_dialog_ok, "field 'btnDialogOk'");
    target.btnDialogOk = finder.castView(view, R.id.btn_dialog_ok, "field 'btnDialogOk'");
    view = finder.findRequiredView(source, R.id.iBtn_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMsg = null;
    target.btnDialogOk = null;
  }
}
