/*
 * Serializable picture record with an id and full and thumbnail paths. Both paths can be reached
 * either directly through the public fields or through the getters and setters.
 */
package com.nordezo.jadeurban.bean;

import java.io.Serializable;

public class PicData implements Serializable {
    public String id;
    public String picPath;
    public String picThumbPath;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicThumbPath() {
        return picThumbPath;
    }

    public void setPicThumbPath(String picThumbPath) {
        this.picThumbPath = picThumbPath;
    }
}
