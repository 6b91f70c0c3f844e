/*
 * Carries a slide event's type and image position; only the type has a getter.
 */
package com.nordezo.jadeurban.bean;

/**
 * 图片轮播事件：type 3 为自动滑动，position 为当前图片
 */
public class TimeSlidingEvent {
    private int type;
    private int position;

    public TimeSlidingEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }
}
