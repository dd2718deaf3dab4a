/*
 * Plain holder for one row of the invited-friends list; all three fields are strings with getters
 * and setters, and status stays text rather than a number.
 */
package com.android.xinshike.entity;

/**
 * One invited friend.
 */
public class InviteDetail {

    String username;
    String finish_time;
    String status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
