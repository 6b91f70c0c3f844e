/*
 * Binds eight views of the address-editing layout to fields of an EditAddressAty target, and
 * clears them again. bind looks up each view by resource id in the source through the ButterKnife
 * finder, then casts it to that field's widget type. unbind nulls the same eight fields, so the
 * target holds no view references until bind runs again.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class EditAddressAty$$ViewBinder<T extends EditAddressAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is not found in source. The quoted field text names
        // the field in that error, and castView reuses it if the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_postcode, "field 'etPostcode'");
        target.etPostcode = (EditText) finder.castView(view, R.id.et_postcode, "field 'etPostcode'");
        view = (View) finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
        target.tvProvince = (TextView) finder.castView(view, R.id.tv_province, "field 'tvProvince'");
        view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.tv_arae, "field 'tvArae'");
        target.tvArae = (TextView) finder.castView(view, R.id.tv_arae, "field 'tvArae'");
        view = (View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = (EditText) finder.castView(view, R.id.et_address, "field 'etAddress'");
        // btnDefaule is typed Button, so a view with this id that is not a Button fails at
        // castView.
        view = (View) finder.findRequiredView(source, R.id.btn_defaule, "field 'btnDefaule'");
        target.btnDefaule = (Button) finder.castView(view, R.id.btn_defaule, "field 'btnDefaule'");
    }

    @Override
    public void unbind(T target) {
        // Once the fields are cleared, the views can be collected even while the target object
        // lives on. Any code that reads these fields after unbind gets null.
        target.etName = null;
        target.etPhone = null;
        target.etPostcode = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArae = null;
        target.etAddress = null;
        target.btnDefaule = null;
    }
}
