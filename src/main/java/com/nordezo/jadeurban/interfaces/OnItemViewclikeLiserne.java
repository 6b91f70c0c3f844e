/*
 * Callback reporting which item position was clicked in a view.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(View点击事件 接口)
 */
public interface OnItemViewclikeLiserne {
    void onItemViewClick(int pos);
}
