/*
 * Holds one saved delivery address for a user: contact name and phones, three area ids, street
 * address, postcode, and province, city and district names. It is Serializable so it can be
 * written out and read back whole.
 */
package com.nordezo.jadeurban.management_center.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public String userId;
    public String addressId;
    public String userName;
    public String userPhone;
    public Object userTel;
    public String addressFlag;
    public String areaId1;
    public String areaId2;
    public String areaId3;
    public String address;
    public String postCode;
    public String createTime;
    public int isDefault;
    public String province;
    public String city;
    public String district;
    public String communityId;
}
