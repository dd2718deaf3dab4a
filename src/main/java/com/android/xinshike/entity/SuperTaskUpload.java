/*
 * Data holder pairing one talk string with a list of TaskUploadBean items, each exposed through a
 * getter and setter.
 */
package com.android.xinshike.entity;

import java.util.List;

public class SuperTaskUpload {
    String talk;
    List<TaskUploadBean> uploads;

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public List<TaskUploadBean> getUploads() {
        return uploads;
    }

    public void setUploads(List<TaskUploadBean> uploads) {
        this.uploads = uploads;
    }
}
