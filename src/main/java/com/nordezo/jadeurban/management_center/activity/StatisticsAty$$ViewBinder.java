/*
 * Binds StatisticsAty's cursor image, pager and radio group, and routes taps on the custom-query
 * label to its Onclick method. findRequiredView fails with its description string if an id is
 * missing, so all four ids must be present in the layout set before binding.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class StatisticsAty$$ViewBinder<T extends com.nordezo.jadeurban.management_center.activity.StatisticsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = finder.castView(view, R.id.img_cursor, "field 'imgCursor'");
    view = finder.findRequiredView(source, R.id.vp_statistic, "field 'vpStatistic'");
    target.vpStatistic = finder.castView(view, R.id.vp_statistic, "field 'vpStatistic'");
    view = finder.findRequiredView(source, R.id.rg_statistic, "field 'rgStatistic'");
    target.rgStatistic = finder.castView(view, R.id.rg_statistic, "field 'rgStatistic'");
    // This label gets a debounced click listener but no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.tv_custom_query, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgCursor = null;
    target.vpStatistic = null;
    target.rgStatistic = null;
  }
}
