/*
 * Lets a pullable view report whether pull-down refresh or pull-up loading may start.
 */
package com.nordezo.jadeurban.view;

public interface Pullable {

	/**
     * 判断是否可以下拉（下拉刷新时调用）
     * 
     * @return
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉（上拉加载时调用）
     * 
     * @return
     */
    boolean canPullUp();
}
