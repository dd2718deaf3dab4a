package com.android.xinshike.entity;

/**
 * A shop account of the user; status is the server's check state (waitcheck, failcheck, fail, ...).
 */
public class TaoBaoAccount {

    String id;
    String wnumber;
    /**
     * Matched as a string, so spelling and case must match what the server sends.
     */
    String status;
    /**
     * Client state only; it starts false until the user picks this account.
     */
    boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWnumber() {
        return wnumber;
    }

    public void setWnumber(String wnumber) {
        this.wnumber = wnumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
