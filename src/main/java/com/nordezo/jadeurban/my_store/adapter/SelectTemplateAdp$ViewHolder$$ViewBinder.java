/*
 * Connects a SelectTemplateAdp.ViewHolder to its template icon and name views through
 * ButterKnife's Finder. bind finds each required id in the source view and stores the cast view,
 * and unbind sets both fields back to null.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class SelectTemplateAdp$ViewHolder$$ViewBinder<T extends SelectTemplateAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_template_icon, "field 'imgTemplateIcon'");
    target.imgTemplateIcon = finder.castView(view, R.id.img_template_icon, "field 'imgTemplateIcon'");
    view = finder.findRequiredView(source, R.id.tv_template, "field 'tvTemplate'");
    target.tvTemplate = finder.castView(view, R.id.tv_template, "field 'tvTemplate'");
  }

  @Override public void unbind(T target) {
    target.imgTemplateIcon = null;
    target.tvTemplate = null;
  }
}
