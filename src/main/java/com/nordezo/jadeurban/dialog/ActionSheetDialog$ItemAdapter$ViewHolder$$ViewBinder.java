/*
 * Finds the single text view of an action sheet row and stores it in the row holder, clearing it
 * again on unbind. The lookup is required, so the row layout must contain that id.
 */
package com.nordezo.jadeurban.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordezo.jadeurban.R;

public class ActionSheetDialog$ItemAdapter$ViewHolder$$ViewBinder<T extends ActionSheetDialog.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_action_sheet_item, "field 'tvActionSheetItem'");
    target.tvActionSheetItem = finder.castView(view, R.id.tv_action_sheet_item, "field 'tvActionSheetItem'");
  }

  @Override public void unbind(T target) {
    target.tvActionSheetItem = null;
  }
}
