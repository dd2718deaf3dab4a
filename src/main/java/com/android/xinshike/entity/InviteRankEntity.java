/*
 * Plain holder for one ranking line; every field is a string with a getter and setter, so num and
 * gold come back exactly as set, with no parsing or sorting done here.
 */
package com.android.xinshike.entity;

/**
 * A line of the invite ranking: who, how many friends invited, and the reward.
 */
public class InviteRankEntity {

    String username;
    String avatar;
    String num;
    String gold;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
