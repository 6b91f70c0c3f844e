/*
 * Month-navigation callbacks, each receiving the year and month as text.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(自定义日期显示状态点击事件)
 */
public interface CalenderClikeLiserne {
    void nextMonth(String yearText,String mouthText);
    void lastMonth(String yearText,String mouthText);
}
