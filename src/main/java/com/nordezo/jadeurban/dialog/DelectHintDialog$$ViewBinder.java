/*
 * Binds DelectHintDialog's message text and confirm button, and sends clicks on the close image to
 * its Onclick method along with the tapped view. Each lookup is required, so the dialog's layout
 * must be set before bind runs. Unbind clears the two bound fields.
 */
package com.nordezo.jadeurban.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class DelectHintDialog$$ViewBinder<T extends DelectHintDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cj, "field 'tvCj'");
    target.tvCj = finder.castView(view, R.id.tv_cj, "field 'tvCj'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.img_dialog_talk_close, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCj = null;
    target.btnSure = null;
  }
}
