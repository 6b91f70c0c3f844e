/*
 * Fills FundInquiryAty's fields for the no-data image, the record list and the pull-to-refresh
 * container: each is found by id under source, cast to its field type and stored. A tap on the
 * custom-query view is sent to target.Onclick through DebouncingOnClickListener, which drops
 * repeat taps that arrive before the previous one has been released. unbind clears the three
 * fields but does not remove that listener.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.PullToRefreshView;

public class FundInquiryAty$$ViewBinder<T extends FundInquiryAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
    view = finder.findRequiredView(source, R.id.lv_fund_record, "field 'lvFundRecord'");
    target.lvFundRecord = finder.castView(view, R.id.lv_fund_record, "field 'lvFundRecord'");
    view = finder.findRequiredView(source, R.id.pullrefresh_lv, "field 'pullToRefres'");
    target.pullToRefres = finder.castView(view, R.id.pullrefresh_lv, "field 'pullToRefres'");
    view = finder.findRequiredView(source, R.id.tv_custom_query, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgNoData = null;
    target.lvFundRecord = null;
    target.pullToRefres = null;
  }
}
