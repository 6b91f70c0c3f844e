/*
 * Binds MyCollectAty's four view fields from the layout and routes taps on both tab labels to its
 * single OnClick method. findRequiredView fails with the given description if an id is missing, so
 * every id here must exist in the layout the activity sets before binding.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class MyCollectAty$$ViewBinder<T extends com.nordezo.jadeurban.management_center.activity.MyCollectAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect_goods, "field 'tvCollectGoods' and method 'OnClick'");
    target.tvCollectGoods = finder.castView(view, R.id.tv_collect_goods, "field 'tvCollectGoods'");
    // Both tab labels share one OnClick handler, which tells them apart by view id. The debouncing
    // listener filters out repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect_store, "field 'tvCollectStore' and method 'OnClick'");
    target.tvCollectStore = finder.castView(view, R.id.tv_collect_store, "field 'tvCollectStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.LinearLayout02, "field 'LinearLayout02'");
    target.LinearLayout02 = finder.castView(view, R.id.LinearLayout02, "field 'LinearLayout02'");
    view = finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = finder.castView(view, R.id.img_cursor, "field 'imgCursor'");
  }

  @Override public void unbind(T target) {
    // Nulls each bound view so the activity keeps no view references after unbinding.
    target.tvCollectGoods = null;
    target.tvCollectStore = null;
    target.LinearLayout02 = null;
    target.imgCursor = null;
  }
}
