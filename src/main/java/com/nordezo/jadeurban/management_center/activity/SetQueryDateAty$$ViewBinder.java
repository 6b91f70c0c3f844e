/*
 * Binds SetQueryDateAty's six view fields and routes taps on the query-type label, both date
 * labels and the query button to its single OnClick method, which tells them apart by view id.
 * Each findRequiredView fails with its description string if the id is absent, so all six ids must
 * be present in the bound layout. unbind nulls the same six fields.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;

public class SetQueryDateAty$$ViewBinder<T extends com.nordezo.jadeurban.management_center.activity.SetQueryDateAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_query_type, "field 'tvQueryType' and method 'OnClick'");
    target.tvQueryType = finder.castView(view, R.id.tv_query_type, "field 'tvQueryType'");
    // The debouncing listener filters out repeated taps in quick succession, so a fast double tap
    // on the type label reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The hint label and tv are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.tv_start_data_hint, "field 'tvStartDataHint'");
    target.tvStartDataHint = finder.castView(view, R.id.tv_start_data_hint, "field 'tvStartDataHint'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'OnClick'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'OnClick'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A tap on btnQuery finishes the activity with the chosen dates, so it is debounced like the
    // other three clickable views.
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'OnClick'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvQueryType = null;
    target.tvStartDataHint = null;
    target.tvStartDate = null;
    target.tv = null;
    target.tvEndDate = null;
    target.btnQuery = null;
  }
}
