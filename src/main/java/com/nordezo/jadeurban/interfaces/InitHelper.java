package com.nordezo.jadeurban.interfaces;

/**
 * TODO(Activity 启动页)
 *添加View 点击事件
 */
public interface InitHelper {

    /**
     * Implementers find and build their views here; click listeners go in SetOncliLisener.
     */
    public void InitView();
    public void SetOncliLisener();
}
