/*
 * Event holding one flag, false until setFengMian changes it.
 */
package com.nordezo.jadeurban.bean;

public class FengMianEvent {
    private boolean isFengMian=false;

    public boolean isFengMian() {
        return isFengMian;
    }

    public void setFengMian(boolean fengMian) {
        isFengMian = fengMian;
    }
}
