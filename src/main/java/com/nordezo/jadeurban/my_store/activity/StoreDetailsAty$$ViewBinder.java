/*
 * Binds the view fields of a StoreDetailsAty to views from its layout through ButterKnife, and
 * clears them again. ButterKnife calls bind with a Finder and a source that holds the views; each
 * id is then looked up and cast into one field of the target. unbind later sets the same seventeen
 * fields to null. bind has to run before the target reads any of these fields, and after unbind
 * they all read as null.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.CircleImageView;

public class StoreDetailsAty$$ViewBinder<T extends StoreDetailsAty> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field is set in two steps: findRequiredView fetches the view for an id and fails with
	 * the quoted field description if the layout has none, then castView converts it to the
	 * field's declared type. A missing view therefore stops binding at that field, leaving only
	 * the earlier fields set.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local holds each looked-up view only until it is cast, and the next lookup
		// overwrites it.
		View view;
		view = finder.findRequiredView(source, R.id.img_store_icon, "field 'imgStoreIcon'");
		target.imgStoreIcon = finder.castView(view, R.id.img_store_icon, "field 'imgStoreIcon'");
		view = finder.findRequiredView(source, R.id.lin_phoneNum, "field 'lin_phoneNum'");
		target.lin_phoneNum = finder.castView(view, R.id.lin_phoneNum, "field 'lin_phoneNum'");
		view = finder.findRequiredView(source, R.id.rel_marker_icon, "field 'relMarkerIcon'");
		target.relMarkerIcon = finder.castView(view, R.id.rel_marker_icon, "field 'relMarkerIcon'");
		view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
		target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
		view = finder.findRequiredView(source, R.id.rel_store_name, "field 'relStoreName'");
		target.relStoreName = finder.castView(view, R.id.rel_store_name, "field 'relStoreName'");
		view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
		target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
		view = finder.findRequiredView(source, R.id.tv_address_hint, "field 'tvAddressHint'");
		target.tvAddressHint = finder.castView(view, R.id.tv_address_hint, "field 'tvAddressHint'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.rel_contact_address, "field 'relContactAddress'");
		target.relContactAddress = finder.castView(view, R.id.rel_contact_address, "field 'relContactAddress'");
		view = finder.findRequiredView(source, R.id.tv_cash_deposit, "field 'tvCashDeposit'");
		target.tvCashDeposit = finder.castView(view, R.id.tv_cash_deposit, "field 'tvCashDeposit'");
		view = finder.findRequiredView(source, R.id.tv_store_generalize, "field 'tvStoreGeneralize'");
		target.tvStoreGeneralize = finder.castView(view, R.id.tv_store_generalize, "field 'tvStoreGeneralize'");
		view = finder.findRequiredView(source, R.id.tv_show_form, "field 'tvShowForm'");
		target.tvShowForm = finder.castView(view, R.id.tv_show_form, "field 'tvShowForm'");
		view = finder.findRequiredView(source, R.id.tv_resale_persmission, "field 'tvResalePersmission'");
		target.tvResalePersmission = finder.castView(view, R.id.tv_resale_persmission, "field 'tvResalePersmission'");
		view = finder.findRequiredView(source, R.id.tv_freight_setting, "field 'tvFreightSetting'");
		target.tvFreightSetting = finder.castView(view, R.id.tv_freight_setting, "field 'tvFreightSetting'");
		view = finder.findRequiredView(source, R.id.tv_QR_code, "field 'tvQRCode'");
		target.tvQRCode = finder.castView(view, R.id.tv_QR_code, "field 'tvQRCode'");
		view = finder.findRequiredView(source, R.id.tv_store_template, "field 'tvStoreTemplate'");
		target.tvStoreTemplate = finder.castView(view, R.id.tv_store_template, "field 'tvStoreTemplate'");
		// Only the button reference is stored here; no click listener is attached in this binder.
		view = finder.findRequiredView(source, R.id.btn_my_stor, "field 'btnMyStor'");
		target.btnMyStor = finder.castView(view, R.id.btn_my_stor, "field 'btnMyStor'");
	}

	/**
	 * Nulling every field that bind set keeps the target from holding on to the views once they
	 * are released. Any field added to bind needs a matching line here.
	 */
	@Override public void unbind(T target) {
		target.imgStoreIcon = null;
		target.lin_phoneNum = null;
		target.relMarkerIcon = null;
		target.tvStoreName = null;
		target.relStoreName = null;
		target.tvPhone = null;
		target.tvAddressHint = null;
		target.tvAddress = null;
		target.relContactAddress = null;
		target.tvCashDeposit = null;
		target.tvStoreGeneralize = null;
		target.tvShowForm = null;
		target.tvResalePersmission = null;
		target.tvFreightSetting = null;
		target.tvQRCode = null;
		target.tvStoreTemplate = null;
		target.btnMyStor = null;
	}
}
