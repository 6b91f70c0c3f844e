/*
 * Area record holding a name and an id, both kept as strings.
 */
package com.nordezo.jadeurban.bean;

public class City {
    /**
     * areaName : 北京市
     * areaId : 110000
     */

    public String areaName;
    public String areaId;

    @Override
    public String toString() {
        // Both values are wrapped in single quotes, so a null field prints as 'null'.
        return "City{" +
                "areaName='" + areaName + '\'' +
                ", areaId='" + areaId + '\'' +
                '}';
    }

}
