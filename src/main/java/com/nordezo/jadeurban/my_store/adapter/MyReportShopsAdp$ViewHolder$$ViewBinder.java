/*
 * Finds each of the fifteen views of a report row by resource id and stores it in the matching
 * field of MyReportShopsAdp.ViewHolder, then sets those same fields back to null on unbind.
 * ButterKnife runs bind when the holder calls ButterKnife.bind, so every listed id must exist in
 * the row layout or binding fails. The quoted field names serve only as labels in error messages.
 */
package com.nordezo.jadeurban.my_store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class MyReportShopsAdp$ViewHolder$$ViewBinder<T extends MyReportShopsAdp.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks an id up under source and then casts the view it finds to the type of
   * the target field. A missing view or a view of the wrong type ends binding with an error naming
   * the field, so a layout change that drops or retypes one of these views breaks every row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tv_marker_name, "field 'tvMarkerName'");
    target.tvMarkerName = finder.castView(view, R.id.tv_marker_name, "field 'tvMarkerName'");
    view = finder.findRequiredView(source, R.id.tv_marker_size, "field 'tvMarkerSize'");
    target.tvMarkerSize = finder.castView(view, R.id.tv_marker_size, "field 'tvMarkerSize'");
    view = finder.findRequiredView(source, R.id.tv_marker_money_hine_1, "field 'tvMarkerMoneyHine1'");
    target.tvMarkerMoneyHine1 = finder.castView(view, R.id.tv_marker_money_hine_1, "field 'tvMarkerMoneyHine1'");
    view = finder.findRequiredView(source, R.id.tv_marker_money, "field 'tvMarkerMoney'");
    target.tvMarkerMoney = finder.castView(view, R.id.tv_marker_money, "field 'tvMarkerMoney'");
    view = finder.findRequiredView(source, R.id.tv_marker_style, "field 'tvMarkerStyle'");
    target.tvMarkerStyle = finder.castView(view, R.id.tv_marker_style, "field 'tvMarkerStyle'");
    view = finder.findRequiredView(source, R.id.tv_line1, "field 'tvLine1'");
    target.tvLine1 = finder.castView(view, R.id.tv_line1, "field 'tvLine1'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.lin_xiugai, "field 'linXiugai'");
    target.linXiugai = finder.castView(view, R.id.lin_xiugai, "field 'linXiugai'");
    view = finder.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'");
    target.tvLine2 = finder.castView(view, R.id.tv_line2, "field 'tvLine2'");
    view = finder.findRequiredView(source, R.id.tv_cooperation_money, "field 'tvCooperationMoney'");
    target.tvCooperationMoney = finder.castView(view, R.id.tv_cooperation_money, "field 'tvCooperationMoney'");
    view = finder.findRequiredView(source, R.id.lin_tuiguang, "field 'linTuiguang'");
    target.linTuiguang = finder.castView(view, R.id.lin_tuiguang, "field 'linTuiguang'");
    view = finder.findRequiredView(source, R.id.lin_bottom, "field 'linBottom'");
    target.linBottom = finder.castView(view, R.id.lin_bottom, "field 'linBottom'");
    view = finder.findRequiredView(source, R.id.img_sold, "field 'imgSold'");
    target.imgSold = finder.castView(view, R.id.img_sold, "field 'imgSold'");
    view = finder.findRequiredView(source, R.id.tv_upload_pic_pro, "field 'tvUploadPicPro'");
    target.tvUploadPicPro = finder.castView(view, R.id.tv_upload_pic_pro, "field 'tvUploadPicPro'");
  }

  /**
   * Sets every field bound above back to null, so the holder stops keeping references to the row's
   * views. The fields listed here and in bind must be kept in step so that none is left behind.
   */
  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.tvMarkerName = null;
    target.tvMarkerSize = null;
    target.tvMarkerMoneyHine1 = null;
    target.tvMarkerMoney = null;
    target.tvMarkerStyle = null;
    target.tvLine1 = null;
    target.tvEdit = null;
    target.linXiugai = null;
    target.tvLine2 = null;
    target.tvCooperationMoney = null;
    target.linTuiguang = null;
    target.linBottom = null;
    target.imgSold = null;
    target.tvUploadPicPro = null;
  }
}
