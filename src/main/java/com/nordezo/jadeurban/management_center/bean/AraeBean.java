/*
 * Holds one area as an id and a display name.
 */
package com.nordezo.jadeurban.management_center.bean;

public class AraeBean {

    /**
     * areaId :
     * areaName :
     */

    public String areaId;
    public String areaName;
}
