/*
 * Connects the widgets of the goods-upload screen's layout to the view fields of an UploadGoodsAty
 * instance, then disconnects them. bind looks up each widget by its resource id inside the given
 * source, casts it to the field's type and stores it on the target. unbind sets those same fields
 * back to null, so bind must run before any of them is read and after each unbind. The two methods
 * share only the target's fields: every field bind sets, unbind clears.
 */
package com.nordezo.jadeurban.my_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

/**
 * The type parameter lets one binder serve UploadGoodsAty and any subclass, since all the fields
 * it touches are declared on UploadGoodsAty.
 */
public class UploadGoodsAty$$ViewBinder<T extends UploadGoodsAty> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; it is overwritten by each of the 26 lookups.
    View view;
    // findRequiredView throws if the id is not found in the source, and the quoted field
    // description goes into that error message, so a missing widget fails here rather than later
    // as a null field.
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'gvGoods'");
    // castView casts the found view to the field's declared type; a layout widget of the wrong
    // class raises an error naming this field instead of a bare ClassCastException.
    target.gvGoods = finder.castView(view, R.id.gv_goods, "field 'gvGoods'");
    view = finder.findRequiredView(source, R.id.et_lsj_money, "field 'etLsjMoney'");
    target.etLsjMoney = finder.castView(view, R.id.et_lsj_money, "field 'etLsjMoney'");
    view = finder.findRequiredView(source, R.id.lin_lsj, "field 'linLsj'");
    target.linLsj = finder.castView(view, R.id.lin_lsj, "field 'linLsj'");
    view = finder.findRequiredView(source, R.id.et_hzj_money, "field 'etHzjMoney'");
    target.etHzjMoney = finder.castView(view, R.id.et_hzj_money, "field 'etHzjMoney'");
    view = finder.findRequiredView(source, R.id.tv_hzj, "field 'tvHzj'");
    target.tvHzj = finder.castView(view, R.id.tv_hzj, "field 'tvHzj'");
    view = finder.findRequiredView(source, R.id.tv_style, "field 'tvStyle'");
    target.tvStyle = finder.castView(view, R.id.tv_style, "field 'tvStyle'");
    view = finder.findRequiredView(source, R.id.tv_idioplasm, "field 'tvIdioplasm'");
    target.tvIdioplasm = finder.castView(view, R.id.tv_idioplasm, "field 'tvIdioplasm'");
    view = finder.findRequiredView(source, R.id.tv_style2, "field 'tvStyle2'");
    target.tvStyle2 = finder.castView(view, R.id.tv_style2, "field 'tvStyle2'");
    view = finder.findRequiredView(source, R.id.tv_idioplasm2, "field 'tvIdioplasm2'");
    target.tvIdioplasm2 = finder.castView(view, R.id.tv_idioplasm2, "field 'tvIdioplasm2'");
    view = finder.findRequiredView(source, R.id.et_size, "field 'etSize'");
    target.etSize = finder.castView(view, R.id.et_size, "field 'etSize'");
    view = finder.findRequiredView(source, R.id.et_marker_size2, "field 'etMarkerSize2'");
    target.etMarkerSize2 = finder.castView(view, R.id.et_marker_size2, "field 'etMarkerSize2'");
    view = finder.findRequiredView(source, R.id.et_goods_info, "field 'etGoodsInfo'");
    target.etGoodsInfo = finder.castView(view, R.id.et_goods_info, "field 'etGoodsInfo'");
    view = finder.findRequiredView(source, R.id.ck_select_on_off, "field 'ckSelectOnOff'");
    target.ckSelectOnOff = finder.castView(view, R.id.ck_select_on_off, "field 'ckSelectOnOff'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    // The description strings matter only for error messages, but each must name the field it
    // fills so a failure points at the right member, as with rel_sild and lv_main_select here.
    view = finder.findRequiredView(source, R.id.rel_SlidingMenu, "field 'relSlidingMenu'");
    target.relSlidingMenu = finder.castView(view, R.id.rel_SlidingMenu, "field 'relSlidingMenu'");
    view = finder.findRequiredView(source, R.id.rel_sild, "field 'rel_sild'");
    target.rel_sild = finder.castView(view, R.id.rel_sild, "field 'rel_sild'");
    view = finder.findRequiredView(source, R.id.tv_ks, "field 'tvKs'");
    target.tvKs = finder.castView(view, R.id.tv_ks, "field 'tvKs'");
    view = finder.findRequiredView(source, R.id.lv_main_select, "field 'lv_main_select'");
    target.lv_main_select = finder.castView(view, R.id.lv_main_select, "field 'lv_main_select'");
    view = finder.findRequiredView(source, R.id.et_repertory, "field 'etRepertory'");
    target.etRepertory = finder.castView(view, R.id.et_repertory, "field 'etRepertory'");
    view = finder.findRequiredView(source, R.id.tv_video_hint, "field 'tvVideoHint'");
    target.tvVideoHint = finder.castView(view, R.id.tv_video_hint, "field 'tvVideoHint'");
    view = finder.findRequiredView(source, R.id.img_video_hint, "field 'imgVideoHint'");
    target.imgVideoHint = finder.castView(view, R.id.img_video_hint, "field 'imgVideoHint'");
    view = finder.findRequiredView(source, R.id.img_delete_video, "field 'imgDelVideo'");
    target.imgDelVideo = finder.castView(view, R.id.img_delete_video, "field 'imgDelVideo'");
    view = finder.findRequiredView(source, R.id.lin_modify_goods, "field 'linModifyGoods'");
    target.linModifyGoods = finder.castView(view, R.id.lin_modify_goods, "field 'linModifyGoods'");
    view = finder.findRequiredView(source, R.id.btn_modify_goods, "field 'btnModifyGoods'");
    target.btnModifyGoods = finder.castView(view, R.id.btn_modify_goods, "field 'btnModifyGoods'");
    view = finder.findRequiredView(source, R.id.btn_del_goods, "field 'btnDelGoods'");
    target.btnDelGoods = finder.castView(view, R.id.btn_del_goods, "field 'btnDelGoods'");
    // Lookups run in order, so if an earlier one throws, this and any later fields are left unset
    // on the target.
    view = finder.findRequiredView(source, R.id.img_fengmian, "field 'imgFengMian'");
    target.imgFengMian = finder.castView(view, R.id.img_fengmian, "field 'imgFengMian'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference lets the views be released with their layout instead of being held
    // by the target; any later use of these fields hits null.
    target.gvGoods = null;
    target.etLsjMoney = null;
    target.linLsj = null;
    target.etHzjMoney = null;
    target.tvHzj = null;
    target.tvStyle = null;
    target.tvIdioplasm = null;
    target.tvStyle2 = null;
    target.tvIdioplasm2 = null;
    target.etSize = null;
    target.etMarkerSize2 = null;
    target.etGoodsInfo = null;
    target.ckSelectOnOff = null;
    target.etTitle = null;
    target.relSlidingMenu = null;
    target.rel_sild = null;
    target.tvKs = null;
    target.lv_main_select = null;
    target.etRepertory = null;
    target.tvVideoHint = null;
    target.imgVideoHint = null;
    target.imgDelVideo = null;
    target.linModifyGoods = null;
    target.btnModifyGoods = null;
    target.btnDelGoods = null;
    target.imgFengMian = null;
  }
}
