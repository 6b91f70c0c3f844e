/*
 * Binds the five views of the deposit payment screen to fields of CashDepositOnPayAty, and clears
 * them again. bind finds each view by resource id in the source and casts it to the field's type.
 * unbind nulls the same fields so that the activity no longer holds the views after teardown.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class CashDepositOnPayAty$$ViewBinder<T extends CashDepositOnPayAty> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks any of these ids fails during binding
     * instead of leaving a null field. The quoted field name goes into that failure's message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_store_icon, "field 'imgStoreIcon'");
        target.imgStoreIcon = finder.castView(view, R.id.img_store_icon, "field 'imgStoreIcon'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.tv_level_hint, "field 'tvLevelHint'");
        target.tvLevelHint = finder.castView(view, R.id.tv_level_hint, "field 'tvLevelHint'");
        view = finder.findRequiredView(source, R.id.tv_level_price, "field 'tvLevelPrice'");
        target.tvLevelPrice = finder.castView(view, R.id.tv_level_price, "field 'tvLevelPrice'");
        view = finder.findRequiredView(source, R.id.lv_pay_type, "field 'lvPayType'");
        target.lvPayType = finder.castView(view, R.id.lv_pay_type, "field 'lvPayType'");
    }

    /**
     * Resets exactly the five fields that bind assigned, in the same order, and touches nothing
     * else.
     */
    @Override public void unbind(T target) {
        target.imgStoreIcon = null;
        target.tvLevel = null;
        target.tvLevelHint = null;
        target.tvLevelPrice = null;
        target.lvPayType = null;
    }
}
