/*
 * Single no-argument callback for a countdown listener.
 */
package com.nordezo.jadeurban.interfaces;

/**
 * TODO(倒计时监听)
 */
public interface OnTimeFlagLiserne {
    void ontimeFlag();
}
