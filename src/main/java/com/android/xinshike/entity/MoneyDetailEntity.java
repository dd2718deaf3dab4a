/*
 * Plain holder for one line of the balance history, with a getter and setter for each field and no
 * checks; date rows and record rows share this one type and differ only by type.
 */
package com.android.xinshike.entity;

/**
 * A balance change; type 0 is a record row and -1 a date row that the screen inserts.
 */
public class MoneyDetailEntity {

    String create_time;
    String gold;
    String jinbi_final;
    String remark;
    /**
     * Left at 0 unless set, so an object built without a type counts as a record row.
     */
    int type;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getJinbi_final() {
        return jinbi_final;
    }

    public void setJinbi_final(String jinbi_final) {
        this.jinbi_final = jinbi_final;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
