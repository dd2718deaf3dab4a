/*
 * Plain data holder for one line of the withdrawal history: each field has a matching getter and
 * setter, and no method checks or converts values, so whatever is put in is read back unchanged.
 */
package com.android.xinshike.entity;

/**
 * A withdrawal record; type 0 is a record row and -1 a date row that the screen inserts.
 */
public class CashRecordEntity {

    String comment;
    String dateTime;
    /**
     * The amount is kept as text exactly as set, and nothing here parses it, so a format change
     * reaches the screen unchanged.
     */
    String gold;
    String remark;
    int status;
    int type;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
