/*
 * Holds a save path that starts as an empty string rather than null.
 */
package com.nordezo.jadeurban.bean;

public class VideoBean {
    public String savePath = "";
}
