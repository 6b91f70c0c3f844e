package com.nordezo.jadeurban.bean;

public class StoreTypeData {
    public String shopId;//USER_TABLE ID
    /**
     * Status codes are kept as strings: 1 approved, 2 pending, 3 rejected.
     */
    public String shopStatus;//店铺状态 1-审核通过, 2-待审核, 3-未通过
    public String depositId;//注册级别
    public String remark;//店铺说明
    public String userId;
    public String userName;
    public String userPhone;
    public String userType;
    public String userStatus;
    /**
     * Float, while DepositData holds the amount as a double.
     */
    public float depositMoney;//保证金金额
}
