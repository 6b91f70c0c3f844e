/*
 * Binds six views from a fragment's layout onto the fragment's fields and clears them again. bind
 * looks up each view id in the given source through the ButterKnife finder, casts it to the
 * field's declared type and assigns it, and unbind sets the same six fields back to null, so the
 * fields are only usable between a bind and the next unbind.
 */
package com.nordezo.jadeurban.management_center.fragment;

import android.view.View;

import com.nordezo.jadeurban.R;

@SuppressWarnings("unchecked")
public class StatisticFragemnt$$ViewBinder<T extends com.nordezo.jadeurban.management_center.fragment.StatisticFragemnt> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the source, so a layout lacking any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.lv_statistic, "field 'lvStatistic'");
        target.lvStatistic = finder.castView(view, R.id.lv_statistic, "field 'lvStatistic'");
        view = finder.findRequiredView(source, R.id.tv_statistic_type, "field 'tvStatisticType'");
        target.tvStatisticType = finder.castView(view, R.id.tv_statistic_type, "field 'tvStatisticType'");
        view = finder.findRequiredView(source, R.id.tv_statistic_time, "field 'tvStatisticTime'");
        target.tvStatisticTime = finder.castView(view, R.id.tv_statistic_time, "field 'tvStatisticTime'");
        view = finder.findRequiredView(source, R.id.lin_loadding, "field 'linLoadding'");
        target.linLoadding = finder.castView(view, R.id.lin_loadding, "field 'linLoadding'");
        view = finder.findRequiredView(source, R.id.pullrefresh_lv, "field 'pullToRefres'");
        target.pullToRefres = finder.castView(view, R.id.pullrefresh_lv, "field 'pullToRefres'");
        view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
        target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
    }

    /**
     * Nulling the fields drops the fragment's references to the views once its view is torn down.
     */
    @Override public void unbind(T target) {
        target.lvStatistic = null;
        target.tvStatisticType = null;
        target.tvStatisticTime = null;
        target.linLoadding = null;
        target.pullToRefres = null;
        target.imgNoData = null;
    }
}
