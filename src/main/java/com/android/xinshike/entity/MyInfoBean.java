/*
 * Data holder with four package-private string fields, invite_gold, total_gold, wait_gold and
 * frozen_gold, each with a getter and setter. The amounts are kept as strings with no parsing or
 * checking, so a caller that adds or compares them must parse them first and handle null, which
 * every field holds until its setter runs.
 */
package com.android.xinshike.entity;

public class MyInfoBean {

    String invite_gold;

    String total_gold;

    String wait_gold;

    String frozen_gold;

    public String getInvite_gold() {
        return invite_gold;
    }

    public void setInvite_gold(String invite_gold) {
        this.invite_gold = invite_gold;
    }

    public String getTotal_gold() {
        return total_gold;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public String getWait_gold() {
        return wait_gold;
    }

    public void setWait_gold(String wait_gold) {
        this.wait_gold = wait_gold;
    }

    public String getFrozen_gold() {
        return frozen_gold;
    }

    public void setFrozen_gold(String frozen_gold) {
        this.frozen_gold = frozen_gold;
    }
}
