/*
 * Connects the UserInfoAty screen's views to its fields and routes taps on several of them to its
 * single OnClick method, using Butter Knife's Finder to look up each view by resource id and cast
 * it to the field's type. bind must run before the screen reads any of these fields. Every lookup
 * is required, so a layout missing one of the ids makes binding fail with the quoted description
 * naming the field or method. unbind clears the five fields but leaves the click listeners on the
 * views.
 */
package com.nordezo.jadeurban.management_center.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.view.CircleImageView;

public class UserInfoAty$$ViewBinder<T extends com.nordezo.jadeurban.management_center.activity.UserInfoAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon'");
    target.imgUserIcon = finder.castView(view, R.id.img_user_icon, "field 'imgUserIcon'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // uses and its description names both.
    view = finder.findRequiredView(source, R.id.tv_modify_pw, "field 'tvModifyPw' and method 'OnClick'");
    target.tvModifyPw = finder.castView(view, R.id.tv_modify_pw, "field 'tvModifyPw'");
    // Butter Knife's debouncing listener drops repeated taps that arrive before it re-enables
    // clicks, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three views get only listeners and no fields, and they all share OnClick, which has to
    // tell them apart by the tapped view's id.
    view = finder.findRequiredView(source, R.id.tv_delivery_address, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_sex, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_icon, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imgUserIcon = null;
    target.etNickname = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvModifyPw = null;
  }
}
