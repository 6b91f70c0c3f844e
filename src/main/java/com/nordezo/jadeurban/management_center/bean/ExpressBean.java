/*
 * Holds one courier's id and name, both as strings.
 */
package com.nordezo.jadeurban.management_center.bean;

public class ExpressBean {

    /**
     * expressId : 2
     * expressName : 申通物流
     */

    public String expressId;
    public String expressName;
}
