/*
 * Event object that carries a single BankBean, set once in the constructor and then only read.
 */
package com.nordezo.jadeurban.bean;

import com.nordezo.jadeurban.management_center.bean.BankBean;

public class BankEvent {
    public BankBean getBankBean() {
        return bankBean;
    }

    private BankBean bankBean;
    public BankEvent(BankBean bankBean) {
        this.bankBean=bankBean;
    }
}
