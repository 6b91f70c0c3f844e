/*
 * Binds the five view fields of a StoreTempLateAty from its layout and sends item clicks on the
 * template grid back to the activity's onItemClick. bind must run before the activity touches
 * those fields, and unbind clears the same five fields afterwards.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.MyGridView;

public class StoreTempLateAty$$ViewBinder<T extends StoreTempLateAty> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted description if no view with this id exists in the
        // source, so a layout missing any of these ids fails here.
        view = finder.findRequiredView(source, R.id.text_current_store_template, "field 'textCurrentStoreTemplate'");
        target.textCurrentStoreTemplate = finder.castView(view, R.id.text_current_store_template, "field 'textCurrentStoreTemplate'");
        view = finder.findRequiredView(source, R.id.current_template, "field 'currentTemplate'");
        target.currentTemplate = finder.castView(view, R.id.current_template, "field 'currentTemplate'");
        view = finder.findRequiredView(source, R.id.page_01, "field 'page01'");
        target.page01 = finder.castView(view, R.id.page_01, "field 'page01'");
        view = finder.findRequiredView(source, R.id.sv_template, "field 'svTemplate'");
        target.svTemplate = finder.castView(view, R.id.sv_template, "field 'svTemplate'");
        // The description names both the field and the method because this one grid view is stored
        // in a field and also gets the click listener below.
        view = finder.findRequiredView(source, R.id.gv_template, "field 'gvTemplate' and method 'onItemClick'");
        target.gvTemplate = finder.castView(view, R.id.gv_template, "field 'gvTemplate'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared; the item click listener set during bind is not
        // removed here.
        target.textCurrentStoreTemplate = null;
        target.currentTemplate = null;
        target.page01 = null;
        target.svTemplate = null;
        target.gvTemplate = null;
    }
}
