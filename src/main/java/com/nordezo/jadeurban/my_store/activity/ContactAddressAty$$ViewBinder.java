/*
 * Finds the province, city and area text views and the store address field in a layout source,
 * stores them on a ContactAddressAty, and clears them again on unbind.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ContactAddressAty$$ViewBinder<T extends com.nordezo.jadeurban.my_store.activity.ContactAddressAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id in source and cast to the field's type; the quoted text names
    // the field if the required view is missing.
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.et_store_address, "field 'etStoreAddress'");
    target.etStoreAddress = finder.castView(view, R.id.et_store_address, "field 'etStoreAddress'");
  }

  /**
   * After this the four fields read null.
   */
  @Override public void unbind(T target) {
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.etStoreAddress = null;
  }
}
