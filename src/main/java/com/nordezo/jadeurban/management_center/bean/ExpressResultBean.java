/*
 * Holds a parcel tracking result: the status fields, the courier company details and the ordered
 * list of DataEntity steps.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.util.ArrayList;

public class ExpressResultBean {

    public String message;
    public String nu;
    public String ischeck;
    public String condition;
    public String com;
    public int status;
    public int state;
    public String comcontact;
    public String comurl;
    public String companytype;

    /**
     * time : 2015-06-17 18:24:16
     * context : 已签收,感谢使用圆通速递,期待再次为您服务
     */

    public ArrayList<DataEntity> data;

    /**
     * One tracking step: LogisticsAdp shows its time and context, and location is carried
     * alongside them.
     */
    public static class DataEntity {
        public String time;
        public String context;
        public String location;
    }
}
