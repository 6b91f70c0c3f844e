/*
 * Wires thirteen views from a layout into fields of a resale-goods activity and later clears them.
 * bind looks up each view in the source by resource id, casts it to the type of the matching field
 * and stores it on the target. unbind sets the same thirteen fields back to null. bind must run
 * before any of these fields are read, and after unbind every one of them is null again.
 */
package com.nordezo.jadeurban.market.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

/**
 * T is bounded by the activity so its fields can be assigned directly, which needs those fields to
 * be visible from this package.
 */
public class  ResaleGoodsAty$$ViewBinder<T extends com.nordezo.jadeurban.market.activity.ResaleGoodsAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: if an id is missing from source, the lookup fails at once, and
   * the quoted field name goes into the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local holds each found view only until it is cast and stored, so it is reused for every
    // field.
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'gvGoods'");
    target.gvGoods = finder.castView(view, R.id.gv_goods, "field 'gvGoods'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_lsj_money, "field 'etLsjMoney'");
    target.etLsjMoney = finder.castView(view, R.id.et_lsj_money, "field 'etLsjMoney'");
    view = finder.findRequiredView(source, R.id.rel_lsj, "field 'relLsj'");
    target.relLsj = finder.castView(view, R.id.rel_lsj, "field 'relLsj'");
    view = finder.findRequiredView(source, R.id.et_hzj_money, "field 'etHzjMoney'");
    target.etHzjMoney = finder.castView(view, R.id.et_hzj_money, "field 'etHzjMoney'");
    view = finder.findRequiredView(source, R.id.rel_hzj, "field 'relHzj'");
    target.relHzj = finder.castView(view, R.id.rel_hzj, "field 'relHzj'");
    view = finder.findRequiredView(source, R.id.et_goods_content, "field 'etGoodsContent'");
    target.etGoodsContent = finder.castView(view, R.id.et_goods_content, "field 'etGoodsContent'");
    view = finder.findRequiredView(source, R.id.tv_goodsSize, "field 'tvGoodsSize'");
    target.tvGoodsSize = finder.castView(view, R.id.tv_goodsSize, "field 'tvGoodsSize'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_style, "field 'tvStyle'");
    target.tvStyle = finder.castView(view, R.id.tv_style, "field 'tvStyle'");
    view = finder.findRequiredView(source, R.id.tv_idioplasm, "field 'tvIdioplasm'");
    target.tvIdioplasm = finder.castView(view, R.id.tv_idioplasm, "field 'tvIdioplasm'");
    view = finder.findRequiredView(source, R.id.img_video_hint, "field 'imgVideoHint'");
    target.imgVideoHint = finder.castView(view, R.id.img_video_hint, "field 'imgVideoHint'");
    // The resource id is named differently from the field; the message text names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.img_delete_video, "field 'imgDelVideo'");
    target.imgDelVideo = finder.castView(view, R.id.img_delete_video, "field 'imgDelVideo'");
  }

  /**
   * Only the references are dropped; the views themselves are not changed, so the target must not
   * use these fields after this call.
   */
  @Override public void unbind(T target) {
    target.gvGoods = null;
    target.etTitle = null;
    target.etLsjMoney = null;
    target.relLsj = null;
    target.etHzjMoney = null;
    target.relHzj = null;
    target.etGoodsContent = null;
    target.tvGoodsSize = null;
    target.tvWeight = null;
    target.tvStyle = null;
    target.tvIdioplasm = null;
    target.imgVideoHint = null;
    target.imgDelVideo = null;
  }
}
