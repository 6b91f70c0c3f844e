/*
 * Copies view references from the inflated layout into the eighteen view fields of a MainHomeAty,
 * and clears them again. ButterKnife.bind(this) in MainHomeAty.onCreate reaches bind here with a
 * Finder and a source object. Each field is found by its resource id, cast to the field's declared
 * type and stored directly on the target. unbind sets every one of those fields back to null.
 */
package com.nordezo.jadeurban.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

/**
 * The bound on T lets this one binder fill any MainHomeAty subclass. Because it writes the fields
 * directly, they must stay non-private in MainHomeAty.
 */
public class MainHomeAty$$ViewBinder<T extends com.nordezo.jadeurban.activity.MainHomeAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the one local view. findRequiredView throws, naming the quoted
   * field, if the id is not in the layout. castView converts the view to the field's type and
   * fails with the same description if the type does not match. A failure at one field stops
   * binding there, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_shop_car, "field 'imgShopCar'");
    target.imgShopCar = finder.castView(view, R.id.img_shop_car, "field 'imgShopCar'");
    view = finder.findRequiredView(source, R.id.edit_seach, "field 'editSeach'");
    target.editSeach = finder.castView(view, R.id.edit_seach, "field 'editSeach'");
    view = finder.findRequiredView(source, R.id.iBtn_seach, "field 'iBtnSeach'");
    target.iBtnSeach = finder.castView(view, R.id.iBtn_seach, "field 'iBtnSeach'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_main_title, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.img_main_list, "field 'imgMainList'");
    target.imgMainList = finder.castView(view, R.id.img_main_list, "field 'imgMainList'");
    view = finder.findRequiredView(source, R.id.tv_main_businCircle, "field 'tvMainBusinCircle'");
    target.tvMainBusinCircle = finder.castView(view, R.id.tv_main_businCircle, "field 'tvMainBusinCircle'");
    view = finder.findRequiredView(source, R.id.tv_main_upload, "field 'tvMainUpload'");
    target.tvMainUpload = finder.castView(view, R.id.tv_main_upload, "field 'tvMainUpload'");
    view = finder.findRequiredView(source, R.id.img_main_setting, "field 'imgMainSetting'");
    target.imgMainSetting = finder.castView(view, R.id.img_main_setting, "field 'imgMainSetting'");
    view = finder.findRequiredView(source, R.id.radio_remai, "field 'radioRemai'");
    target.radioRemai = finder.castView(view, R.id.radio_remai, "field 'radioRemai'");
    view = finder.findRequiredView(source, R.id.radio_rexun, "field 'radioRexun'");
    target.radioRexun = finder.castView(view, R.id.radio_rexun, "field 'radioRexun'");
    view = finder.findRequiredView(source, R.id.radio_relan, "field 'radioRelan'");
    target.radioRelan = finder.castView(view, R.id.radio_relan, "field 'radioRelan'");
    view = finder.findRequiredView(source, R.id.radio_rebi, "field 'radioRebi'");
    target.radioRebi = finder.castView(view, R.id.radio_rebi, "field 'radioRebi'");
    view = finder.findRequiredView(source, R.id.tabs_rg, "field 'tabsRg'");
    target.tabsRg = finder.castView(view, R.id.tabs_rg, "field 'tabsRg'");
    view = finder.findRequiredView(source, R.id.tv_car_count, "field 'tvCarCount'");
    target.tvCarCount = finder.castView(view, R.id.tv_car_count, "field 'tvCarCount'");
    // The four message-hint badges are bound the same way. MainHomeAty turns them on and off from
    // unread counts and statistics counts.
    view = finder.findRequiredView(source, R.id.tv_message_hint1, "field 'tvMessageHint1'");
    target.tvMessageHint1 = finder.castView(view, R.id.tv_message_hint1, "field 'tvMessageHint1'");
    view = finder.findRequiredView(source, R.id.tv_message_hint2, "field 'tvMessageHint2'");
    target.tvMessageHint2 = finder.castView(view, R.id.tv_message_hint2, "field 'tvMessageHint2'");
    view = finder.findRequiredView(source, R.id.tv_message_hint3, "field 'tvMessageHint3'");
    target.tvMessageHint3 = finder.castView(view, R.id.tv_message_hint3, "field 'tvMessageHint3'");
    view = finder.findRequiredView(source, R.id.tv_message_hint4, "field 'tvMessageHint4'");
    target.tvMessageHint4 = finder.castView(view, R.id.tv_message_hint4, "field 'tvMessageHint4'");
  }

  /**
   * Only the field references are cleared. The views themselves and any listeners set on them are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.imgShopCar = null;
    target.editSeach = null;
    target.iBtnSeach = null;
    target.tvMainTitle = null;
    target.imgMainList = null;
    target.tvMainBusinCircle = null;
    target.tvMainUpload = null;
    target.imgMainSetting = null;
    target.radioRemai = null;
    target.radioRexun = null;
    target.radioRelan = null;
    target.radioRebi = null;
    target.tabsRg = null;
    target.tvCarCount = null;
    target.tvMessageHint1 = null;
    target.tvMessageHint2 = null;
    target.tvMessageHint3 = null;
    target.tvMessageHint4 = null;
  }
}
