/*
 * Connects the dialog's six annotated view fields to the views in its layout and releases them
 * again. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target. unbind sets the same six fields back to null, so a field added to one method needs a
 * matching line in the other.
 */
package com.nordezo.jadeurban.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

/**
 * T is bounded by SelectLineStoreDialog so the binder can write the dialog's package-private
 * fields directly.
 */
@SuppressWarnings("unchecked")
public class SelectLineStoreDialog$$ViewBinder<T extends com.nordezo.jadeurban.dialog.SelectLineStoreDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here; the quoted
     * field name is the label ButterKnife puts in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iBtn_cancle, "field 'iBtnCancle'");
        target.iBtnCancle = finder.castView(view, R.id.iBtn_cancle, "field 'iBtnCancle'");
        view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
        target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.lv_line_store, "field 'lvLineStore'");
        target.lvLineStore = finder.castView(view, R.id.lv_line_store, "field 'lvLineStore'");
        view = finder.findRequiredView(source, R.id.btn_dialog_ok, "field 'btnDialogOk'");
        target.btnDialogOk = finder.castView(view, R.id.btn_dialog_ok, "field 'btnDialogOk'");
    }

    /**
     * Nulling the fields drops this target's references to the bound views.
     */
    @Override public void unbind(T target) {
        target.iBtnCancle = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.lvLineStore = null;
        target.btnDialogOk = null;
    }
}
