/*
 * Event that fixes the success flag at construction and keeps a second count flag that can still
 * be changed.
 */
package com.nordezo.jadeurban.bean;

public class OrderEvent {

    public boolean isSuccess() {
        return isSuccess;
    }

    private boolean isSuccess;

    public OrderEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isCount() {
        return isCount;
    }

    public void setIsCount (boolean count) {
        isCount = count;
    }

    /**
     * Stays false unless setIsCount is called after construction.
     */
    private boolean isCount=false;
}
