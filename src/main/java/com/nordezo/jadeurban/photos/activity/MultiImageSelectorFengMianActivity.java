/*
 * Single-pick cover selector. The instance initializer clears multi before onCreate uses it, and a
 * tap adds that one path and commits at once with no limit check.
 */
package com.nordezo.jadeurban.photos.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 封面图片选择：单选，点图即返回，结果码 10001，select_result 中为所选的一张
 */
public class MultiImageSelectorFengMianActivity extends MultiImageSelectorActivity {

    {
        multi = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        resultList.add(images.get(position));
        commit(10001);
    }
}
