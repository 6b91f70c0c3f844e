/*
 * Connects ActionSheetDialog's title, list and cancel views to its fields and sends cancel clicks
 * to its OnClick method, then clears those fields on unbind. Every lookup is required, so the
 * dialog's content view must already be set when bind runs, or bind fails on the missing id.
 */
package com.nordezo.jadeurban.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class ActionSheetDialog$$ViewBinder<T extends ActionSheetDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on cancel
    // calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvContent = null;
    target.tvCancel = null;
  }
}
