/*
 * Fills the four view fields of an EvaluationAty. bind looks up each id under source with
 * findRequiredView, casts the view to the field's declared type and assigns it. The description
 * strings name each field, so a missing view or one of the wrong type is reported against that
 * field name.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class EvaluationAty$$ViewBinder<T extends EvaluationAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.ratingbar_score, "field 'ratingbarScore'");
    target.ratingbarScore = finder.castView(view, R.id.ratingbar_score, "field 'ratingbarScore'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  /**
   * Clears the same four fields so the activity no longer holds its views; bind must run again
   * before any of them is used.
   */
  @Override public void unbind(T target) {
    target.lvOrder = null;
    target.ratingbarScore = null;
    target.tvScore = null;
    target.etContent = null;
  }
}
