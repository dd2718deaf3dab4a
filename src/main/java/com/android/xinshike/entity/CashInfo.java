/*
 * Data holder with two string fields, total_gold and account, each read and written through a
 * getter and setter whose names keep the underscores.
 */
package com.android.xinshike.entity;

public class CashInfo {

   String total_gold;
   String account;

    public String getTotal_gold() {
        return total_gold;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
