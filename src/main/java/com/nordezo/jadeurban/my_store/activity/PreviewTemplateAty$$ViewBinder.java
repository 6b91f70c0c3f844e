/*
 * Binds the ImageView with id img_preview_template into PreviewTemplateAty.imgPreviewTemplate when
 * ButterKnife.bind runs. findRequiredView fails if the layout lacks that id. unbind clears the
 * field again.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class PreviewTemplateAty$$ViewBinder<T extends PreviewTemplateAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_preview_template, "field 'imgPreviewTemplate'");
        target.imgPreviewTemplate = (ImageView) finder.castView(view, R.id.img_preview_template, "field 'imgPreviewTemplate'");
    }

    @Override
    public void unbind(T target) {
        target.imgPreviewTemplate = null;
    }
}
